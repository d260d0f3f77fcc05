/*
 * Shows a section title in the result report and forces its text to bold by way of the TextView's
 * paint.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.bean.ResultReportTitleBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

class TitleDelegate :
    ItemViewDelegate<ResultReportTitleBean, TitleDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ResultReportTitleBean) {
        holder.tv.text = item.title
        // Fake bold thickens the glyph strokes, so it needs no bold typeface; the flag lives on
        // this view's own paint and stays set across recycling.
        holder.tv.paint.isFakeBoldText = true
        // Changing a paint flag does not redraw the view by itself, so a redraw is queued here;
        // postInvalidate may be called from any thread.
        holder.tv.postInvalidate()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val inflate: View = LayoutInflater.from(context)
            .inflate(R.layout.auto_testing_result_report_title_recycle_item, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The val is declared without a value and assigned exactly once in init.
         */
        val tv: TextView
        init {
            tv = view.findViewById(R.id.auto_testing_report_title_tv)!!
        }
    }
}
