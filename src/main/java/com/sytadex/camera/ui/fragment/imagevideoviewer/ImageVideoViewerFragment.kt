/*
 * Shows AppConfig.mediaList in a non-looping pager that starts at the position passed in the
 * arguments. When isNetworkImage is false, entries with an empty path are dropped, and the start
 * index is remapped to the same item in the shorter list. Every page change releases the adapter's
 * video and updates the "current/total" label. initListeners reads currentPosition and
 * networkImage, so the arguments must be received before it runs.
 */
package com.sytadex.camera.ui.fragment.imagevideoviewer

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.sytadex.camera.adapter.BannerAdapter
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentImageVideoViewerBinding
import com.sytadex.camera.view.navigation.navController

class ImageVideoViewerFragment() :
    BaseFragment<FragmentImageVideoViewerBinding>() {

    private var currentPosition = 0
    private var networkImage = false
    private var bannerAdapter: BannerAdapter? = null
    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        // A missing bundle or key leaves the start at position 0 and local media.
        currentPosition = bundle?.getInt("position", 0) ?: 0
        networkImage = bundle?.getBoolean("isNetworkImage", false) ?: false
    }

    override fun initParams() {
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            navController.navigateUp()
        }

    }

    override fun initData() {

    }

    override fun initListeners() {
        binding.bannerImg.run {
            setLoop(false)
                .addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Releasing on every page change keeps video from running on from the page
                        // just left.
                        bannerAdapter?.releaseVideo()
                        // The label is 1-based, so position 2 of 5 items reads "3/5".
                        binding.tvPageSize.text =
                            "${position + 1}/${bannerAdapter?.data?.size}"
                    }
                })

            // The adapter is created once and reused if initListeners runs again.
            if (bannerAdapter == null) bannerAdapter = BannerAdapter(activityContext, networkImage)
            adapter = bannerAdapter!!
            lifecycle.addObserver(this)
            if (networkImage) {
                bannerAdapter?.setData(AppConfig.mediaList?.toMutableList())
            } else {
                val list = AppConfig.mediaList?.filter { !it.path.isNullOrEmpty() }
                bannerAdapter?.setData(list?.toMutableList())
                // The position is remapped by path. For example, with mediaList [a (empty path),
                // b, c] and start 2, the filtered list is [b, c], so c is found at index 1. If
                // paths repeat, the last match wins.
                bannerAdapter?.data?.forEachIndexed { index, mediaBean ->
                    if (AppConfig.mediaList?.get(currentPosition)?.path == mediaBean.path) {
                        currentPosition = index
                    }
                }
            }
            // Jumps without a smooth scroll, and the next line sets the label directly for this
            // first item.
            setCurrentItem(currentPosition, false)
            binding.tvPageSize.text = "${currentPosition + 1}/${bannerAdapter?.data?.size}"
        }
    }

    override fun initEvents() {

    }
}
