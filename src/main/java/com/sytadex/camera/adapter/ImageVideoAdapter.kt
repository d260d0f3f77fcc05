/*
 * Shows a media grid that mixes date header rows with image and video thumbnail tiles, choosing a
 * layout from each MediaBean's itemType. onCreateHolder inflates the header binding for view type
 * 1 and the tile binding for any other type. onBindHolder branches on the binding's actual class.
 * In edit mode a tap toggles the item's isChecked flag and rebinds that row; otherwise the tap is
 * passed to the listener set through setOnItemClickToViewerListener. A path ending in ".mp4" marks
 * a video.
 */
package com.sytadex.camera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sytadex.camera.base.BaseAdapter
import com.sytadex.camera.base.BaseViewHolder
import com.sytadex.camera.bean.MediaBean
import com.sytadex.camera.databinding.AdapterContentBinding
import com.sytadex.camera.databinding.ItemImageVideoBinding
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.setMargins
import com.sytadex.camera.utils.setMarginsAndPadding
import com.sytadex.camera.utils.showView

class ImageVideoAdapter(val mContext: Context) :
    BaseAdapter<MediaBean, BaseViewHolder<ViewBinding>>(mContext) {

    /**
     * Can be set only through setOnItemClickToViewerListener; while it is null, taps outside edit
     * mode have no effect.
     */
    var itemClickListener: ItemClickListener? = null
        private set


    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    private fun handleItemClick(position: Int, view: View) {
        // The edit flag is read per item, so the same tap either selects the item or opens it,
        // depending on that item's state.
        if (mList[position].isEdit) {
            mList[position].isChecked = !mList[position].isChecked
            // Rebinding the row makes onBindHolder copy the new isChecked value into the checkbox.
            notifyItemChanged(position)
        } else {
            itemClickListener?.onItemClick(position)
        }

    }

    override fun onCreateHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseViewHolder<ViewBinding> {
        // viewType comes from getItemViewType, which means it is the item's itemType; only the
        // value 1 produces a header.
        return if (viewType == 1) {
            val adapterContentBinding =
                AdapterContentBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                ).invoke(
                    null,
                    mInflater,
                    parent,
                    false
                ) as AdapterContentBinding

            val viewHolder = BaseViewHolder<ViewBinding>(adapterContentBinding)
            // The Boolean tag on itemView marks headers as false and thumbnail tiles as true.
            viewHolder.itemView.setTag(false)
            viewHolder
        } else {
            val itemBinding =
                ItemImageVideoBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                ).invoke(
                    null,
                    mInflater,
                    parent,
                    false
                ) as ItemImageVideoBinding

            val viewHolder = BaseViewHolder<ViewBinding>(itemBinding)
            viewHolder.itemView.setTag(true)
            viewHolder
        }
    }


    override fun onBindHolder(
        vh: BaseViewHolder<ViewBinding>,
        position: Int,
    ) {
        when (val binding = vh.binding) {
            is AdapterContentBinding -> {
                binding.textContent.text = mList[position].date
            }

            is ItemImageVideoBinding -> {
                // Size and overlay margins are applied on every bind, so recycled tiles keep the
                // same geometry.
                binding.thumbImage.setMarginsAndPadding(215, 215)
                binding.overlay.setMargins(height = 20)
                if (mList[position].isEdit) {
                    binding.checkBox.showView()
                } else {
                    binding.checkBox.hideView()
                }
                binding.checkBox.isChecked = mList[position].isChecked

                // The suffix check is case-sensitive, so a path ending in ".MP4" is treated as a
                // still image.
                if (mList[position].path.endsWith(".mp4")) {
                    binding.playIcon.showView()
                } else {
                    binding.playIcon.hideView()
                }

                if (mList[position].path.endsWith(".mp4")) {
                    // frame(0L) makes Glide decode the video frame at time zero as the thumbnail,
                    // cropped to fill the view.
                    Glide.with(mContext)
                        .setDefaultRequestOptions(RequestOptions().frame(0L).centerCrop())
                        .load(mList[position].path)
                        .into(binding.thumbImage)

                } else {
                    binding.thumbImage.loadFile(mList[position].path, ImageView.ScaleType.CENTER_CROP)
                }
                // The listener is set again on every bind, so it carries the position from the
                // most recent bind.
                binding.root.setOnClickListener { view ->
                    handleItemClick(
                        position,
                        view
                    )
                }
            }
        }
    }

    /**
     * Drives which layout onCreateHolder inflates for each position.
     */
    override fun getItemViewType(position: Int): Int = mList[position].itemType

    fun setOnItemClickToViewerListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

}
