/*
 * Binds Tuya DeviceBean entries into camera cards showing an icon, a name and an online or offline
 * label, with card, info and icon dimensions set in code.
 */
package com.sytadex.camera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sytadex.camera.R
import com.sytadex.camera.base.BaseAdapter
import com.sytadex.camera.base.BaseViewHolder
import com.sytadex.camera.databinding.ItemCameraListBinding
import com.sytadex.camera.utils.CoilImageView
import com.sytadex.camera.utils.setMarginsAndPadding
import com.sytadex.camera.utils.setTextSize
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 摄像头列表Adapter
 * */
class CameraListAdapter(mContext: Context) : BaseAdapter<DeviceBean, BaseViewHolder<ItemCameraListBinding>>(mContext) {

    /**
     * Sizes and margins are set in code on every bind.
     */
    override fun onBindHolder(vh: BaseViewHolder<ItemCameraListBinding>, position: Int) {
        vh.binding.apply {
            // The card gets MATCH_PARENT and 140 as its first two values and 20 for the other
            // four; the icon gets 80 and 80 and a right margin of 20.
            cardView.setMarginsAndPadding(ViewGroup.LayoutParams.MATCH_PARENT, 140, 20, 20, 20, 20)
            infoLayout.setMarginsAndPadding(lefMargin = 20, rightMargin = 20)
            imageView.setMarginsAndPadding(80, 80, rightMargin = 20)
            cameraNameText.setTextSize(32)

            // The icon URL is loaded with R.mipmap.pic_camera passed as the default image and a
            // corner value of 8f.
            imageView.loadRoundedUrl(mList[position].iconUrl, R.mipmap.pic_camera, 8f)
            cameraNameText.text = mList[position].name
            // isOnline picks "在线" or "离线" on every bind, so a recycled card never keeps an old
            // status.
            onlineText.text = if (mList[position].isOnline) "在线" else "离线"
        }
    }

    /**
     * Reflection calls the binding's static inflate with attachToParent false, so the RecyclerView
     * adds the card itself.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<ItemCameraListBinding> {
        val binding = ItemCameraListBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, mInflater, parent, false) as ItemCameraListBinding
        return BaseViewHolder(binding)
    }
}
