package com.sytadex.camera.utils

import android.content.Context
import android.os.Environment

/**
 * Public storage folders by number, counted from 1 in Environment's order of standard folders:
 * 1 Music, 2 Podcasts, 3 Ringtones, 4 Alarms, 5 Notifications, 6 Pictures, 7 Movies, 8 Download, 9 DCIM,
 * 10 Documents.
 */
class StoragePaths(private val context: Context) {
    /**
     * This order must match the numbers in the class comment, because getDirectory indexes it from
     * 1.
     */
    private val folders = arrayOf(
        Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PODCASTS, Environment.DIRECTORY_RINGTONES,
        Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_PICTURES,
        Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DCIM,
        Environment.DIRECTORY_DOCUMENTS
    )

    /**
     * index is 1-based: 1 gives Music and 10 gives Documents. A value of 0 or above 10 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getDirectory(index: Int): String =
        Environment.getExternalStoragePublicDirectory(folders[index - 1]).path
}
