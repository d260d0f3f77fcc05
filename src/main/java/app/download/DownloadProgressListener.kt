/*
 * Callback contract that reports downloaded and total byte counts on progress, on finish and on
 * pause.
 */
package app.download

interface DownloadProgressListener {

    fun onProgress(downloadBytes: Long, totalBytes: Long)

    fun onDownloadFinished(downloadBytes: Long, totalBytes: Long)

    fun onDownloadPaused(downloadBytes: Long, totalBytes: Long)

}
