// Stand-in for the cloud-storage service that the cloud tool's screens read (not rebuilt): each camera's
// cloud-storage status and its stored clips (the tool's requests, answered through StandInApis) and its
// encrypted pictures, from the data file's "cloudStorage" key.
// The pictures are served by the local HTTP stand-in (standin.update.UpdateServer, cloud/<devId>/<file>)
// encrypted as the cloud stores them: a 64-byte header (4 bytes, the 16-byte IV, 44 bytes) and AES/CBC/PKCS5.
package com.tuya.smart.standin

import com.tuya.smart.android.network.TuyaApiParams
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object StandInCloudTool {
    private val data: JSONObject by lazy {
        JSONObject(CloudStandIn.dataText())
            .getJSONObject("cloudStorage")
    }

    /** The camera's entry, if it is one of the logged-in account's cameras. */
    private fun camera(devId: String?): JSONObject? =
        CloudStandIn.device(devId)?.takeIf { it.ipc }?.let { data.optJSONObject(it.bean.devId) }

    /** The cloud tool's requests, by API name (see CloudToolBusiness). */
    const val STATUS = "tuya.m.ipc.cloud.tool.status"
    const val CLIPS = "tuya.m.ipc.cloud.tool.clips"
    val APIS = setOf(STATUS, CLIPS)

    /**
     * The camera's cloud-storage status, or its stored clips: start and end in epoch seconds, and
     * the alarm's range ("motion") of those that hold one.
     */
    fun answer(params: TuyaApiParams): String {
        val camera = camera(params.postData["devId"]?.toString()) ?: throw StandInApis.Failure("DEVICE_NOT_EXIST", "设备不存在")
        if (params.apiName == STATUS) return JSONObject().put("status", camera.getInt("status")).toString()
        val clips = camera.getJSONArray("clips")
        return JSONArray((0 until clips.length()).map { i ->
            val c = clips.getJSONArray(i)
            val t = (0 until c.length()).map { CloudStandIn.dateFormat().parse(c.getString(it))!!.time / 1000 }
            JSONObject().put("startTime", t[0]).put("endTime", t[1]).apply {
                if (t.size == 4) put("motion", JSONObject().put("startTime", t[2]).put("endTime", t[3]))
            }
        }).toString()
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
        val plain = CloudStandIn.pictureFile(parts[2]) ?: return null
        // The same picture always gets the same IV, so a wrong key fails the same way every time.
        val iv = MessageDigest.getInstance("MD5").digest(path.toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(entry.substringAfter("@").toByteArray(), "AES"), IvParameterSpec(iv))
        val header = ByteArray(64)
        System.arraycopy(iv, 0, header, 4, 16)
        return header + cipher.doFinal(plain)
    }
}
