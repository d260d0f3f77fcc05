// The OTA service's file downloader interface.
package com.tuya.sdk.ota.service;

public interface Downloader {

    interface DownloadListener {
        void onProgress(int progress);

        void onError(int errorCode, String errorMsg);

        /**
         * filePath is the absolute path of the written file.
         */
        void onDownloadFinish(String filePath);
    }

    /**
     * The listener is read when each event is delivered, so replacing it redirects later events.
     */
    void setDownloadListener(DownloadListener listener);

    /** Fetches url into the folder dirPath; the listener hears on the main thread. */
    void download(String url, String dirPath, long fileSize);
}
