package com.tuya.sdk.beacon.business

import com.sytadex.camera.loggedIn
import com.sytadex.camera.waitFor
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.standin.CloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
        assertEquals(9, module.deviceBeanList.size)
        assertEquals("ipc_pid_outdoor", module.getDeviceRespBean("ipc_garage").productId)
        assertEquals(9, module.deviceRespBeanList.size)
        assertEquals("bool", module.getSchema("ipc_garage")["134"]!!.schemaType)
        assertNotNull(module.getDevModel("ipc_garage"))
        assertTrue(module.isServiceConnect)

        var answer: String? = null
        module.removeDevice("ipc_garage", object : IResultCallback {
            override fun onSuccess() { answer = "ok" }
            override fun onError(code: String, error: String) { answer = code }
        })
        waitFor { answer != null }

        assertEquals("ok", answer)
        assertNull(module.getDeviceBean("ipc_garage"))
        assertEquals(8, module.deviceBeanList.size)
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("ipc_garage"))
        CloudStandIn.logout()
        assertFalse(module.isServiceConnect)
    }
}
