/*
 * Binds a list of Tuya Timer entries into alarm rows showing time, optional remark, repeat days
 * and motion-detection state. Each row has a switch, and its toggles are forwarded with the row
 * position to the one listener set on the adapter.
 */
package com.sytadex.camera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sytadex.camera.base.BaseAdapter
import com.sytadex.camera.base.BaseViewHolder
import com.sytadex.camera.bean.MotionDetectionValueBean
import com.sytadex.camera.databinding.ItemAlarmTimingBinding
import com.sytadex.camera.ui.fragment.alarmtiming.formatRepeatDays
import com.sytadex.camera.utils.GsonUtil
import com.sytadex.camera.utils.setTextSize
import com.sytadex.camera.utils.setMargins
import com.sytadex.camera.view.SwitchView
import com.tuya.smart.sdk.bean.Timer

class AlarmTimingListAdapter(mContext: Context) : BaseAdapter<Timer, BaseViewHolder<ItemAlarmTimingBinding>>(mContext) {

    interface OnStateChangedListener {
        fun onStateChanged(state: Boolean, position: Int)
    }


    /**
     * Text sizes and the remark margin are set in code on each bind; the remark is hidden when
     * null or empty so a recycled row drops any old one.
     */
    override fun onBindHolder(vh: BaseViewHolder<ItemAlarmTimingBinding>, position: Int) = vh.binding.run {
        tvTime.setTextSize(26)
        tvRemark.setTextSize(24)
        tvDate.setTextSize(24)
        tvDetectionType.setTextSize(24)
        tvRemark.setMargins(500)

        val data = mList[position]
        tvRemark.visibility = if (data.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvTime.text = data.time
        tvRemark.text = data.remark
        tvDate.text = data.loops.toInt().formatRepeatDays()

        // Gson returns null for a null value string, and a null bean or a motionDetection that is
        // not true both show "关闭".
        val bean = GsonUtil.getGson().fromJson(data.value, MotionDetectionValueBean::class.java)
        tvDetectionType.text = "移动侦测：" + if (bean?.motionDetection == true) "开启" else "关闭"
        switchView.setState(data.status == 1)
        // A new listener is attached on every bind and captures this bind's position, so a toggle
        // reports the index the row had when it was last bound.
        switchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun onSwitchOn() { stateListener?.onStateChanged(true, position) }
            override fun onSwitchOff() { stateListener?.onStateChanged(false, position) }
        })
    }

    var stateListener: OnStateChangedListener? = null
        private set

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        stateListener = listener
    }

    /**
     * Reflection calls the generated binding's static inflate(LayoutInflater, ViewGroup, boolean)
     * with attachToParent false, leaving the RecyclerView to add the row.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<ItemAlarmTimingBinding> {
        val binding = ItemAlarmTimingBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, mInflater, parent, false) as ItemAlarmTimingBinding

        return BaseViewHolder(binding)
    }
}
