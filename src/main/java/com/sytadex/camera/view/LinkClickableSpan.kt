package com.sytadex.camera.view

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable link in dialog text; the colour comes from the span set beside it, without underline.
 */
abstract class LinkClickableSpan : ClickableSpan() {
    /**
     * super is not called, so neither the default link colour nor the underline is applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
