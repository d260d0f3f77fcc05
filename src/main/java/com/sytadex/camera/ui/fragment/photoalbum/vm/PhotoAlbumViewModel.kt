/*
 * Builds the photo album by reading image rows and then video rows from two MediaStore cursors
 * into one list of MediaBean. Only files whose display name before the first dot parses as a Long
 * are kept. The read runs in safeFlow on the IO dispatcher, onCompletion closes both cursors, and
 * MediaListCollector hands the list to the caller. Images come before videos, each in cursor
 * order.
 */
package com.sytadex.camera.ui.fragment.photoalbum.vm

import android.annotation.SuppressLint
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.sytadex.camera.base.BaseViewModel
import com.sytadex.camera.bean.MediaBean
import com.sytadex.camera.utils.formatDayFromMillis

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.Dispatchers

class PhotoAlbumViewModel : BaseViewModel() {
    //查询系统所有视频、图片media库
    @SuppressLint("Range")
    fun loadAlbum(
        imageCursor: Cursor?,
        videoCursor: Cursor?,
        onResult: (MutableList<MediaBean>) -> Unit
    ) {
        // This same list instance is filled by the flow block and then passed to the callback by
        // MediaListCollector.
        val mediaBeans: MutableList<MediaBean> = arrayListOf()
        launch {
            safeFlow {
                //循环查询图片video所有的内容
                if (imageCursor != null) {
                    while (imageCursor.moveToNext()) {
                        // getColumnIndex returns -1 when a column is absent, which the suppressed
                        // Range check would flag, so both cursors must include DATA and
                        // DISPLAY_NAME.
                        val path: String =
                            imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA))
                        val name: String =
                            imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                        // The display name before the first dot is a number of milliseconds; a
                        // file named otherwise is not one of the app's and is left out.
                        val time: String = name.substringBefore(".")
                        // For example, 1234567890123.jpg gives time 1234567890123 and is kept,
                        // while IMG_01.jpg gives IMG_01 and is skipped.
                        if (time.toLongOrNull() == null) continue
                        // Column 0 is read as the row id, so the projection must list the media id
                        // first.
                        val id: Long = imageCursor.getLong(0)
                        val uri: Uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        mediaBeans.add(
                            MediaBean(
                                path,
                                name,
                                formatDayFromMillis(time.toLong()),
                                time.toLong(),
                                uri
                            )
                        )
                    }
                    // If the loop throws, this close is skipped, but the onCompletion handler
                    // below closes both cursors either way.
                    imageCursor.close()
                }
                if (videoCursor != null) {
                    while (videoCursor.moveToNext()) {
                        val path: String =
                            videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA))
                        val name: String =
                            videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                        val time: String = name.substringBefore(".")
                        // Videos follow the same name rule and column-0 id as images but use the
                        // video content URI.
                        if (time.toLongOrNull() == null) continue
                        val id: Long = videoCursor.getLong(0)
                        val uri: Uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        mediaBeans.add(
                            MediaBean(
                                path,
                                name,
                                formatDayFromMillis(time.toLong()),
                                time.toLong(),
                                uri
                            )
                        )
                    }
                    videoCursor.close()
                }
            }.onCompletion { imageCursor?.close(); videoCursor?.close() }.flowOn(Dispatchers.IO)
                .collect(MediaListCollector(onResult, mediaBeans))
        }
    }
}
