/*
 * Lists timer repeat options as rows, each with a checkbox and a name taken from a
 * TimerRepeatBean. onCreateHolder inflates the row binding, and onBindHolder styles the row, then
 * copies the stored isChecked flag and name into it. The adapter attaches no click handling, so
 * the checkbox only mirrors the list's state.
 */
package com.sytadex.camera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sytadex.camera.base.BaseAdapter
import com.sytadex.camera.base.BaseViewHolder
import com.sytadex.camera.bean.TimerRepeatBean
import com.sytadex.camera.databinding.ItemTimerRepeatBinding
import com.sytadex.camera.utils.styleTimerRepeatLayout

class TimerRepeatAdapter(mContext: Context) :
    BaseAdapter<TimerRepeatBean, BaseViewHolder<ItemTimerRepeatBinding>>(mContext) {
    override fun onBindHolder(vh: BaseViewHolder<ItemTimerRepeatBinding>, position: Int) {
        with(vh.binding) {
            // Styling is applied on every bind, so recycled rows are restyled too.
            styleTimerRepeatLayout()
            checkBox.isChecked = mList[position].isChecked
            nameText.text = mList[position].name
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseViewHolder<ItemTimerRepeatBinding> {

        // Reflective call to the generated inflate(LayoutInflater, ViewGroup, Boolean) with
        // attachToParent false, leaving the RecyclerView to attach the row.
        return BaseViewHolder(
            ItemTimerRepeatBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, mInflater, parent, false) as ItemTimerRepeatBinding
        )

    }

}
