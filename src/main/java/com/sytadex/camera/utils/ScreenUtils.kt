package com.sytadex.camera.utils

import android.content.Context

/**
 * Display sizes and dp conversion for the current context.
 */
object ScreenUtils {
    val converter = Converter()

    class Converter {
        // Rounds half up. For example, 1.5 dp at density 3.0 gives 4.5 + 0.5 = 5 px.
        fun dpToPx(context: Context, dp: Float): Int =
            (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun height(context: Context): Int = context.resources.displayMetrics.heightPixels
}
