/*
 * Shows one test case per row with a delete control that removes the case from the adapter's
 * shared item list. After the removal the click handler reports the vacated position to the
 * RecyclerView.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class RemoveCaseDelegate : ItemViewDelegate<TestCase, RemoveCaseDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: TestCase) {
        holder.name.text = item.name
        holder.delete.setOnClickListener {
            // The row leaves the editor's list; the program runs the cases that are left.
            val position = adapter.items.indexOf(item)
            // The position is looked up at tap time, not captured at bind, because earlier
            // removals shift the later rows; a repeated tap on a row already removed finds -1 and
            // changes nothing.
            if (position >= 0) {
                adapter.items.removeAt(position)
                // Reporting the single removed position lets RecyclerView shift only the rows
                // below it instead of rebinding the whole list.
                adapter.notifyItemRemoved(position)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val inflate =
            LayoutInflater.from(context)
                .inflate(R.layout.auto_testing_program_edit_remove_case_item, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make a layout missing these ids fail when the holder is built,
         * not later on click.
         */
        val name: TextView = view.findViewById(R.id.program_edit_remove_item_name)!!
        val delete: View = view.findViewById(R.id.program_edit_remove_ig)!!
    }
}
