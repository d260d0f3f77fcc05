/*
 * Lists DeviceBean items as rows with the device name and an online or offline status. A tapped
 * device is passed to the ClickCallback given at construction. The owning adapter creates holders
 * from the shared list-item layout and binds each device. Binding reads the adapter's item list to
 * hide the divider under the final row.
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
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceItemDelegate(private val clickCallback: ClickCallback) : ItemViewDelegate<DeviceBean, DeviceItemDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: DeviceBean) {
        val items = adapter.items
        // The divider is hidden only when indexOf, which returns the first equal item, points at
        // the last index.
        if (items.indexOf(item) == items.size - 1) {
            holder.line.visibility = View.INVISIBLE
        } else {
            holder.line.visibility = View.VISIBLE
        }
        holder.name.text = item.name
        // isOnline picks both the status string and its color, green when online and gray text
        // otherwise, so label and color always agree.
        holder.status.text = holder.status.context.resources.getString(if (item.isOnline) R.string.camera_auto_device_online else R.string.camera_auto_device_offline)
        holder.status.setTextColor(holder.itemView.context.resources.getColor(if (item.isOnline) R.color.green else R.color.text_gray))
        holder.itemView.setOnClickListener(View.OnClickListener { clickCallback.onClick(item) })
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.manba_recycleview_item_layout, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder( itemView) {
        val name: TextView = itemView.findViewById(R.id.manba_recycle_item_text)!!
        val status: TextView = itemView.findViewById(R.id.manba_recycle_item_text_tip)!!
        val line: View = itemView.findViewById(R.id.program_list_line)!!
    }



    interface ClickCallback {
        fun onClick(item: DeviceBean)
    }



}
