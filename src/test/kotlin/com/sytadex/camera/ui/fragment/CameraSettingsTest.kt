/*
 * Checks the camera settings, advanced detection settings and SD card screens, plus device
 * removal. Each test clicks views through MainScreens and reads back the dp map that CloudStandIn
 * holds for the device, so it checks what the screen sent. Reopening a screen after back checks
 * that the screen reads the stored value again. Dialog choices go through clickInDialog on the
 * latest dialog, so that dialog must already be showing. tearDown resets CloudStandIn, so changed
 * dps and removed devices do not carry into the next test.
 */
package com.sytadex.camera.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytadex.camera.R
import com.sytadex.camera.adapter.CameraListAdapter
import com.sytadex.camera.ui.fragment.sdcard.SDCardDetailsFragment
import com.sytadex.camera.utils.FragmentStackManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Camera settings, detection settings, SD card and remove device, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsTest {
    private val app = MainScreens()

    @After
    fun tearDown() = app.close()

    /**
     * Reads a TextView on the current navigation fragment and throws through !! if the id is
     * absent there.
     */
    private fun text(id: Int) = app.view<TextView>(id).text.toString()

    @Test
    fun flipSwitchSetsDp103AndReopenedScreenShowsIt() {
        app.open(R.id.cameraSettingFragment, "ipc_living_room")
        app.click(R.id.switchViewScreenFlip)
        // The flip starts off for ipc_living_room, so the first tap stores true under dp 103.
        assertEquals(true, app.dps("ipc_living_room")["103"])
        // Going back and opening again makes a new screen read dp 103 from the stored device
        // instead of keeping the old switch state.
        app.back()
        app.open(R.id.cameraSettingFragment, "ipc_living_room")
        // the reopened switch shows "on", so a tap now turns the flip off
        app.click(R.id.switchViewScreenFlip)
        assertEquals(false, app.dps("ipc_living_room")["103"])
    }

    @Test
    fun recordModeDialogSetsDp151() {
        app.open(R.id.cameraSettingFragment, "ipc_living_room")
        app.click(R.id.linVideoModel)
        // tvLeve2 in the record mode dialog stores the string "2", not a number, under dp 151.
        app.clickInDialog(R.id.tvLeve2)
        assertEquals("2", app.dps("ipc_living_room")["151"])
        app.back()
        app.open(R.id.cameraSettingFragment, "ipc_living_room")
        // The reopened screen maps the stored "2" to the 连续录像 label.
        assertEquals("连续录像", text(R.id.tvVideoModelContent))
    }

    @Test
    fun screensOpenBeforeTheCameraHasReportedItsDps() {
        // Removes these keys so the screens below must open for a camera that has not reported
        // them yet. The later lines then check each screen's fallback text.
        listOf("110", "151", "161", "106", "134", "109").forEach { app.dps("ipc_living_room").remove(it) }
        app.open(R.id.cameraPanelFragment, "ipc_living_room")
        app.open(R.id.cameraSettingFragment, "ipc_living_room")
        // With the storage dps gone, the storage row shows 异常 and record mode falls back to 事件录像.
        assertEquals("异常", text(R.id.tvStorageSettingContent))
        assertEquals("事件录像", text(R.id.tvVideoModelContent))
        app.open(R.id.advancedSettingFragment, "ipc_living_room")
        assertEquals("低", text(R.id.tvDetectionSensitivitySetting))
        // No assert follows: opening the SD card screen without these dps must only not throw.
        app.open(R.id.sdCardDetailsFragment, "ipc_living_room")
    }

    @Test
    fun cardMissingHidesRecordingRows() {
        // ipc_garage has no SD card, so the storage row says so and the recording switch row is
        // hidden.
        app.open(R.id.cameraSettingFragment, "ipc_garage")
        assertEquals("无SD卡", text(R.id.tvStorageSettingContent))
        assertEquals(View.GONE, app.view<View>(R.id.linVideoSwitch).visibility)
    }

    @Test
    fun detectionSensitivityAndMotionAlarmSetTheirDps() {
        app.open(R.id.advancedSettingFragment, "ipc_living_room")
        app.click(R.id.linDetectionSensitivity)
        // tvLeve3 stores "2" under dp 106, and the row then shows 高.
        app.clickInDialog(R.id.tvLeve3)
        assertEquals("2", app.dps("ipc_living_room")["106"])
        assertEquals("高", text(R.id.tvDetectionSensitivitySetting))
        // Motion alarm starts on for ipc_living_room, so one tap stores false under dp 134.
        app.click(R.id.switchViewTrackingAlarm)
        assertEquals(false, app.dps("ipc_living_room")["134"])
    }

    @Test
    fun formatShowsProgressAndReloadsSizes() {
        app.open(R.id.sdCardDetailsFragment, "ipc_living_room")
        // Total, used and free space: 4.00GB used plus 24.83GB free makes the 28.83GB total.
        assertEquals(listOf("28.83GB", "4.00GB", "24.83GB"),
            listOf(text(R.id.tvSDCardTotalSizeContent), text(R.id.tvSDCardUseSizeContent), text(R.id.tvSDCardSYSizeContent)))
        app.click(R.id.btnFormat)
        app.clickInDialog(R.id.base_dialog_confirm_btn)
        // After 700 ms of looper time the progress dialog is the latest dialog and still showing.
        // Another 2000 ms lets the format finish and close it.
        app.idle(700)
        val progress = ShadowDialog.getLatestDialog()
        assert(progress.isShowing)
        app.idle(2000)
        assertFalse(progress.isShowing)
        assertEquals("格式化成功", app.toast())
        // After formatting, used reads 0.00GB and free equals the former total of 28.83GB.
        assertEquals(listOf("0.00GB", "28.83GB"), listOf(text(R.id.tvSDCardUseSizeContent), text(R.id.tvSDCardSYSizeContent)))
        // a second format is reported once
        val toasts = ShadowToast.shownToastCount()
        app.click(R.id.btnFormat)
        app.clickInDialog(R.id.base_dialog_confirm_btn)
        // 2700 ms covers the same 700 + 2000 ms as the first run. Only one new toast may appear in
        // that time.
        app.idle(2700)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }

    @Test
    fun popUntilAScreenNotOpenLeavesTheScreens() {
        app.open(R.id.cameraSettingFragment, "ipc_living_room")
        // popUntil returns false for a screen that is not on the stack, and the current
        // destination stays cameraSettingFragment.
        assertFalse(FragmentStackManager.getInstance()!!.popUntil(SDCardDetailsFragment::class.java))
        app.idle()
        assertEquals(R.id.cameraSettingFragment, app.nav.currentDestination!!.id)
    }

    @Test
    fun removeDeviceReturnsToTheListWithoutIt() {
        app.open(R.id.cameraSettingFragment, "ipc_doorway")
        app.click(R.id.linRemoveDevice)
        app.clickInDialog(R.id.base_dialog_confirm_btn)
        app.idle(1000)
        assertEquals(R.id.mainFragment, app.nav.currentDestination!!.id)
        // Device ids come from the adapter's data, so the check does not depend on which rows are
        // laid out.
        val list = (app.view<RecyclerView>(R.id.recyclerView).adapter as CameraListAdapter).data.map { it.devId }
        assertEquals(listOf("ipc_living_room", "ipc_garage"), list)
    }
}
