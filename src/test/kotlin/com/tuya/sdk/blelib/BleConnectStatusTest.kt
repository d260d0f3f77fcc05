/*
 * Checks how system Bluetooth broadcasts reach the BLE library. ACL connect and disconnect
 * broadcasts sent through the application context reach a listener registered on
 * BluetoothClientImpl. BleConnectStatusHelper compares its own record with the system's GATT
 * connections and logs each comparison under BleAnalysisLogUtil.TAG. setUp resets the helper
 * singleton and the log, so each test sees a fresh record and only its own log lines.
 */
package com.tuya.sdk.blelib

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.waitFor
import com.tuya.sdk.blelib.receiver.listener.BleSystemConnectStatusListener
import com.tuya.sdk.blelib.utils.BleAnalysisLogUtil
import com.tuya.sdk.blelib.utils.BleConnectStatusHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** System ACL broadcasts through the BLE client to BluetoothConnectStateReceiver, and BleConnectStatusHelper. */
@RunWith(RobolectricTestRunner::class)
class BleConnectStatusTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = context.getSystemService(BluetoothManager::class.java)!!
    private val adapter = manager.adapter

    @Before
    fun setUp() {
        BleConnectStatusHelper.sInstance = null
        ShadowLog.clear()
    }

    /**
     * Sends the broadcast the system would send for mac, with the remote device in EXTRA_DEVICE.
     */
    private fun acl(action: String, mac: String) {
        context.sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(mac)))
        waitFor { true }
    }

    private fun checks() = ShadowLog.getLogsForTag(BleAnalysisLogUtil.TAG).map { it.msg }

    @Test
    fun aclBroadcastsReachTheListener() {
        val seen = mutableListOf<String>()
        BluetoothClientImpl.getInstance(context).registerSystemConnectStateListener(object : BleSystemConnectStatusListener() {
            override fun onConnectStatusChanged(mac: String, status: Int) { seen += "$mac $status" }
        })
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, "A4:C1:38:00:00:01")
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, "A4:C1:38:00:00:01")
        // This connect broadcast has no device extra and must be dropped, so seen stays at the two
        // changes below.
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED))
        waitFor { true }
        // A connect is reported as 16 and a disconnect as 32, in the order the broadcasts were
        // sent.
        assertEquals(listOf("A4:C1:38:00:00:01 16", "A4:C1:38:00:00:01 32"), seen)
    }

    @Test
    fun systemStatusIsReturnedAndMismatchLogged() {
        val linked = "A4:C1:38:00:00:02"
        // The shadow manager reports this device as GATT-connected before the helper is created,
        // so the helper's first check agrees with the system.
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, adapter.getRemoteDevice(linked))
        val helper = BleConnectStatusHelper.newInstance(context)
        waitFor { true }

        assertEquals(BluetoothProfile.STATE_CONNECTED, helper.getConnectStatus(linked))
        // an ACL link the system has no GATT connection for: the local record disagrees
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, "A4:C1:38:00:00:03")
        // The ACL broadcast put the device in the local record, but the system has no GATT link
        // for it. getConnectStatus still returns the system's state and logs a mismatch.
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, helper.getConnectStatus("A4:C1:38:00:00:03"))
        // Bluetooth switched off clears the local record
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        waitFor { true }
        // After STATE_OFF the local record is empty while the system still reports the device
        // connected, so the returned status is unchanged but the check disagrees.
        assertEquals(BluetoothProfile.STATE_CONNECTED, helper.getConnectStatus(linked))

        val event = BleAnalysisLogUtil.EVENT_CHECK_CONNECT_STATUS
        // One log line per getConnectStatus call, in call order: match, ACL-only mismatch,
        // cleared-record mismatch.
        assertEquals(listOf("$event equal=true", "$event equal=false", "$event equal=false"), checks())
    }
}
