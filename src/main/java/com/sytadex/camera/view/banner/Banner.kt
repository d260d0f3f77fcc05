/*
 * Wraps a ViewPager2 that fills the frame and passes the adapter, current item and page callbacks
 * through to it. With loop on, an internal callback jumps back to the first page without animation
 * once scrolling settles on the last page. As a lifecycle observer, it calls
 * GSYVideoManager.releaseAllVideos on pause and on destroy. On destroy it also unregisters itself.
 */
package com.sytadex.camera.view.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * Pager of banner pages on a ViewPager2. Observing a lifecycle, it pauses and releases the page's
 * video with it.
 */
class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    private val viewPager = ViewPager2(context)

    /** Whether paging past the last page starts again at the first. */
    private var loop = false

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                val count = adapter?.itemCount ?: 0
                // The jump needs more than one page and the idle state, so it waits until the
                // swipe has finished. With 5 pages, settling on index 4 moves to index 0; with no
                // adapter the count is 0 and nothing happens.
                if (loop && state == ViewPager2.SCROLL_STATE_IDLE && count > 1 && viewPager.currentItem == count - 1) {
                    viewPager.setCurrentItem(0, false)
                }
            }
        })
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = viewPager.adapter
        set(value) {
            viewPager.adapter = value
        }

    val currentItem: Int
        get() = viewPager.currentItem

    /**
     * Returns this so the call can be chained.
     */
    fun setLoop(loop: Boolean): Banner {
        this.loop = loop
        return this
    }

    fun addOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        viewPager.registerOnPageChangeCallback(callback)
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(item, smoothScroll)
    }

    override fun onPause(owner: LifecycleOwner) {
        GSYVideoManager.releaseAllVideos()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes itself from the owner's lifecycle so the destroyed owner no longer holds this
        // view.
        owner.lifecycle.removeObserver(this)
        GSYVideoManager.releaseAllVideos()
    }
}
