/*
 * Deletes an image by file path. It prefers the MediaStore row whose _data column holds that path
 * and falls back to deleting the file directly when no row matches. Results reach the callback
 * only on the call marked isLast, so a loop over many images hears back once.
 */
package com.sytadex.camera.utils

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import java.io.File

object ImageDeleter {

    fun deleteImage(activity: FragmentActivity, imgPath: String, isLast: Boolean, callBack: (Boolean) -> Unit) {
        val contentResolver = activity.contentResolver
        // The query matches the exact path string, so a path spelled differently from the stored
        // one falls through to File.delete.
        val cursor: Cursor = MediaStore.Images.Media.query(
            contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            "_data=?", arrayOf(imgPath), null
        )
        try {
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(0)
                val contentUri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                val effectNum = contentResolver.delete(contentUri, null, null)
                // The callback fires only for the last item, on success or when deleting throws.
                if (effectNum > 0  && isLast) {
                    callBack.invoke(true)
                }
            } else {
               val result = File(imgPath).delete()
                if (result  && isLast) {
                    callBack.invoke(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (isLast) callBack.invoke(false)
        } finally {
            // The cursor is closed on every path, including after an exception or a callback.
            cursor.close()
        }
    }
}
