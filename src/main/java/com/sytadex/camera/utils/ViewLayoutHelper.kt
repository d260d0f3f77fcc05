/*
 * Converts sizes, margins, paddings and text sizes given in design units into pixels for the
 * current screen, then writes them onto a view. Each method follows the same path: it returns
 * early on a null view and reads the existing layout params. It then passes MATCH_PARENT and
 * WRAP_CONTENT through unchanged, scales every other value through ScreenAdapter, and writes the
 * params back. The asWidth flag chooses whether vertical values use the width factor or the height
 * factor.
 */
package com.sytadex.camera.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Scales design-unit sizes to the current screen through ScreenAdapter.obtain(), which
 * every call asserts non-null, so these helpers throw if no adapter is active.
 */
object ViewLayoutHelper {
    private val TAG: String =ViewLayoutHelper::class.java.getSimpleName()

    /**
     * Requires the view's parent to be a ConstraintLayout. The cast throws if the params are of
     * another type, or are null because the view has none yet.
     */
    fun setConstraintLayoutParams(
        view: View?,
        width: Int,
        height: Int,
        topMargin: Int,
        bottomMargin: Int,
        lefMargin: Int,
        rightMargin: Int,
        asWidth: Boolean
    ) {
        if (view == null) return
        val params =
            view.getLayoutParams() as ConstraintLayout.LayoutParams

        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are flags, not lengths, so scaling them would
        // produce a meaningless pixel size. Any other value, including other negatives, is scaled.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = width
        } else {
            params.width = ScreenAdapter.obtain()!!.scaleWidth(width)
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = height
        } else {
            // With asWidth, height uses the same factor as width, so a 100 by 100 design square
            // stays square on a screen with a different aspect ratio. Otherwise each axis is
            // stretched separately.
            if (asWidth) {
                params.height = ScreenAdapter.obtain()!!.scaleWidth(height)
            } else {
                params.height = ScreenAdapter.obtain()!!.scaleHeight(height)
            }
        }

