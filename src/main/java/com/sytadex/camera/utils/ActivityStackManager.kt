/*
 * Tracks live activities in one shared stack so callers can query, finish or unwind to them by
 * class. getInstance lazily creates both the manager and the stack, and every instance method
 * dereferences the stack with !!, so getInstance must run first.
 */
package com.sytadex.camera.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.Stack

class ActivityStackManager {
    companion object InstanceAccessor {
        private var instance: ActivityStackManager? = null
            private set

        /**
         * Lives in the companion, so all callers share one stack; it stays null until getInstance
         * first runs.
         */
        private var activityStack: Stack<Activity>? = null

        @Synchronized
        fun getInstance(): ActivityStackManager? {
            if (instance == null) {
                instance = ActivityStackManager()
                activityStack = Stack<Activity>()
            }
            return instance
        }
    }

    @Synchronized
    fun pushActivity(activity: Activity) {
        activityStack!!.add(activity)
    }

    fun getActivityStack(): Stack<Activity> {
        return activityStack!!
    }

    fun hasActivity(cls: Class<*>): Boolean {
        for (activity in activityStack!!) {
            // Matches the exact runtime class, so subclasses of cls do not count.
            if (activity.javaClass == cls) {
                return true
            }
        }
        return false
    }

    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            activity.finish()
            activityStack!!.remove(activity)
        }
    }


    fun finishActivityOfClass(cls: Class<*>) {
        // Iteration starts at the oldest entry, so only the bottom-most match is finished, and
        // returning at once stops the loop over the changed stack.
        for (activity in activityStack!!) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
                return
            }
        }
    }

    fun finishAllActivities() {
        for (activity in activityStack!!) {
            activity.finish()
        }
        activityStack!!.clear()
    }

    /**
     * Example: with stack A, B, C and cls A, C then B are finished and true is returned; A is
     * finished as well only when isIncludeSelf is set. If cls is absent, it is started instead and
     * false is returned.
     */
    fun backToActivity(mContext: Context, cls: Class<*>, isIncludeSelf: Boolean): Boolean {
        if (hasActivity(cls)) {
            var i = activityStack!!.size - 1
            if (i >= 0) {
                // Walk down from the top of the stack, finishing activities until the target class is reached
                while (true) {
                    val next = i - 1
                    val activity = activityStack!![i]
                    if (activity.javaClass == cls) {
                        if (isIncludeSelf) {
                            finishActivity(activity)
                        }
                        return true
                    }
                    finishActivity(activity)
                    if (next < 0) {
                        return false
                    }
                    i = next
                }
            }
        } else {
            mContext.startActivity(Intent(mContext, cls))
        }
        return false
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        activityStack!!.remove(activity)
    }
}
