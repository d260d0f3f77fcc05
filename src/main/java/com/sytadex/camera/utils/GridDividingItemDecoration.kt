/*
 * Adds spacing around RecyclerView items laid out by GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets first skips items outside the range set through
 * setStartFromPosition, setEndFromPosition or setRange. It then reads the item's column and column
 * count from the layout manager, and for grids also its row. mSpacing is split between left and
 * right so that the gaps between columns all come out equal. The spanCount field is overwritten on
 * each call for these two layout managers, while firstFullSpanPosition is remembered across calls
 * for staggered layouts.
 */
package com.sytadex.camera.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridDividingItemDecoration : RecyclerView.ItemDecoration{

    /**
     * 一行Item个数
     */
    private var spanCount = 0

    //item间隔
    private var mSpacing = 0

    //是否包含边缘
    private var mIncludeEdge = false

    //是否从头部偏移item
    private var startFromPosition = 0

    //从尾部向上偏移item
    private var endFromPosition = 1

    //瀑布流第一个占满视图的item的位置
    private var firstFullSpanPosition = -1

    /**
     * @param spacing      item间隔
     * @param includeEdge  是否包含边缘
     */
    @JvmOverloads
    constructor(spacing: Int, includeEdge: Boolean = true) {
        // spanCount stays 0 here, and getItemOffsets fills it from a grid or staggered layout
        // manager.
        mSpacing = spacing
        mIncludeEdge = includeEdge
    }

    @Deprecated("")
    constructor(spanCount: Int, spacing: Int) : this(spanCount, spacing, true)

    /**
     * @param spanCount    一行Item个数
     * @param spacing      item间隔
     * @param includeEdge  是否包含边缘
     */
    @Deprecated("")
    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) {
        // The spanCount passed here is replaced on every getItemOffsets call for grid and
        // staggered layouts.
        this.spanCount = spanCount
        mSpacing = spacing
        mIncludeEdge = includeEdge
    }

    /**
     * The setters return this so they can be chained after the constructor.
     */
    fun setStartFromPosition(startFromSize: Int): GridDividingItemDecoration {
        startFromPosition = startFromSize
        return this
    }

    fun setEndFromPosition(endFromSize: Int): GridDividingItemDecoration {
        endFromPosition = endFromSize
        return this
    }

    fun setRange(startFromSize: Int, endFromSize: Int): GridDividingItemDecoration {
        startFromPosition = startFromSize
        endFromPosition = endFromSize
        return this
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val count = state.itemCount
        // NO_POSITION (-1) and items before startFromPosition get no offsets, and neither do the
        // last endFromPosition items. With 10 items, start 0 and the default end 1, positions 0 to
        // 8 are spaced and position 9 stays at zero.
        val position = parent.getChildAdapterPosition(view)
        //越界处理
        if (position < startFromPosition || position > count - 1 - endFromPosition) {
            return
        }

        var column = 0//第几列
        var row = -1//第几行
        var isFullSpan = false//是否占满整行
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanSizeLookup = layoutManager.spanSizeLookup
            // With 4 total spans and a spanSize of 2, spanCount becomes 2, and an item at
            // spanIndex 2 lands in column 1.
            val totalSpanCount = layoutManager.spanCount
            //这个item的占比大小
            val spanSize = spanSizeLookup.getSpanSize(position)
            //这个item占列的个数
            spanCount = totalSpanCount / spanSize
            //第几列(0,1,2……)
            column = spanSizeLookup.getSpanIndex(position, totalSpanCount) / spanSize
            //第几行(0,1,2……)
            row = spanSizeLookup.getSpanGroupIndex(position, totalSpanCount) - startFromPosition
        } else if (layoutManager is StaggeredGridLayoutManager) {
            // Staggered items get no row here, so row stays -1, which later selects the staggered
            // top-offset branches.
            column = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            isFullSpan = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan
            spanCount = layoutManager.spanCount
        }


        //偏移处理
        val offsetPosition = position - startFromPosition
        // With mSpacing 12 and 3 columns, columns 0, 1 and 2 get left/right offsets of 12/4, 8/8
        // and 4/12. The outer edges therefore get 12, and each gap between columns is 4+8=12.
        if (mIncludeEdge) {//包含边缘
            if (isFullSpan) {
                outRect.left = 0
                outRect.right = 0
            } else {
                //mSpacing - column * mSpacing / spanCount :左边框偏移间距的比例
                outRect.left = mSpacing - column * mSpacing / spanCount
                //(column + 1) * mSpacing / spanCount :右边框偏移间距的比例
                outRect.right = (column + 1) * mSpacing / spanCount
            }
            //网格布局用row判断，不用再重复写瀑布流的代码
            if (row > -1) {
                //网格布局的行数(-1,0,1,2……)，等于0则说明在第一行。
                if (row < 1) {
                    // Only items in the first row get a top offset; the bottom offset set below
                    // supplies the gaps between rows.
                    if (offsetPosition < spanCount) {
                        outRect.top = mSpacing
                    }
                }

            } else {
                //瀑布流的第一个item
                if (firstFullSpanPosition == -1 && offsetPosition < spanCount && isFullSpan) {
                    // This is recorded once and never reset, so later calls keep using the first
                    // full-span item found among the first spanCount positions.
                    firstFullSpanPosition = offsetPosition
                }
                // From that full-span item onward, no top offset is added.
                if (firstFullSpanPosition != -1 && offsetPosition >= firstFullSpanPosition) {
                    //第一个满行item的后面的item是不偏移顶部的
                } else {
                    if (offsetPosition < spanCount) {
                        outRect.top = mSpacing
                    }
                }
            }
            // In edge mode every item in range gets mSpacing below, including the last row.
            outRect.bottom = mSpacing
        } else {//不包含边缘
            // With mSpacing 12 and 3 columns, the left/right offsets are 0/8, 4/4 and 8/0. The
            // outer edges get nothing, and each gap between columns is 8+4=12.
            if (isFullSpan) {
                outRect.left = 0
                outRect.right = 0
            } else {
                //column * mSpacing / spanCount :左边框偏移间距的比例
                outRect.left = column * mSpacing / spanCount
                //mSpacing -(column + 1) * mSpacing / spanCount :右边框偏移间距的比例
                outRect.right = mSpacing - (column + 1) * mSpacing / spanCount

            }
            if (row > -1) {
                //第二行开始才需要偏移顶部
                if (row >= 1) {
                    // Rows after the first get spacing on top, so the first row sits flush against
                    // the top.
                    outRect.top = mSpacing
                }
            } else {
                //瀑布流
                if (firstFullSpanPosition == -1 && offsetPosition < spanCount && isFullSpan) {
                    firstFullSpanPosition = offsetPosition
                }
                // The top offset is skipped for the very first item. It is also skipped for
                // non-full-span items among the first spanCount positions while no full-span item
                // has been recorded. Every other item gets mSpacing on top.
                if (offsetPosition < spanCount && (!isFullSpan || offsetPosition == 0) && (firstFullSpanPosition == -1 || offsetPosition == 0)) {
                    //第一行以及第一个满行item的不需要偏移距离,起始位置不包含间距
                } else {
                    outRect.top = mSpacing
                }

            }
        }
    }
}
