package com.sytadex.camera.view.photo

import android.content.Context
import android.util.AttributeSet
import com.tuya.drawee.view.DecryptImageView

/** The viewer's page image for an alarm picture, decrypted with its key (url@key) or shown from its URL. */
class PhotoDecView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DecryptImageView(context, attrs, defStyleAttr) {
    init {
        // FIT_CENTER keeps the aspect ratio and shows the whole picture within the page, leaving
        // bars where the shapes differ.
        scaleType = ScaleType.FIT_CENTER
    }
}
