// Stand-in for the cloud-storage service that the cloud tool's screens read (not rebuilt): each camera's
// cloud-storage status, its stored clips and its encrypted pictures, from the data file's "cloudStorage" key.
// The pictures are served by the local HTTP stand-in (standin.update.UpdateServer, cloud/<devId>/<file>)
// encrypted as the cloud stores them: a 64-byte header (4 bytes, the 16-byte IV, 44 bytes) and AES/CBC/PKCS5.
package com.tuya.smart.standin

import com.tuya.smart.android.camera.sdk.bean.CloudStatusBean
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import org.json.JSONObject
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object StandInCloudTool {
    private const val PICTURES = "/tuya-standin/"

    private val data: JSONObject by lazy {
        JSONObject(CloudStandIn::class.java.getResourceAsStream("/tuya-standin.json")!!.bufferedReader().use { it.readText() })
            .getJSONObject("cloudStorage")
    }

    /** The camera's entry, if it is one of the logged-in account's cameras. */
    private fun camera(devId: String?): JSONObject? =
        CloudStandIn.device(devId)?.takeIf { it.ipc }?.let { data.optJSONObject(it.bean.devId) }

    /** The camera's cloud-storage status. */
    fun queryCloudStatus(devId: String?, callback: ITuyaResultCallback<CloudStatusBean>) {
        val status = camera(devId)?.getInt("status")
        CloudStandIn.post {
            if (status == null) callback.onError("DEVICE_NOT_EXIST", "设备不存在")
            else callback.onSuccess(CloudStatusBean().apply { this.status = status })
        }
    }

    /** The camera's stored clips, oldest first, with the alarm range of those that hold one. */
    fun queryTimeRanges(devId: String?, callback: ITuyaResultCallback<List<CloudToolTimeRangeBean>>) {
        val clips = camera(devId)?.getJSONArray("clips")?.let { list ->
            (0 until list.length()).map { i ->
                val c = list.getJSONArray(i)
                val t = (0 until c.length()).map { (CloudStandIn.dateFormat().parse(c.getString(it))!!.time / 1000).toInt() }
                val motion = if (t.size == 4) TimeRangeBean().apply { startTime = t[2]; endTime = t[3] } else null
                CloudToolTimeRangeBean(motion, devId, videoStartTime = t[0], videoEndTime = t[1])
            }
        }
        CloudStandIn.post {
            if (clips == null) callback.onError("DEVICE_NOT_EXIST", "设备不存在") else callback.onSuccess(clips)
        }
    }

    /** The encrypted address "url@key" of the camera's n-th picture on the HTTP stand-in at [base], or null. */
    fun pictureAddress(base: String, devId: String, index: Int): String? =
        camera(devId)?.getJSONArray("pictures")?.optString(index)?.takeIf { it.isNotEmpty() }
            ?.let { "${base}cloud/$devId/$it" }

    /** The encrypted file served at path "cloud/<devId>/<file>", or null when the data has no such picture. */
    fun encryptedPicture(path: String): ByteArray? {
        val parts = path.removePrefix("/").split("/")
        if (parts.size != 3 || parts[0] != "cloud") return null
        val pictures = data.optJSONObject(parts[1])?.getJSONArray("pictures") ?: return null
        val entry = (0 until pictures.length()).map { pictures.getString(it) }.firstOrNull { it.startsWith(parts[2] + "@") }
            ?: return null
        val plain = CloudStandIn::class.java.getResourceAsStream(PICTURES + parts[2])?.use { it.readBytes() } ?: return null
        // The same picture always gets the same IV, so a wrong key fails the same way every time.
        val iv = MessageDigest.getInstance("MD5").digest(path.toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(entry.substringAfter("@").toByteArray(), "AES"), IvParameterSpec(iv))
        val header = ByteArray(64)
        System.arraycopy(iv, 0, header, 4, 16)
        return header + cipher.doFinal(plain)
    }
}