        // Vertical margins follow the same asWidth choice as height, keeping spacing in proportion
        // to the view. Unlike width and height, margins are always scaled, with no flag
        // pass-through.
        if (asWidth) {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleWidth(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleWidth(bottomMargin)
        } else {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleHeight(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleHeight(bottomMargin)
        }
        // Horizontal margins always use the width factor, whatever asWidth is.
        params.leftMargin = ScreenAdapter.obtain()!!.scaleWidth(lefMargin)
        params.rightMargin =
            ScreenAdapter.obtain()!!.scaleWidth(rightMargin)
        // Writing the params back makes the view request a new layout. Only mutating the fields
        // may leave the change unapplied until some other layout pass.
        view.setLayoutParams(params)
    }

    /**
     * Same scaling rules as setConstraintLayoutParams, but requires FrameLayout params from a
     * FrameLayout parent.
     */
    fun setFrameLayoutParams(
        view: View?,
        width: Int,
        height: Int,
        topMargin: Int,
        bottomMargin: Int,
        lefMargin: Int,
        rightMargin: Int,
        asWidth: Boolean
    ) {
        if (view == null) return
        val params =
            view.getLayoutParams() as FrameLayout.LayoutParams

        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = width
        } else {
            params.width = ScreenAdapter.obtain()!!.scaleWidth(width)
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = height
        } else {
            if (asWidth) {
                params.height = ScreenAdapter.obtain()!!.scaleWidth(height)
            } else {
                params.height = ScreenAdapter.obtain()!!.scaleHeight(height)
            }
        }

        if (asWidth) {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleWidth(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleWidth(bottomMargin)
        } else {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleHeight(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleHeight(bottomMargin)
        }
        params.leftMargin = ScreenAdapter.obtain()!!.scaleWidth(lefMargin)
        params.rightMargin =
            ScreenAdapter.obtain()!!.scaleWidth(rightMargin)
        view.setLayoutParams(params)
    }

    /**
     * Sets only width and height and works with any parent, because it keeps the generic
     * ViewGroup.LayoutParams instead of casting.
     */
    fun setViewSize(
        view: View?,
        width: Int,
        height: Int,
        asWidth: Boolean
    ) {
        if (view == null) return
        // A view that has no layout params yet makes the assignments below fail.
        val params = view.getLayoutParams()

        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = width
        } else {
            params.width = ScreenAdapter.obtain()!!.scaleWidth(width)
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = height
        } else {
            if (asWidth) {
                params.height = ScreenAdapter.obtain()!!.scaleWidth(height)
            } else {
                params.height = ScreenAdapter.obtain()!!.scaleHeight(height)
            }
        }

        view.setLayoutParams(params)
    }

    /**
     * Same scaling rules as setConstraintLayoutParams, but requires LinearLayout params. Weight
     * and gravity stay as they were, because the existing object is modified.
     */
    fun setLinearLayoutParams(
        view: View?,
        width: Int,
        height: Int,
        topMargin: Int,
        bottomMargin: Int,
        lefMargin: Int,
        rightMargin: Int,
        asWidth: Boolean
    ) {
        if (view == null) return
        val params =
            view.getLayoutParams() as LinearLayout.LayoutParams

        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = width
        } else {
            params.width = ScreenAdapter.obtain()!!.scaleWidth(width)
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = height
        } else {
            if (asWidth) {
                params.height = ScreenAdapter.obtain()!!.scaleWidth(height)
            } else {
                params.height = ScreenAdapter.obtain()!!.scaleHeight(height)
            }
        }

        if (asWidth) {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleWidth(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleWidth(bottomMargin)
        } else {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleHeight(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleHeight(bottomMargin)
        }
        params.leftMargin = ScreenAdapter.obtain()!!.scaleWidth(lefMargin)
        params.rightMargin =
            ScreenAdapter.obtain()!!.scaleWidth(rightMargin)
        view.setLayoutParams(params)
    }

    /**
     * Like setViewSize, but casts to LinearLayout params, so it throws for views whose parent is
     * not a LinearLayout.
     */
    fun setLinearLayoutSize(
        view: View?,
        width: Int,
        height: Int,
        asWidth: Boolean
    ) {
        if (view == null) return
        val params =
            view.getLayoutParams() as LinearLayout.LayoutParams

        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = width
        } else {
            params.width = ScreenAdapter.obtain()!!.scaleWidth(width)
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = height
        } else {
            if (asWidth) {
                params.height = ScreenAdapter.obtain()!!.scaleWidth(height)
            } else {
                params.height = ScreenAdapter.obtain()!!.scaleHeight(height)
            }
        }

        view.setLayoutParams(params)
    }

    /**
     * No asWidth flag here. Horizontal padding always uses the width factor and vertical padding
     * the height factor, so padding can stretch unevenly on screens with a different aspect ratio.
     */
    fun setViewPadding(
        view: View?,
        topPadding: Int,
        bottomPadding: Int,
        leftpadding: Int,
        rightPadding: Int
    ) {
        if (view == null) return
        // View.setPadding takes left, top, right, bottom, which differs from this method's top,
        // bottom, left, right parameter order.
        view.setPadding(
            ScreenAdapter.obtain()!!.scaleWidth(leftpadding),
            ScreenAdapter.obtain()!!.scaleHeight(topPadding),
            ScreenAdapter.obtain()!!.scaleWidth(rightPadding),
            ScreenAdapter.obtain()!!.scaleHeight(bottomPadding)
        )
    }

    /**
     * Same scaling rules as setConstraintLayoutParams, but requires RelativeLayout params, whose
     * alignment rules are kept as they were.
     */
    fun setRelativeLayoutParams(
        view: View?,
        width: Int,
        height: Int,
        topMargin: Int,
        bottomMargin: Int,
        lefMargin: Int,
        rightMargin: Int,
        asWidth: Boolean
    ) {
        if (view == null) return
        val params =
            view.getLayoutParams() as RelativeLayout.LayoutParams

        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = width
        } else {
            params.width = ScreenAdapter.obtain()!!.scaleWidth(width)
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = height
        } else {
            if (asWidth) {
                params.height = ScreenAdapter.obtain()!!.scaleWidth(height)
            } else {
                params.height = ScreenAdapter.obtain()!!.scaleHeight(height)
            }
        }

        if (asWidth) {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleWidth(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleWidth(bottomMargin)
        } else {
            params.topMargin =
                ScreenAdapter.obtain()!!.scaleHeight(topMargin)
            params.bottomMargin =
                ScreenAdapter.obtain()!!.scaleHeight(bottomMargin)
        }
        params.leftMargin = ScreenAdapter.obtain()!!.scaleWidth(lefMargin)
        params.rightMargin =
            ScreenAdapter.obtain()!!.scaleWidth(rightMargin)
        view.setLayoutParams(params)
    }

    /**
     * Text size follows the height factor, so text shrinks or grows with screen height, not width.
     */
    fun setTextSizeScaled(view: TextView?, size: Int) {
        if (view == null) return
        // The scaled value is already in pixels, so COMPLEX_UNIT_PX stops Android from applying sp
        // scaling a second time. As a side effect, the user's font-size setting no longer affects
        // this text.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ScreenAdapter.obtain()!!.scaleHeight(size).toFloat()
        )
    }
}
