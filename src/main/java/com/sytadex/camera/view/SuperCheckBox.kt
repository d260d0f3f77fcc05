package com.sytadex.camera.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The pick mark of an album cell. It only shows the row's checked state: taps go through to the
 * cell, which toggles the row.
 */
class SuperCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    init {
        // Neither clickable nor focusable, so taps and focus go to the cell. The mark changes only
        // when code sets checked.
        isClickable = false
        isFocusable = false
    }
}
