/*
 * Renders PlatformCaseBean rows and reports taps through the ClickCaseListener passed in. The
 * adapter calls onCreateViewHolder to inflate the case layout and cache its views. It then calls
 * onBindViewHolder per item, which fills title, id and job and decides whether the divider shows.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class CaseListDelegate(val onClick: ClickCaseListener) : ItemViewDelegate<PlatformCaseBean, CaseListDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: PlatformCaseBean) {
        val items = adapter.items
        // The divider is hidden only when the item is found at the last index. indexOf matches by
        // equality and returns the first match, so an equal item earlier in the list leaves the
        // last row's divider visible.
        if (items.indexOf(item) == items.size - 1) {
            holder.line.visibility = View.INVISIBLE
        } else {
            holder.line.visibility = View.VISIBLE
        }
        holder.title.text = item.title
        holder.id.text = holder.id.context.resources.getString(R.string.camera_auto_case_id) + ":" + item.id
        // A null or empty job hides the view. The text below is still set, so a null job leaves
        // the string "null" in the hidden view.
        if (TextUtils.isEmpty(item.job)) {
            holder.job.visibility = View.GONE
        } else {
            holder.job.visibility = View.VISIBLE
        }
        holder.job.text = item.job.toString()
        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(View.OnClickListener { onClick.onClick(item) })
    }



    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.auto_testing_case_recycle_item, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.auto_testing_case_title_tv)!!
        val id: TextView = itemView.findViewById(R.id.auto_testing_case_id_tv)!!
        val job: TextView = itemView.findViewById(R.id.auto_testing_case_job_tv)!!
        val line: View = itemView.findViewById(R.id.program_list_line)!!
    }


    interface ClickCaseListener {
        fun onClick(item: PlatformCaseBean)
    }


}
