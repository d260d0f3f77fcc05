/*
 * Supplies the String rows of a multi-type RecyclerView adapter using the add-case layout.
 * onCreateViewHolder inflates one holder per recycled view, and onBindViewHolder runs on that
 * holder for each position.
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

class AddCaseDelegate : ItemViewDelegate<String, AddCaseDelegate.ViewHolder>() {



    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.itemView.setOnClickListener {
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.auto_testing_program_edit_add_case_item, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder( itemView) {
        /**
         * The !! makes a layout without this id fail when the holder is created rather than on
         * first use.
         */
        val tv: TextView = itemView.findViewById(R.id.auto_testing_report_title_tv)!!
    }


}
