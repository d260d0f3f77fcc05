/*
 * Keeps one process-wide stack of fragments that callers push and remove, and uses it to navigate
 * back through several fragments in one call. The instance and its stack are created together in
 * getInstance, so every method relies on that call having happened. popUntil only issues
 * navigateUp on each fragment's controller and never changes the stack itself.
 */
package com.sytadex.camera.utils

import androidx.fragment.app.Fragment
import com.sytadex.camera.view.navigation.navController
import java.util.Stack

/**
 * @constructor Create empty Fragment stack manager
 */
class FragmentStackManager private constructor() {
    companion object {
        private var instance: FragmentStackManager? = null
        private var fragmentStack: Stack<Fragment>? = null

        @Synchronized
        fun getInstance(): FragmentStackManager? {
            if (instance == null) {
                instance = FragmentStackManager()
                fragmentStack = Stack()
            }
            return instance
        }
    }

    fun popUntil(cls: Class<*>, isIncludeSelf: Boolean = false): Boolean {
        // Nothing is navigated up when no fragment of that class is in the stack.
        if (fragmentStack!!.none { it.javaClass == cls }) return false
        // 遍历堆栈，寻找目标Fragment
        var hasFind = false
        // The walk goes from the top, the last pushed, downward. For [A, B, C], popUntil(A) calls
        // navigateUp on C, then on B, and returns true; with isIncludeSelf it also calls
        // navigateUp on A.
        for (i in fragmentStack!!.indices.reversed()) {
            val fragment = fragmentStack!![i]
            if (fragment.javaClass == cls) {
                hasFind = true
                //  自己也关闭
                if (isIncludeSelf) {
                    val navController = fragment.navController
                    navController.navigateUp()
                }
                break
            }
            val navController = fragment.navController
            navController.navigateUp()
        }
        return hasFind
    }

    fun push(fragment: Fragment) {
        fragmentStack!!.add(fragment)
    }

    fun remove(fragment: Fragment) {
        fragmentStack!!.remove(fragment)
    }
}
