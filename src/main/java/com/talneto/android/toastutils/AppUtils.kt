package com.talneto.android.toastutils

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

/**
 * The app's toast: a short toast in the common_mytoast_layout with the given message.
 */
object AppUtils {
    fun showToast(context: Context, message: String?) {
        // Inflated without a parent, so the root's layout parameters are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.common_mytoast_layout, null)
        view.findViewById<TextView>(R.id.text)!!.text = message
        // Built on the application context, so the toast does not hold the caller's activity.
        val toast = Toast(context.applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        toast.show()
    }
}
