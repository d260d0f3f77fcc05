/*
 * Checks the device biz-prop caches. TuyaHomePatchCacheManager and TuyaDeviceBizPropMemoryCache
 * keep beans by home and by device id; TuyaHomePatch fetches one home's list and reads it back.
 * Tests that touch the patch caches log in and load the home first. put merges into what the load
 * cached, so ipc_doorway, never put here, is still listed after a removal.
 */
package com.tuya.sdk.home.cache

import com.sytadex.camera.loggedIn
import com.sytadex.camera.waitFor
import com.sytadex.camera.HOME
import com.tuya.sdk.home.loadHome
import com.tuya.sdk.home.presenter.TuyaHomePatch
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 12-14: the biz-prop caches and the per-home patch access. */
@RunWith(RobolectricTestRunner::class)
class HomeBizPropCachesTest {

    /**
     * otaUpgradeStatus is the field the tests watch to see an update land.
     */
    private fun prop(devId: String, status: Int = 0) = DeviceBizPropBean().apply { this.devId = devId; otaUpgradeStatus = status }

    @Test
    fun patchCacheManagerPutsUpdatesRemovesAndClears() {
        loggedIn()
        loadHome()
        val cache = TuyaHomePatchCacheManager.getInstance()
        cache.putDeviceBizPropList(HOME, listOf(prop("ipc_living_room", 1), prop("ipc_garage")))

        // update finds the device by id alone, without a home id.
        cache.update("ipc_garage", 2)
        assertEquals(2, cache.getDeviceBizPropBean(HOME, "ipc_garage")!!.otaUpgradeStatus)
        // A lookup by device id alone finds a bean put under a home.
        assertEquals(1, cache.getDeviceBizPropBean("ipc_living_room")!!.otaUpgradeStatus)
        cache.remove(HOME, "ipc_living_room")
        // ipc_garage keeps its place ahead of ipc_doorway from the home load.
        assertEquals(listOf("ipc_garage", "ipc_doorway"), cache.getDeviceBizPropBeanList(HOME).map { it.devId })
        cache.clear(HOME)
        // After clear(HOME) the manager returns an empty list, not null.
        assertEquals(emptyList<DeviceBizPropBean>(), cache.getDeviceBizPropBeanList(HOME))
    }

    @Test
    fun memoryCacheKeepsEachHome() {
        val cache = TuyaDeviceBizPropMemoryCache.getInstance()
        cache.clear()
        cache.putDeviceBizPropList(1L, listOf(prop("a"), prop("b")))
        cache.putDeviceBizPropList(2L, listOf(prop("c")))

        cache.update("c", 3)
        assertEquals(3, cache.getDeviceBizPropBean(2L, "c")!!.otaUpgradeStatus)
        // Both lookups return the same object, so the by-device index and the home's map share
        // beans.
        assertSame(cache.getDeviceBizPropBean("c"), cache.getDeviceBizPropBeanMap(2L)!!["c"])
        // A null home id removes the device from whichever home holds it.
        cache.remove(null, "a")
        assertNull(cache.getDeviceBizPropBean(1L, "a"))
        assertEquals(listOf("b"), cache.getDeviceBizPropList(1L)!!.map { it.devId })
        cache.clear(1L)
        // In the memory cache, clear(home) drops the home's list entirely, so the read gives null.
        assertNull(cache.getDeviceBizPropList(1L))
        cache.clear()
        assertNull(cache.getDeviceBizPropBean("c"))
    }

    @Test
    fun homePatchFetchesReadsAndClears() {
        loggedIn()
        loadHome()
        // Empties the caches so the values read below come only from the patch's own fetch.
        TuyaHomePatchCacheManager.getInstance().clear()
        val patch = TuyaHomePatch(HOME)
        var fetched: List<DeviceBizPropBean>? = null
        patch.getDeviceBizPropList(object : ITuyaResultCallback<List<DeviceBizPropBean>> {
            override fun onSuccess(result: List<DeviceBizPropBean>) { fetched = result }
            override fun onError(errorCode: String, errorMessage: String) { fetched = emptyList() }
        })
        waitFor { fetched != null }

        assertEquals(3, fetched!!.size)
        // The sync getter returns the three beans fetched just before.
        assertEquals(3, patch.getDeviceBizPropList().size)
        assertEquals("ipc_doorway", patch.getDeviceBizProp("ipc_doorway")!!.devId)
        patch.onDestroy()
        // onDestroy empties what the patch reads.
        assertEquals(0, patch.getDeviceBizPropList().size)
    }
}
