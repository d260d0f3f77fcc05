/*
 * Checks the composed requests that load a home. The detail request runs its main and secondary
 * parts on a worker thread and fills the relation, panel-info and biz-prop caches. The device-list
 * request refreshes the relations, and ProductPanelInfoCacheModel loads panel info in batches.
 * Every test logs in first. StandInHomeData can mark an API unavailable so that one part fails.
 * loadHome runs one detail request and waits for its answer.
 */
package com.tuya.sdk.home.model.compose

import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.ask
import com.sytadex.camera.loggedIn
import com.sytadex.camera.waitFor
import com.sytadex.camera.HOME
import com.tuya.sdk.home.business.HomeListBusiness
import com.tuya.sdk.home.cache.TuyaHomePatchCacheManager
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager
import com.tuya.sdk.home.event.HomeEventSender
import com.tuya.sdk.home.loadHome
import com.tuya.sdk.home.model.HomeCacheModel
import com.tuya.sdk.home.model.ProductPanelInfoCacheModel
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.ProductPanelInfoBean
import com.tuya.smart.standin.CloudStandIn
import com.tuya.smart.standin.StandInHomeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.function.LongConsumer

/** Jobs 8-10: the composed home-detail and device-list requests and the panel-info batches. */
@RunWith(RobolectricTestRunner::class)
class HomeComposeRequestTest {

    @Before
    fun setUp() = loggedIn()

    private val deviceList get() = PluginManager.service(ITuyaDevicePlugin::class.java).tuyaSmartDeviceInstance

    @Test
    fun detailGivesTheHomeWithOwnersRelationsPanelsAndBizProps() {
        val run = loadHome()

        val home = run.home!!
        assertEquals("我的家", home.name)
        assertEquals(listOf("ipc_living_room", "ipc_garage", "ipc_doorway", "gw_hub", "ble_lock", "ble_band", "ble_sensor", "wifi_plug", "wifi_bulb"), home.deviceList.map { it.devId })
        // Every device response carries the home id, as a string, as its owner.
        assertTrue(run.part.get()!!.deviceRespBeen.all { it.ownerId == "$HOME" })
        val relations = TuyaHomeRelationCacheManager.getInstance()
        assertEquals(HOME, relations.getHomeIdByDevId("ipc_doorway"))
        // Group 7002 holds the garage and doorway cameras.
        assertEquals(listOf("ipc_garage", "ipc_doorway"), relations.getGroupBean(7002)!!.devIds)
        // Panel info cached by the load can be read through the device plugin by product id.
        assertEquals("可视门铃", deviceList.getDeviceProductPanelInfoBean("ipc_pid_doorbell")!!.i18nName)
        assertNotNull(TuyaHomePatchCacheManager.getInstance().getDeviceBizPropBean("ipc_garage"))
    }

    @Test
    fun secondaryFailureFallsBackToLocalBizProps() {
        loadHome()
        // The first load filled the biz-prop cache. Clearing it and failing the secondary API
        // leaves the second load to find biz props another way.
        TuyaHomePatchCacheManager.getInstance().clear()
        assertNull(TuyaHomePatchCacheManager.getInstance().getDeviceBizPropBean("ipc_garage"))
        StandInHomeData.unavailable += HomeListBusiness.API_HOME_SECONDARY

        val run = loadHome()

        // The main part still succeeded, so all nine devices are present.
        assertEquals(9, run.home!!.deviceList.size)
        // Biz props are back even though the secondary call failed.
        assertNotNull(TuyaHomePatchCacheManager.getInstance().getDeviceBizPropBean("ipc_garage"))
    }

