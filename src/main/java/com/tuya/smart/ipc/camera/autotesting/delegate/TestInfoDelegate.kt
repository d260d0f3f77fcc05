/*
 * Shows one name and info pair per row in two grey text columns. There is no header variant, so
 * every row is styled the same way. The holder looks up both views once, when the row is inflated.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.bean.TestInfoBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

/**
 * @PackageName com.tuya.smart.ipc.camera.autotesting.delegate
 */
class TestInfoDelegate : ItemViewDelegate<TestInfoBean, TestInfoDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: TestInfoBean) {
        holder.name.text = item.name
        // The color is set on every bind, not just when the row is inflated, so each row is grey
        // no matter how the layout declares it.
        holder.name.setTextColor(Color.GRAY)

        holder.info.text = item.info
        holder.info.setTextColor(Color.GRAY)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val inflate: View = LayoutInflater.from(context)
            .inflate(R.layout.auto_camera_recycle_item_test_info, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ids tv1 and tv2 are the name and value columns of the test info layout; the non-null
         * assertions fail fast if either is missing.
         */
        val name = view.findViewById<TextView>(R.id.auto_test_test_info_tv1)!!
        val info = view.findViewById<TextView>(R.id.auto_test_test_info_tv2)!!
    }
}
