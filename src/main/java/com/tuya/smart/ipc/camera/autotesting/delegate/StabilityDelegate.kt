/*
 * Renders a stability summary table in which isTitle chooses between a header row of localized
 * labels and a data row of counts. The header shows case name, exception count and total count in
 * centered black text. Data rows show the item's values in grey with left-aligned names. Every
 * bind sets text, gravity and color on all three columns, so a recycled holder never keeps the
 * other row kind's look.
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
import com.tuya.smart.ipc.camera.autotesting.bean.StabilityBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class StabilityDelegate : ItemViewDelegate<StabilityBean, StabilityDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: StabilityBean) {
        if (item.isTitle) {
            val resources = holder.name.context.resources
            holder.name.text = resources.getString(R.string.camera_auto_case_name)
            holder.name.gravity = Gravity.CENTER
            holder.name.setTextColor(Color.BLACK)
            holder.errNum.text = resources.getString(R.string.camera_auto_exceptions_num)
            holder.errNum.setTextColor(Color.BLACK)
            holder.totalNum.text = resources.getString(R.string.camera_auto_total_num)
            holder.totalNum.setTextColor(Color.BLACK)
        } else {
            holder.name.text = item.name
            // Unlike ResultDesDelegate, which uses NO_GRAVITY, this sets an explicit left gravity
            // to undo the centering from a header bind.
            holder.name.gravity = Gravity.LEFT
            holder.name.setTextColor(Color.GRAY)
            // The counts are turned into strings first, because an Int handed straight to setText
            // would be read as a string resource id.
            holder.errNum.text = item.errNum.toString()
            holder.errNum.setTextColor(Color.GRAY)
            holder.totalNum.text = item.totalNum.toString()
            holder.totalNum.setTextColor(Color.GRAY)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        // The layout is shared with ResultDesDelegate, so tv2 holds the exception count and tv3
        // holds the total count here.
        val inflate = LayoutInflater.from(context).inflate(R.layout.auto_camera_recycle_item_result_des, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.auto_test_result_des_tv1)!!
        val errNum = view.findViewById<TextView>(R.id.auto_test_result_des_tv2)!!
        val totalNum = view.findViewById<TextView>(R.id.auto_test_result_des_tv3)!!
    }
}
