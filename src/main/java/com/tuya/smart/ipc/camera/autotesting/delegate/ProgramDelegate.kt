/*
 * Renders PlatformProgramBean rows with a title, a detail line built from the program's counts,
 * and a divider hidden under the last row. Tapping a row opens the case list activity with this
 * delegate's isNetwork flag and the program id. The same flag therefore reaches every program
 * opened from this list.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestCasesListActivity
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class ProgramDelegate(val isNetwork: Boolean) : ItemViewDelegate<PlatformProgramBean, ProgramDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: PlatformProgramBean) {

        val items = adapter.items
        if (items.indexOf(item) == items.size - 1) {
            holder.line.visibility = View.INVISIBLE
        } else {
            holder.line.visibility = View.VISIBLE
        }
        holder.title.text = item.title
        // The context comes from the item view, so the started activity and the string lookup both
        // use that view's context.
        val context = holder.itemView.context
        holder.itemView.setOnClickListener {
            // 点击，进入用例列表
            AutoCameraTestCasesListActivity.go(context, isNetwork, item.id)
        }
        // Long press is consumed without further action
        holder.itemView.setOnLongClickListener {
            true
        }

        // The format string receives repeatCount, caseCount and repeatLinkCount in that order, and
        // its placeholders must match that order and count. For example, 3, 10 and 2 fill the
        // first, second and third slot.
        val detail = String.format(context.resources.getString(R.string.camera_auto_proj_des),
                item.repeatCount, item.caseCount, item.repeatLinkCount)
        holder.detail.text = detail

    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView =  LayoutInflater.from(context).inflate(R.layout.auto_testing_program_recycle_item, parent, false)
        return ViewHolder(itemView)
    }

    fun destroy() {
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.auto_testing_program_title_tv)!!
        val detail: TextView = itemView.findViewById(R.id.auto_testing_program_detail)!!
        val line: View = itemView.findViewById(R.id.program_list_line)!!
    }


}
