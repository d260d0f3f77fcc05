/*
 * Renders recording segments as rows that show each segment's start time and its length.
 * onCreateHolder inflates the row binding, and onBindHolder reads the item at the given position
 * from mList. It fills in the selected state, the start clock time and a duration label. Start and
 * end times are handled as whole seconds and converted only for display.
 */
package com.sytadex.camera.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sytadex.camera.R
import com.sytadex.camera.base.BaseAdapter
import com.sytadex.camera.base.BaseViewHolder
import com.sytadex.camera.bean.TimePieceResponse
import com.sytadex.camera.databinding.ItemCameraPlaybackTimeBinding
import java.text.SimpleDateFormat
import java.util.Date

class CameraPlaybackAdapter(val mContext: Context) :
    BaseAdapter<TimePieceResponse, BaseViewHolder<ItemCameraPlaybackTimeBinding>>(mContext) {

    /**
     * Expects milliseconds and formats them as a 24-hour clock in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatTime(time: Long): String = SimpleDateFormat("HH:mm:ss").format(Date(time))

    /**
     * Splits the seconds into hours, minutes and seconds and pads each part below 10 with a zero,
     * so 3725 gives 3725/3600=1, then 125/60=2, then 125%60=5, which yields "01:02:05"; hours of
     * 100 or more are not cut off.
     */
    private fun formatDuration(seconds: Int): String {
        val timer = StringBuilder()
        timer.append("${if (seconds / 3600 < 10) "0" else ""}${seconds / 3600}:")
        timer.append("${if (seconds % 3600 / 60 < 10) "0" else ""}${seconds % 3600 / 60}:")
        timer.append("${if (seconds % 3600 % 60 < 10) "0" else ""}${seconds % 3600 % 60}")
        return timer.toString()
    }


    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseViewHolder<ItemCameraPlaybackTimeBinding> {
        // Calls the binding's generated static inflate(LayoutInflater, ViewGroup, Boolean) through
        // reflection with attachToParent false, so the RecyclerView attaches the row itself.
        return BaseViewHolder(
            ItemCameraPlaybackTimeBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, mInflater, parent, false) as ItemCameraPlaybackTimeBinding
        )

    }


    override fun onBindHolder(
        vh: BaseViewHolder<ItemCameraPlaybackTimeBinding>,
        position: Int,
    ) {
        with(vh.binding) {
            val data = mList[position]
            container.isSelected = data.isSelector
            // startTime is in seconds, so it is multiplied by 1000 to give the milliseconds that
            // Date expects.
            startTimeText.text = formatTime(data.startTime * 1000L)
            // The duration is the difference between endTime and startTime in seconds, substituted
            // into the R.string.duration template.
            durationText.text =
                String.format(mContext.getString(R.string.duration, formatDuration(data.endTime - data.startTime)))
        }
    }


}
