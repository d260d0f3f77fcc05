/*
 * Both methods fetch the ClipboardManager from the given context on each call, and reading returns
 * an empty string instead of null when there is no text.
 */
package com.sytadex.camera.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Reads and replaces the text on the system clipboard.
 */
object ClipboardInspector {
    fun getClipboardText(context: Context): String {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is read; no clip, no items, or text that cannot be coerced all
        // give "".
        val clip = manager.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }

    fun setClipboardText(context: Context, text: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is only the clip's label; the content is the text argument, which replaces the
        // whole clipboard.
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
