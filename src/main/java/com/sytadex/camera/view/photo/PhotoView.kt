package com.sytadex.camera.view.photo

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The viewer's page image for a local picture, shown whole in the page. */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        // Scaled up or down to fit inside the page without cropping, with the aspect ratio kept.
        scaleType = ScaleType.FIT_CENTER
    }
}
