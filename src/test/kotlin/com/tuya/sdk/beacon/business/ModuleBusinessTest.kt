/*
 * Checks ModuleBusiness.INSTANCE lookups on the logged-in account's devices. It also checks that
 * removeDevice drops a device from the module and from TuyaHomeSdk's data instance. Removal
 * answers through an IResultCallback, so the test polls until either branch sets answer.
 */
package com.tuya.sdk.beacon.business

import com.sytadex.camera.loggedIn
import com.sytadex.camera.waitFor
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: the device-module facade over the device plug-in. */
@RunWith(RobolectricTestRunner::class)
class ModuleBusinessTest {

    @Test
    fun lookUpsAndRemoveDevice() {
        loggedIn()
        val module = ModuleBusiness.INSTANCE

        assertEquals("车库摄像头", module.getDeviceBean("ipc_garage").name)
        // There are nine devices before removal and eight after.
        assertEquals(9, module.deviceBeanList.size)

        var answer: String? = null
        module.removeDevice("ipc_garage", object : IResultCallback {
            override fun onSuccess() { answer = "ok" }
            // On error the code becomes the answer, so a failure appears as its code in the
            // assertion.
            override fun onError(code: String, error: String) { answer = code }
        })
        waitFor { answer != null }

        assertEquals("ok", answer)
        assertNull(module.getDeviceBean("ipc_garage"))
        assertEquals(8, module.deviceBeanList.size)
        // The SDK's data instance no longer returns the device either.
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("ipc_garage"))
    }
}
