package com.sytadex.camera.view.web

import android.view.View
import android.widget.ProgressBar

/**
 * Shows a web page's loading progress on a ProgressBar: visible from start() until 100 %.
 */
class WebProgressHelper(private var progressBar: ProgressBar?) {

    fun start() {
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE
    }

    fun setProgress(progress: Int) {
        // After release() the bar is dropped, and every call does nothing.
        val bar = progressBar ?: return
        bar.progress = progress
        // A value of 100 or more hides the bar, and a later lower value shows it again.
        bar.visibility = if (progress >= 100) View.GONE else View.VISIBLE
    }

    fun release() {
        progressBar = null
    }
}
