/*
 * Renders rows of a result description table from one bean type, where isTitle picks between a
 * header row and a data row. The header shows localized column labels in centered black text; data
 * rows show the bean's name, error code and description in grey. Because RecyclerView recycles
 * holders across both kinds of row, each branch sets the text, gravity and color of every column.
 * That way a header's styling never carries over into a reused data row.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.bean.ResultDesBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class ResultDesDelegate : ItemViewDelegate<ResultDesBean, ResultDesDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ResultDesBean) {
        // A single bean type serves as both header and body, so the header must be an entry in the
        // list itself, normally placed first.
        if (item.isTitle) {
            val resources = holder.itemView.context.resources
            holder.name.text = resources.getString(R.string.camera_auto_case_name)
            holder.name.gravity = Gravity.CENTER
            holder.name.setTextColor(Color.BLACK)

            holder.errCode.text = resources.getString(R.string.camera_auto_test_error_code)
            holder.errCode.setTextColor(Color.BLACK)

            holder.description.text = resources.getString(R.string.camera_auto_result_desc)
            holder.description.setTextColor(Color.BLACK)
        } else {
            holder.name.text = item.name
            // This resets the centering a recycled holder may still carry from an earlier header
            // bind.
            holder.name.gravity = Gravity.NO_GRAVITY
            holder.name.setTextColor(Color.GRAY)

            holder.errCode.text = item.errCode
            holder.errCode.setTextColor(Color.GRAY)

            holder.description.text = item.des
            holder.description.setTextColor(Color.GRAY)
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.auto_camera_recycle_item_result_des, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ids tv1, tv2 and tv3 map to the case name, error code and description columns;
         * StabilityDelegate inflates the same layout and uses these ids for its own columns.
         */
        val name = view.findViewById<TextView>(R.id.auto_test_result_des_tv1)!!
        val errCode = view.findViewById<TextView>(R.id.auto_test_result_des_tv2)!!
        val description = view.findViewById<TextView>(R.id.auto_test_result_des_tv3)!!
    }
}
