/*
 * Robolectric tests of the cloud tool module's routing and its two screens. The home screen shows
 * a camera's cloud storage status and clips. The image-verify screen downloads an encrypted
 * picture, decrypts it and shows it. setUp signs in and builds a plain host activity. open sends a
 * key through CloudToolApp.route, checks which activity the started intent names, and builds that
 * activity from the intent so that its own loading runs. Pictures come from UpdateServer, which
 * tearDown stops after every test.
 */
package com.tuya.smart.ipc.camera.cloudtool

import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sytadex.camera.loggedIn
import com.sytadex.camera.waitFor
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolHomeActivity
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolImageVerifyActivity
import com.tuya.smart.standin.StandInCloudTool
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.update.UpdateServer
import java.io.File

/** The cloud tool's two routes, as the module router opens them, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class CloudToolAppTest {
    private lateinit var host: Activity

    @Before
    fun setUp() {
        loggedIn()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Setting the 24-hour clock fixes how times are formatted, so clip times read 13:02:00
        // instead of a 12-hour form.
        Settings.System.putString(host.contentResolver, "time_12_24", "24")
    }

    @After
    fun tearDown() = UpdateServer.stop()

    /** Routes [key] with [extras] from the host activity and returns the screen it starts. */
    private fun <T : Activity> open(key: String, extras: Bundle, cls: Class<T>): T {
        CloudToolApp().route(host, key, extras, 0)
        // nextStartedActivity takes the intent off the shadow's queue, so each open sees only the
        // activity it started.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun home(devId: String): List<String> {
        val screen = open("activity_cloud_tool_home", Bundle().apply { putString("devId", devId) }, CloudToolHomeActivity::class.java)
        val status = screen.findViewById<TextView>(R.id.cloud_tool_status)!!
        val clips = screen.findViewById<ViewGroup>(R.id.cloud_tool_clips)!!
        // Status and clips come from separate requests, so the wait ends only once the status has
        // text and at least one clip row exists.
        waitFor { status.text.isNotEmpty() && clips.childCount > 0 }
        // The list holds the device line, then the status, then one text per clip child, in
        // on-screen order.
        return listOf(screen.findViewById<TextView>(R.id.cloud_tool_dev_id)!!.text.toString(), status.text.toString()) +
            (0 until clips.childCount).map { (clips.getChildAt(it) as TextView).text.toString() }
    }

    private fun verify(address: String?): CloudToolImageVerifyActivity {
        val screen = open("activity_cloud_tool_image_verify", Bundle().apply { putString("encryptUrl", address) },
            CloudToolImageVerifyActivity::class.java)
        val state = screen.findViewById<TextView>(R.id.cloud_tool_verify_state)!!
        // "下载中" (downloading) stays shown while the request runs; any other text is the final
        // outcome.
        waitFor { !state.text.startsWith("下载中") }
        return screen
    }

    private fun Activity.state() = findViewById<TextView>(R.id.cloud_tool_verify_state)!!.text.toString()

    @Test
    fun homeShowsStatusAndClipsOfTheCamera() {
        // Record and alarm times are listed in clip order; the final "" is a child TextView that
        // has no text.
        assertEquals(listOf("设备：ipc_living_room", "云存储服务已开通",
            "录像时间: 08:15:00 - 08:16:30", "报警时间: 08:15:12 - 08:15:40",
            "录像时间: 13:02:00 - 13:03:00", ""), home("ipc_living_room"))
    }

    @Test
    fun statusOfExpiredAndNotOpenedService() {
        assertEquals(listOf("设备：ipc_garage", "云存储服务已过期", "暂无云存储录像"), home("ipc_garage"))
        assertEquals("云存储服务未开通", home("ipc_doorway")[1])
        // the cloud answers a device that is not the account's camera with its error, on both requests
        assertEquals(listOf("设备：no_such_camera", "设备不存在", "设备不存在"), home("no_such_camera"))
    }

    @Test
    fun unknownKeyOpensNothingAndRequestCodeAsksForResult() {
        // An unknown key starts nothing, so the queue stays empty.
        CloudToolApp().route(host, "activity_cloud_tool_unknown", Bundle(), 0)
        assertNull(shadowOf(host).nextStartedActivity)
        // With request code 7 instead of 0, the route starts the screen for a result and keeps
        // code 7.
        CloudToolApp().route(host, "activity_cloud_tool_home", Bundle(), 7)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        assertEquals(CloudToolHomeActivity::class.java.name, started.intent.component!!.className)
    }

    @Test
    fun pictureIsDownloadedDecryptedAndShown() {
        // The picture address carries a key after its last '@'; wrongKeyIsReported swaps that part
        // for a different key.
        val address = StandInCloudTool.pictureAddress(UpdateServer.start(0), "ipc_living_room", 0)!!
        val screen = verify(address)
        assertEquals("图片解密成功", screen.state())
        assertNotNull(screen.findViewById<ImageView>(R.id.cloud_tool_verify_image)!!.drawable)
        val plain = javaClass.getResourceAsStream("/tuya-standin/alarm_1.png")!!.use { it.readBytes() }
        // The decrypted file saved under cacheDir/cloudTool must match the plain resource byte for
        // byte.
        assertArrayEquals(plain, File(screen.cacheDir, "cloudTool/alarm_1.png").readBytes())
        // A signed link, with slashes in its query, is saved under the name in its path.
        File(screen.cacheDir, "cloudTool/alarm_1.png").delete()
        // The inserted query "?sign=a/b%3D" contains a slash and an escaped '=', yet the saved
        // file is still alarm_1.png, taken from the path.
        assertEquals("图片解密成功", verify(address.replace(".png@", ".png?sign=a/b%3D@")).state())
        assertArrayEquals(plain, File(screen.cacheDir, "cloudTool/alarm_1.png").readBytes())
    }

    @Test
    fun wrongKeyIsReported() {
        val address = StandInCloudTool.pictureAddress(UpdateServer.start(0), "ipc_living_room", 0)!!
        // The decryption error message follows the "图片校验失败：" (check failed) prefix.
        assertEquals("图片校验失败：Decryption failed!", verify(address.substringBeforeLast('@') + "@0000000000000000").state())
    }

    @Test
    fun failedRequestIsReported() {
        val address = StandInCloudTool.pictureAddress(UpdateServer.start(0), "ipc_living_room", 0)!!
        // The server is stopped before the screen opens, so the download cannot connect and the
        // error reaches the state text.
        UpdateServer.stop()
        val state = verify(address).state()
        assertTrue(state, state.startsWith("图片校验失败：Failed to connect"))
    }
}
