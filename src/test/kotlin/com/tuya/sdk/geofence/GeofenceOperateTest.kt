package com.tuya.sdk.geofence

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.geofence.huawei.HwGeoFenceTransitionsJobIntentService
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.lib.SceneService
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener
import com.tuya.smart.sdk.bean.LocationInfo
import com.tuya.smart.standin.CloudStandIn
import com.tuya.smart.standin.StandInLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Geofence operations from the component registry, on the HMS and Google Play services stand-ins. */
@RunWith(RobolectricTestRunner::class)
class GeofenceOperateTest {
    /**
     * A getter, so each use reads the current test's application, not one captured at
     * construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /** The transitions that the handler logged, as (type, fence id). */
    private val transitions get() = ShadowLog.getLogsForTag(HwGeofenceTransitionHandler.TAG)
        .map { it.msg.split(" ").let { words -> words[3].toInt() to words[1] } }

    @Before
    fun setUp() = CloudStandIn.reset()

    /**
     * Installing a package through the shadow package manager is what the HMS and Play services
     * checks see.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })

    private fun operate(): ITuyaGeoFenceOperate =
        PluginManager.service(ITuyaGeoFenceOperatePlugin::class.java).geoFenceOperateInstance

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** "ok", or the failure's message. */
    private fun call(block: (OnTuyaGeoFenceStatusListener) -> Unit): String? {
        // The listener must have answered by the time the main looper is idle. null means it never
        // answered, or failed with no message.
        var result: String? = null
        block(object : OnTuyaGeoFenceStatusListener {
            override fun onFail(exception: Exception?) { result = exception?.message }
            override fun onSuccess() { result = "ok" }
        })
        idle()
        return result
    }

    /**
     * Every fence shares this centre and a radius of 200; only the id differs.
     */
    private fun home(id: String) = LocationInfo().apply {
        geoFenceId = id; address = "家"; lat = 31.2304; lng = 121.4737; geoFenceRadius = 200
    }

    /** The broadcasts that reached HwGeoFenceReceiver queued job 111; runs its work as the job would. */
    private fun runGeofenceJob() {
        idle()
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        // A pending job 111 shows that the transition broadcasts reached the receiver.
        assertTrue(scheduler.allPendingJobs.any { it.id == 111 })
        // Only broadcasts carrying EXTRA_CONVERSION are fence transitions. Each goes to a fresh
        // service, as the scheduled job would deliver it.
        shadowOf(app).broadcastIntents.filter { it.hasExtra(StandInLocation.EXTRA_CONVERSION) }
            .forEach { HwGeoFenceTransitionsJobIntentService().onHandleWork(Intent(it)) }
        // Cancelling the job and clearing the broadcasts keeps this round's transitions from being
        // replayed by the next run.
        scheduler.cancel(111)
        shadowOf(app).clearBroadcastIntents()
    }

    /** One test: the operate singleton lives as long as the process, past a test's application. */
    @Test
    fun huaweiFencesAddFireAndRemove() {
        install(HuaweiApiChecker.HMS_CORE_PACKAGE)
        val operate = operate()
        assertTrue(operate is HuaweiGeoFenceOperate)
        // Start a few kilometres from the centre, outside every fence.
        StandInLocation.moveTo(app, 31.25, 121.50)
        // The first argument is the transition type the fence reports: 1 for fence_home, 2 for the
        // other two, as the logged types below show.
        assertEquals("ok", call { operate.addGeoFence(1, 0, home("fence_home"), it) })
        assertEquals("ok", call { operate.addGeoFence(2, 0, home("fence_leave"), it) })
        assertEquals("ok", call { operate.addGeoFence(2, 0, home("fence_other"), it) })

        // About 70 m from the centre (0.0006 in latitude, 0.0003 in longitude), inside all three
        // fences.
        StandInLocation.moveTo(app, 31.2310, 121.4740)
        runGeofenceJob()
        // only the enter fence asks for entering
        assertEquals(listOf(1 to "fence_home"), transitions)

        // fence_other is removed before leaving, so only fence_leave reports the exit.
        assertEquals("ok", call { operate.removeGeoFence("fence_other", it) })
        StandInLocation.moveTo(app, 31.30, 121.60)
        runGeofenceJob()
        assertEquals(listOf(1 to "fence_home", 2 to "fence_leave"), transitions)

        assertEquals("ok", call { operate.removeAllGeoFence(it) })
        // Back at the centre after removeAllGeoFence: no transition broadcast may appear.
        StandInLocation.moveTo(app, 31.2304, 121.4737)
        idle()
        assertTrue(shadowOf(app).broadcastIntents.none { it.hasExtra(StandInLocation.EXTRA_CONVERSION) })

        // The scene library's ext service, for an account of another region than the cloud's: a scene's
        // fence added, the cloud's fences (fence_arrive of the account's automation) registered again.
        StandInLocation.moveTo(app, 31.30, 121.60)
        // Logging in as a second account gives resetGeofence cloud fences to register.
        CloudStandIn.login("1", "2025550143", "123456")
        val ext = SceneService.extService()
        var added: String? = null
        ext.addGeofence(SceneCondition().apply {
            entityType = 10; entityId = "fence_scene"; expr = listOf(listOf("\$action", "==", "enter"))
            extraInfo = SceneCondition.ExtraInfo().apply {
                geotitle = "家"; center = mapOf("latitude" to 31.2304, "longitude" to 121.4737); radius = 200
            }
        }, object : IResultCallback<Unit> {
            override fun onSuccess(result: Unit?) { added = "ok" }
            override fun onError(errorCode: String?, errorMessage: String?) { added = errorMessage }
        })
        // resetGeofence registers the cloud's fences again, alongside the scene's fence just
        // added.
        ext.resetGeofence()
        idle()
        assertEquals("ok", added)
        // Clears the earlier transitions so that only this round's are read.
        ShadowLog.clear()
        StandInLocation.moveTo(app, 31.2310, 121.4740)
        runGeofenceJob()
        // Compared as a set because the order of the two fences' transitions is not fixed.
        assertEquals(setOf(1 to "fence_scene", 1 to "fence_arrive"), transitions.toSet())
        // Removes this round's fences before the test ends.
        ext.removeAllGeofence()
        idle()
    }

    @Test
    fun googleWithoutPlayServicesFails() {
        val operate = operate()
        assertTrue(operate is GoogleGeoFenceOperate)
        // The missing-services failure reaches the listener as an exception message.
        assertEquals("Google Play services is missing", call { operate.addGeoFence(1, 0, home("fence_home"), it) })
        install("com.google.android.gms")
        assertEquals("ok", call { operate.addGeoFence(1, 0, home("fence_home"), it) })
    }
}
