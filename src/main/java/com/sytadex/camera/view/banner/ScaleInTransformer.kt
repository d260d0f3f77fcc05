/*
 * Scales ViewPager2 pages from minScale up to full size as they near the center, where position 0
 * is the centered page and -1 or 1 is one page to the side. The scaling pivot also slides across
 * the page, so side pages shrink toward the centered one.
 */
package com.sytadex.camera.view.banner

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScaleInTransformer(private var minScale: Float = 0.85f) : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {

        val pageWidth = view.width
        val pageHeight = view.height

        // 默认以页面中心为缩放中心点
        view.pivotY = (pageHeight / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()

        //一、两边的页面遮了大部分或全部
        if (position < -1) { // 1.position < -1 表示滑过了头

            // 1.1 把边页放小
            view.scaleX = minScale
            view.scaleY = minScale
            // 1.2 边页的缩放中心点是自己的宽度
            view.pivotX = pageWidth.toFloat()

        } else if (position <= 1) { // [-1,1]

            // 2.二、开始显示出来
            if (position < 0) {
                // 2.1 [-1,0] 把即将到中间的页面逐渐放大
                val scaleFactor = minScale + (1 - minScale) * (1 + position)
                // With minScale 0.85 and position -0.5, the factor is 0.85 + 0.15 * 0.5 = 0.925
                // and the pivot sits at 0.75 of the width; at -1 it reaches minScale with pivot at
                // the full width, matching the far-left case.
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // 2.2 边页的缩放中心点是左侧
                // [-1,0]   2.3 从页面的右上角挪到正上面，挪了本身宽度的一半
                view.pivotX = pageWidth * (0.5f * (-position) + 0.5f)

            } else {

                // 2.3 边页的缩放中心点是右侧
                // （0,1]   2.4 从页面的正上方挪到左上角，挪了本身宽度的一半
                view.pivotX = pageWidth * (0.5f * (1 - position))
                // 2.5 把即将出中间的页面缩小（放大->缩小）
                val scaleFactor = minScale + (1 - minScale) * (1 - position)
                // At position 1 the factor is minScale and the pivot 0, the same values as the
                // far-right case, so scale and pivot change smoothly across the boundary.
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }
        } else {
            // 3.三、右边的页面看不见
            // 3.1 把边页放小
            view.scaleX = minScale
            view.scaleY = minScale
            // 3.2 边页的缩放中心点
            view.pivotX = 0f
        }
    }

    companion object {
        private const val HALF_SCALE = 0.5f
    }
}
