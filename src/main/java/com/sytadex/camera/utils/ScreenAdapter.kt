/*
 * Scales pixel sizes from a 720 by 1280 design to the device's display. The first construction
 * reads the display metrics once. It stores the shorter and longer side in the companion fields
 * shortSide and longSide, whatever the orientation, and caches the status bar height beside them.
 * All callers share these fields. init must run before obtain, which throws while no instance
 * exists; the scaling methods and ratio getters then read the cached fields.
 */
package com.sytadex.camera.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class ScreenAdapter private constructor(context: Context) {

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // Metrics are read only while either side is still zero, so the sides keep their first
        // values even if the device later rotates.
        if (shortSide == 0f || longSide == 0f) {
            windowManager.defaultDisplay.getMetrics(outMetrics)
            getStatusBarHeight(context)
            val width = outMetrics.widthPixels
            val height = outMetrics.heightPixels
            // Example: a landscape reading of 1920x1080 gives shortSide 1080 and longSide 1920,
            // the same as a portrait reading.
            if (width > height) {
                shortSide = height.toFloat()
                longSide = width.toFloat()
            } else {
                shortSide = width.toFloat()
                longSide = height.toFloat()
            }
            cachedStatusBarHeight =
                getStatusBarHeight(context).toFloat()
        }
    }

    /**
     * Reads the static int field fieldName of class className and uses it as a resource id.
     * Any failure returns defaultSize.
     */
    private fun getInternalDimenSize(context: Context, className: String, fieldName: String, defaultSize: Int): Int {
        try {
            @SuppressLint("PrivateApi") val dimenClass = Class.forName(className)
            val dimenInstance = dimenClass.newInstance()
            // The field's value is turned into text and parsed back to an int, which is then used
            // as the dimension resource id.
            return context.resources.getDimensionPixelSize(Integer.parseInt(dimenClass.getField(fieldName)[dimenInstance].toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultSize
    }

    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        // The dimension is looked up by name in the platform's own resources; the fallback of 48
        // is returned as a raw pixel count, without density scaling.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = context.resources.getDimensionPixelSize(id)
        if (height == -1) {
            height = getInternalDimenSize(context,"com.android.internal.R\$dimen", "system_bar_height", 48)
        }
        return height
    }

    /**
     * Example: with longSide 1920, a design height of 100 becomes round(100 * 1920 / 1280) = 150.
     */
    fun scaleHeight(height: Int): Int = Math.round(height * longSide / DESIGN_HEIGHT)

    fun scaleWidth(width: Int): Int = Math.round(width * shortSide / DESIGN_WIDTH)

    /**
     * The denominator subtracts the cached status bar height, so this ratio differs from the one
     * scaleHeight uses; with longSide 1920 and a 60 px bar it is 1920 / 1220, about 1.574.
     */
    fun getHeightRatio(): Float = longSide / (DESIGN_HEIGHT - cachedStatusBarHeight)

    fun getWidthRatio(): Float = shortSide / DESIGN_WIDTH

    companion object {
        const val DESIGN_WIDTH = 720F
        const val DESIGN_HEIGHT = 1280F
        var shortSide = 0F
        var longSide = 0F
        var cachedStatusBarHeight = 0F
        private var instance: ScreenAdapter? = null

        @JvmStatic
        fun obtain(): ScreenAdapter? {
            if (instance == null) {
                throw RuntimeException("UiUtil\u5e94\u8be5\u5148\u8c03\u7528\u542b\u6709\u6784\u9020\u65b9\u6cd5\u8fdb\u884c\u521d\u59cb\u5316")
            }
            return instance
        }

        fun init(context: Context): ScreenAdapter? {
            // Only the first context is used; later calls return the existing instance unchanged.
            if (instance == null) instance = ScreenAdapter(context)
            return instance
        }

        /**
         * These read the resources' metrics on every call instead of the cached sides, so width
         * and height are not reordered.
         */
        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    }
}
