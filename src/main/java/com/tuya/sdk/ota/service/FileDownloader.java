// The OTA service's firmware download: a real HTTP GET with OkHttp on a background thread into the given
// folder, named after the URL's last segment; progress, error (the HTTP status, or -1 when the fetch fails) and
// the file's path go to the listener on the main thread.
package com.tuya.sdk.ota.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader implements Downloader {
    /**
     * One OkHttpClient shared by every instance, so OkHttp's connection pool and dispatcher are
     * reused across downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    public FileDownloader(Context context) {
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void download(String url, String dirPath, long fileSize) {
        // Each call starts its own thread. Two downloads on one instance report to the same
        // listener.
        new Thread(() -> fetch(url, dirPath, fileSize), "FileDownloader").start();
    }

    private void fetch(String url, String dirPath, long fileSize) {
        File dir = new File(dirPath);
        // The name is everything after the last '/', so ".../fw/a.bin" gives "a.bin". A URL ending
        // in '/' gives "" and falls back to firmware.bin.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(dir, name.isEmpty() ? "firmware.bin" : name);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // An HTTP error returns before the folder or file is touched.
            if (!response.isSuccessful() || response.body() == null) {
                int code = response.code();
                String message = response.message();
                main.post(() -> { if (listener != null) listener.onError(code, message); });
                return;
            }
            // The server's length wins. Without one (-1), the caller's fileSize is used, and when
            // both are unknown total stays at most 0.
            long total = response.body().contentLength() > 0 ? response.body().contentLength() : fileSize;
            // A folder that cannot be created becomes an IOException, which the catch below turns
            // into onError(-1).
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With total 2000 and 500 bytes done this gives 25. The cap keeps it at 100 if
                    // more arrives than announced, and it stays 0 when total is unknown. The check
                    // below posts only changed values, so at most one post per percent.
                    int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        main.post(() -> { if (listener != null) listener.onProgress(percent); });
                    }
                }
            }
            String path = file.getAbsolutePath();
            main.post(() -> { if (listener != null) listener.onDownloadFinish(path); });
        } catch (IOException | IllegalArgumentException e) {
            String message = String.valueOf(e.getMessage());
            main.post(() -> { if (listener != null) listener.onError(-1, message); });
        }
    }
}
