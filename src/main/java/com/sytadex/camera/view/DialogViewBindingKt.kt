/*
 * Lazily inflates the dialog's binding by reflectively calling its static inflate(LayoutInflater),
 * then installs the root as content view.
 */
package com.sytadex.camera.view

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

inline fun <reified VB : ViewBinding> Dialog.viewBinding() = lazy {
    VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater).let {
        val binding = it as VB
        setContentView(binding.root)
        binding
    }
}
