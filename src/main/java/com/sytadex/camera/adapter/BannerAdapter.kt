/*
 * Shows a list of MediaBean paths as banner pages, each either a muted GSY video player or an
 * image. A path containing ".mp4" plays as video, with a Glide-decoded frame as its thumbnail.
 * Other paths are drawn by Fresco in photoDecView when the adapter was built for network images,
 * and otherwise by Coil from a local file. Each branch sets the visibility of every view it uses,
 * since a recycled holder may have shown the other kind. releaseVideo releases every GSY player,
 * not only this adapter's.
 */
package com.sytadex.camera.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytadex.camera.base.BaseAdapter
import com.sytadex.camera.base.BaseViewHolder
import com.sytadex.camera.bean.MediaBean
import com.sytadex.camera.databinding.ItemBannerImageAdapterBinding
import com.sytadex.camera.utils.CoilImageView
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.setLayoutParams
import com.sytadex.camera.utils.showView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.io.File

class BannerAdapter(val mContext: Context, private val isNetworkImage: Boolean) : BaseAdapter<MediaBean, BaseViewHolder<ItemBannerImageAdapterBinding>>(mContext) {

    override fun onBindHolder(vh: BaseViewHolder<ItemBannerImageAdapterBinding>, position: Int) {
        vh.binding.run {
            photoDecView.setLayoutParams(height = 432)

            // The test is a plain substring match anywhere in the path, not a check of the file
            // extension.
            if (mList[position].path.contains(".mp4")) {
                videoPlayer.showView()
                photoView.hideView()
                photoDecView.hideView()

                videoPlayer.titleTextView.hideView()
                videoPlayer.backButton.hideView()
                videoPlayer.fullscreenButton.hideView()

                videoPlayer.setReleaseWhenLossAudio(false)
                videoPlayer.setShowFullAnimation(true)
                videoPlayer.setNeedOrientationUtils(false)
                videoPlayer.setAutoFullWithSize(true)
                videoPlayer.setIsTouchWiget(true)
                videoPlayer.isLockLand = true
                // Muting is set on the shared GSYVideoManager instance, so it applies to every
                // player, not only this row.
                GSYVideoManager.instance().setNeedMute(true)
                videoPlayer.fullscreenButton.setOnClickListener {
                    toggleFullscreen(videoPlayer, this@BannerAdapter, it)
                }

                val urlImageView = CoilImageView(mContext)
                // frame(100L) asks Glide for the video frame at 100 microseconds, fit-centred, and
                // the view holding it becomes the player's cover.
                Glide.with(mContext).setDefaultRequestOptions(RequestOptions().frame(100L).fitCenter()).load(mList[position].path).into(urlImageView)
                videoPlayer.thumbImageView = urlImageView

                // The true argument turns on caching while playing; the title is empty because the
                // title view is hidden.
                videoPlayer.setUp(mList[position].path, true, "")
            } else {
                videoPlayer.hideView()
                if (isNetworkImage) {
                    photoView.hideView()
                    photoDecView.showView()
                    val attachPics = mList[position].path
                    // A path with "@" is split at the last one into URL and key; "img/a.jpg@k1"
                    // gives URL "img/a.jpg" and key "k1", and the key's UTF-8 bytes go to
                    // photoDecView, with errors only printed.
                    if (attachPics.contains("@")) {
                        val index = attachPics.lastIndexOf("@")
                        try {
                            val key = attachPics.substring(index + 1)
                            val url = attachPics.substring(0, index)
                            photoDecView.setImageURI(url, key.toByteArray())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // If parsing throws, uri stays null and Fresco is given a controller with
                        // that null uri.
                        var uri: Uri? = null
                        try {
                            uri = Uri.parse(attachPics)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .build()
                        photoDecView.controller = controller
                    }
                } else {
                    photoView.showView()
                    photoDecView.hideView()
                    // Without the network flag the path is read as a local file through Coil's
                    // load extension.
                    photoView.load(File(mList[position].path))
                }
            }
        }
    }


    private fun toggleFullscreen(player: StandardGSYVideoPlayer, adapter: BannerAdapter, view: View) {
        // Only the adapter's context is used here; both boolean options are passed as false.
        player.startWindowFullscreen(adapter.mContext, false, false)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<ItemBannerImageAdapterBinding> {
        val binding = ItemBannerImageAdapterBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, mInflater, parent, false) as ItemBannerImageAdapterBinding
        return BaseViewHolder(binding)
    }

    fun releaseVideo() {
        // This is a global GSY call, so it stops players held by any screen, not just this banner.
        GSYVideoManager.releaseAllVideos()
    }
}
