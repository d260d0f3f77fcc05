/*
 * Draws a test-result table from CaseResultBean items. An item flagged isTitle becomes the black,
 * centered header row. Every other item shows its name in gray next to a pass or fail label.
 * Because holders are recycled between header and data rows, both branches set text and color on
 * both views and set the name gravity.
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
import com.tuya.smart.ipc.camera.autotesting.bean.CaseResultBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class CaseResultDelegate : ItemViewDelegate<CaseResultBean, CaseResultDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: CaseResultBean) {
        val resources = holder.itemView.context.resources
        if (item.isTitle) {
            holder.name.text = resources.getString(R.string.camera_auto_case_name)
            holder.name.gravity = Gravity.CENTER
            holder.name.setTextColor(Color.BLACK)
            holder.result.text = resources.getString(R.string.camera_auto_case_test_result)
            holder.result.setTextColor(Color.BLACK)
        } else {
            holder.name.text = item.name
            // Gravity must be set back to left here because this holder may have shown the
            // centered header before.
            holder.name.gravity = Gravity.LEFT
            holder.name.setTextColor(Color.GRAY)
            // When pass is true the row shows the success string in green; when it is false it
            // shows the failure string in red. There is no third state.
            if (item.pass) {
                holder.result.text = resources.getString(R.string.camera_auto_test_restult_successed)
                holder.result.setTextColor(Color.GREEN)
            } else {
                holder.result.text = resources.getString(R.string.camera_auto_test_restult_failed)
                holder.result.setTextColor(Color.RED)
            }
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.auto_camera_recycle_item_case_result, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.auto_test_case_result_tv1)!!
        val result = itemView.findViewById<TextView>(R.id.auto_test_case_result_tv2)!!
    }
}
