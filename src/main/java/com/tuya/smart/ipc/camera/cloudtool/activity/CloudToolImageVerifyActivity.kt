/*
 * Reads the "url@key" extra and splits it with encryptInfo. If there is no url, it shows a
 * failure. Otherwise it starts a download into cacheDir/cloudTool, passing the key's bytes. The
 * listener reports progress, then decodes the finished file as a bitmap, or shows the failure
 * message. The running call is kept so onDestroy can cancel it.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.ipc.camera.cloudtool.extension.encryptInfo
import com.tuya.smart.ipc.camera.cloudtool.utils.DownloadManager
import okhttp3.Call
import java.io.File

/**
 * Route "activity_cloud_tool_image_verify": downloads the encrypted picture "url@key" of the extras
 * (EXTRA_ENCRYPT_URL) into the cache, decrypts it with its key and shows it, or tells why it failed.
 */
class CloudToolImageVerifyActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_ENCRYPT_URL = "encryptUrl"
    }

    /**
     * Stays null when the extra gives no url, so onDestroy then has nothing to cancel.
     */
    private var call: Call? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_tool_image_verify)
        val address = intent.getStringExtra(EXTRA_ENCRYPT_URL)
        val state = findViewById<TextView>(R.id.cloud_tool_verify_state)!!
        val image = findViewById<ImageView>(R.id.cloud_tool_verify_image)!!
        findViewById<TextView>(R.id.cloud_tool_verify_url)!!.text = address
        // The extra may be null, and encryptInfo is called on it as it is.
        val (url, key) = address.encryptInfo()
        // A missing url ends onCreate here, so no download is started.
        if (url == null) {
            state.text = getString(R.string.ipc_cloud_tool_verify_failed, address)
            return
        }
        val listener = object : DownloadManager.OnDownloadListener {
            override fun onDownloadSuccess(filePath: String) {
                val bytes = File(filePath).readBytes()
                // BitmapFactory returns null when the bytes are not a decodable image. That makes
                // the image empty and the state show the failed text with the file path.
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                image.setImageBitmap(bitmap)
                state.text = if (bitmap != null) getString(R.string.ipc_cloud_tool_verify_success)
                else getString(R.string.ipc_cloud_tool_verify_failed, filePath)
            }

            override fun onDownloading(progress: Int) {
                state.text = getString(R.string.ipc_cloud_tool_downloading, progress)
            }

            override fun onDownloadFailed(message: String?) {
                state.text = getString(R.string.ipc_cloud_tool_verify_failed, message)
            }
        }
        // The progress text is set to 0 before the download starts, so the state never shows blank
        // while waiting.
        state.text = getString(R.string.ipc_cloud_tool_downloading, 0)
        // A null key passes null bytes to the download.
        call = DownloadManager.download(url, File(cacheDir, "cloudTool").path, DownloadManager.getFileName(url),
            key?.toByteArray(), listener)
    }

    override fun onDestroy() {
        // Cancelling the saved call stops a download still in progress when the screen goes away.
        call?.cancel()
        super.onDestroy()
    }
}
