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
        // Both branches set text, gravity and colour of every cell, because recycled holders keep
        // the last row's state; a title row reused as a data row would otherwise stay centred and
        // black.
        if (item.isTitle) {
            val resources = holder.itemView.context.resources
            holder.tv1.text = resources.getString(R.string.camera_auto_case_name)
            holder.tv1.gravity = Gravity.CENTER
            holder.tv1.setTextColor(Color.BLACK)

            holder.tv2.text = resources.getString(R.string.camera_auto_test_error_code)
            holder.tv2.setTextColor(Color.BLACK)

            holder.tv3.text = resources.getString(R.string.camera_auto_result_desc)
            holder.tv3.setTextColor(Color.BLACK)
        } else {
            // Data rows show the bean's fields as given; errCode and des go in unchanged, so an
            // empty value leaves the cell blank.
            holder.tv1.text = item.name
            holder.tv1.gravity = Gravity.NO_GRAVITY
            holder.tv1.setTextColor(Color.GRAY)

            holder.tv2.text = item.errCode
            holder.tv2.setTextColor(Color.GRAY)

            holder.tv3.text = item.des
            holder.tv3.setTextColor(Color.GRAY)
        }

    }

    /**
     * Shares the three-column result layout with StabilityDelegate, so both tables line up column
     * for column.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.auto_camera_recycle_item_result_des, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv1 = view.findViewById<TextView>(R.id.auto_test_result_des_tv1)!!
        val tv2 = view.findViewById<TextView>(R.id.auto_test_result_des_tv2)!!
        val tv3 = view.findViewById<TextView>(R.id.auto_test_result_des_tv3)!!
    }
}
