/*
 * Shows each String in the adapter's list as one execution-log line. It inflates the log row
 * layout and writes the string straight into its single TextView.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class LogDelegate : ItemViewDelegate<String, LogDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        // The text is not trimmed or formatted, so it appears exactly as the item string, and an
        // empty string gives a blank row.
        holder.tv.text = item
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.auto_testing_execute_log_recycle_item, parent, false)
        return ViewHolder(itemView)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.auto_testing_log_tv)!!
    }


}
