/*
 * Shows a fixed-size, centered loading dialog that outside touches cannot dismiss, with an
 * optional message line.
 */
package com.sytadex.camera.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import com.sytadex.camera.R
import com.sytadex.camera.databinding.DialogLoadingViewBinding
import com.sytadex.camera.utils.ScreenUtils

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialog) {

    private val binding by viewBinding<DialogLoadingViewBinding>()

    init {
        setCanceledOnTouchOutside(false)

        // Reading the lazy binding forces inflation and setContentView during construction, not on
        // the first setMessage call.
        binding
        val window = window!!
        val params = window.attributes
        params.width = ScreenUtils.converter.dpToPx(context, 230F)
        params.height = ScreenUtils.converter.dpToPx(context, 110F)
        params.gravity = Gravity.CENTER
        window.attributes = params
    }


    fun setMessage(msg: String?) {
        // Null or empty messages leave the current text unchanged.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        binding.tvMsg.text = msg
    }

}
