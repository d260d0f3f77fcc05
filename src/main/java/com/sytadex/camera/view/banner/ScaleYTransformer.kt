/*
 * Squeezes ViewPager2 pages vertically as they leave the center and shifts each page sideways by
 * marginPx per page of distance.
 */
package com.sytadex.camera.view.banner

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.Px
import androidx.core.util.Preconditions
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class ScaleYTransformer @SuppressLint("RestrictedApi") constructor(@Px private val marginPx: Int) : ViewPager2.PageTransformer {
    init {
        // A negative margin throws IllegalArgumentException at construction.
        Preconditions.checkArgumentNonnegative(marginPx, "Margin must be non-negative")
    }

    override fun transformPage(page: View, position: Float) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.scaleY = MIN_SCALE
        } else if (position <= 1) { // [-1,1]
            // Position 0.05 gives 0.95, and any page 0.1 or more from center stays at 0.9.
            page.scaleY = max(MIN_SCALE, 1 - abs(position))
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.scaleY = MIN_SCALE
        }
        page.translationX = marginPx * position
    }

    companion object {
        private const val MIN_SCALE = 0.9f
    }
}
