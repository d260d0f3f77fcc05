/*
 * Each test starts UpdateServer and sets ApiHosts.URL_PROPERTY to its base URL. The service that
 * ApiServiceHolder builds therefore posts there. tearDown clears the property and stops the
 * server. check sends a build number and returns the unwrapped data list.
 */
package app.network

import com.sytadex.camera.AppBuildConfig
import com.sytadex.camera.bean.UpVerRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.update.UpdateServer

/** The update check (POST vcp/upver through the app's Retrofit client) against the local stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpVersionServiceTest {
    private lateinit var base: String

    @Before
    fun setUp() {
        // The returned base is also the prefix expected in the offered file URL below.
        base = UpdateServer.start(0)
        System.setProperty(ApiHosts.URL_PROPERTY, base)
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiHosts.URL_PROPERTY)
        UpdateServer.stop()
    }

    private fun check(build: Long) = runBlocking {
        // "acmecam" is AppConfig.APP_KEY, the key MainActivity sends
        ApiServiceHolder.getService(UpVersionService::class.java).checkUpVersion(UpVerRequest("acmecam", build)).data()!!
    }

    @Test
    fun newerBuildIsOffered() {
        // The app's own versionCode yields exactly one offer, build 6.
        val items = check(AppBuildConfig.versionCode.toLong())

        assertEquals(1, items.size)
        val item = items[0]
        assertEquals(6, item.buildNo)
        assertEquals("1.0.5", item.displayVersion)
        assertEquals(0, item.upgradePolicy)
        assertTrue(item.description!!.startsWith("1.新增云台控制灵敏度设置。"))
        // Picks the last file entry whose build number matches the offered item.
        val file = item.files!!.last { it.buildNo == item.buildNo }
        assertEquals(base + "files/Anxinbao-1.0.5.apk", file.fileUrl)
    }

    @Test
    fun noNewerBuildGivesEmptyList() {
        // Build 6 is the offered build itself, so nothing newer is returned.
        assertTrue(check(6).isEmpty())
    }
}