    @Test
    fun permissionDeniedSendsHomeDelete() {
        val deleted = mutableListOf<Long>()
        val listener = LongConsumer { deleted += it }
        HomeEventSender.addHomeDeleteListener(listener)
        try {
            val run = loadHome(4242L)

            assertEquals("PERMISSION_DENIED", run.errorCode)
            // The delete event can arrive after the failure callback, so the test waits for it.
            waitFor { deleted.isNotEmpty() }
            assertEquals(listOf(4242L), deleted)
        } finally {
            HomeEventSender.removeHomeDeleteListener(listener)
        }
    }

    @Test
    fun deviceListComposeRefreshesTheRelations() {
        // The device is removed from the cloud before the request, so the refreshed relations no
        // longer place it in the home.
        CloudStandIn.removeDevice("ipc_garage")
        val business = HomeListBusiness()
        val request = HomeDeviceListComposeRequest.Builder(CountDownLatch(2))
            .add(HomeDeviceListRequest(business, HOME)).add(SecondaryHomeDetailInfoRequest(business, HOME)).build(HOME)
        request.setHomeCacheModel(HomeCacheModel(ApplicationProvider.getApplicationContext()))
        var result: Boolean? = null
        request.setComposeMissionCallback(object : TuyaGetHomeListComposeCallback<Boolean> {
            override fun onSuccess(ok: Boolean) { result = ok }
            override fun onFailure(errorCode: String, errorMsg: String) { result = false }
        })
        Thread(request).start()
        waitFor { result != null }

        assertEquals(true, result)
        // 0 is what the relation cache gives for a device in no home.
        assertEquals(0L, TuyaHomeRelationCacheManager.getInstance().getHomeIdByDevId("ipc_garage"))
        assertEquals(8, TuyaHomeRelationCacheManager.getInstance().getDevList(HOME)!!.size)
    }

    @Test
    fun panelInfoIsLoadedInBatchesOfTwenty() {
        val ids = listOf("ipc_pid_indoor", "ipc_pid_outdoor", "ipc_pid_doorbell", "plug_pid_10a", "plug_pid_16a",
            "switch_pid_1g", "switch_pid_2g", "switch_pid_3g", "light_pid_bulb", "light_pid_strip", "light_pid_ceiling",
            "curtain_pid_motor", "lock_pid_wifi", "sensor_pid_door", "sensor_pid_pir", "sensor_pid_smoke",
            "sensor_pid_water", "sensor_pid_th", "gw_pid_zigbee", "ir_pid_remote", "fan_pid_tower", "heater_pid_oil",
            "purifier_pid_air", "robot_pid_sweep")
        // The 24 ids plus one empty id make 25 products.
        val products = (ids + "").map { id -> ProductBean().apply { this.id = id } }
        var loaded: List<ProductPanelInfoBean>? = null

        ProductPanelInfoCacheModel().getAllProductPanelInfo(products, object : ITuyaDataCallback<List<ProductPanelInfoBean>> {
            override fun onSuccess(result: List<ProductPanelInfoBean>) { loaded = result }
            override fun onError(errorCode: String, errorMessage: String) { loaded = emptyList() }
        })
        waitFor { loaded != null }

        // The empty id yields no panel info, and the order of the ids is kept.
        assertEquals(ids, loaded!!.map { it.productId })
        // The 24 real ids go out as a batch of 20 and then one of 4; the empty id is never
        // requested.
        assertEquals(listOf(20, 4), StandInHomeData.panelInfoRequests.map { it.size })
        assertEquals("扫地机器人", deviceList.getDeviceProductPanelInfoBean("robot_pid_sweep")!!.i18nName)
    }

    @Test
    fun panelInfoOfNoProductsOrUnknownOnesIsEmpty() {
        fun load(products: List<ProductBean>) =
            ask<List<ProductPanelInfoBean>> { ProductPanelInfoCacheModel().getAllProductPanelInfo(products, it) }.result!!

        assertTrue(load(emptyList()).isEmpty())
        // An unknown product gives an empty list, not an error.
        assertTrue(load(listOf(ProductBean().apply { id = "pid_unknown" })).isEmpty())
    }
}
