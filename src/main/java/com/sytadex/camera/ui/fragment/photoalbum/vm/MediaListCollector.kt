/*
 * A flow collector that ignores each emitted Unit and passes its held media list to the callback
 * every time a value is emitted.
 */
package com.sytadex.camera.ui.fragment.photoalbum.vm

import com.sytadex.camera.bean.MediaBean

import kotlinx.coroutines.flow.FlowCollector

class MediaListCollector(
    private val onResult: (MutableList<MediaBean>) -> Unit,
    private val mediaBeans: MutableList<MediaBean>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        onResult(mediaBeans)
    }
}
