/*
 * Opens the message screen of MainActivity for a devId and checks the message list, multi-select
 * deletion, the picture viewer it opens, and the empty and error states against CloudStandIn's
 * messages. idle() runs the main looper's due work without advancing its clock, so no delayed work
 * runs. The rows helper measures and lays out the list at 1080×6000 px so every row gets a view
 * holder before a test clicks a position. Deletions are checked in both the adapter data and the
 * stored messages.
 */
package com.sytadex.camera.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.R
import com.sytadex.camera.loggedIn
import com.sytadex.camera.adapter.MessageAdapter
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentImageVideoViewerBinding
import com.sytadex.camera.databinding.FragmentMessageBinding
import com.sytadex.camera.view.photo.PhotoDecView
import androidx.viewpager2.widget.ViewPager2
import com.sytadex.camera.ui.main.MainActivity
import com.tuya.smart.standin.CloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import com.sytadex.camera.ui.fragment.message.repo.CameraMessageRepo
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        loggedIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    private fun open(devId: String): BaseFragment<FragmentMessageBinding> {
        Navigation.findNavController(activity, R.id.host_fragment)
            .navigate(R.id.messageFragment, Bundle().apply { putString("devId", devId) })
        idle()
        return current() as BaseFragment<FragmentMessageBinding>
    }

    private fun current(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun RecyclerView.rows(): List<String> {
        // A 6000 px exact height gives every row room to bind, so findViewHolderForAdapterPosition
        // finds each position. The ids returned come from the adapter data, not from the views.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return (adapter as MessageAdapter).data.map { it.id }
    }

    @Test
    fun listsCameraMessagesNewestFirstAndDeletesPickedOnes() {
        val fragment = open("ipc_living_room")
        val list = fragment.binding.recyclerView
        // Messages are listed newest first, msg_lr_05 down to msg_lr_01.
        assertEquals(listOf("msg_lr_05", "msg_lr_04", "msg_lr_03", "msg_lr_02", "msg_lr_01"), list.rows())

        // titleMore enters picking; rows 0 and 2, msg_lr_05 and msg_lr_03, are then picked and
        // deleted.
        fragment.titleMoreTv.performClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        fragment.binding.tvDelete.performClick()
        idle()

        assertEquals(listOf("msg_lr_04", "msg_lr_02", "msg_lr_01"), list.rows())
        // The stored order is not relied on, so the stored ids are sorted descending before the
        // compare.
        assertEquals(listOf("msg_lr_04", "msg_lr_02", "msg_lr_01"), CloudStandIn.device("ipc_living_room")!!.messages.map { it.id }.sortedDescending())
        // tvDelete is hidden again once the delete has gone through.
        assertEquals(View.GONE, fragment.binding.tvDelete.visibility)
    }

    @Test
    fun deletingTheLastMessageShowsTheEmptyState() {
        val fragment = open("ipc_garage")
        assertEquals(listOf("msg_gr_01"), fragment.binding.recyclerView.rows())
        // loadingTip is hidden once the one garage message has loaded.
        assertEquals(View.GONE, fragment.binding.loadingTip.visibility)

        fragment.titleMoreTv.performClick()
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fragment.binding.tvDelete.performClick()
        idle()

        assertEquals(emptyList<String>(), fragment.binding.recyclerView.rows())
        // Deleting the only message shows loadingTip again, with its llEmpty child visible.
        assertEquals(View.VISIBLE, fragment.binding.loadingTip.findViewById<View>(R.id.llEmpty)!!.visibility)
    }

    @Test
    fun tappingAMessageOpensItsPicture() {
        val list = open("ipc_living_room").binding.recyclerView
        list.rows()
        // Tapping row 1 (msg_lr_04) must open the viewer at index 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()

        @Suppress("UNCHECKED_CAST")
        val banner = (current() as BaseFragment<FragmentImageVideoViewerBinding>).binding.bannerImg
        // Lays out the window so the banner's ViewPager2 binds its pages before they are read.
        layOut()
        assertEquals(1, banner.currentItem)
        // bannerImg's first child is a ViewPager2, and that pager's first child is its inner
        // RecyclerView. The page at position 1 must have a drawable in its PhotoDecView.
        val page = ((banner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertNotNull(page.findViewById<PhotoDecView>(R.id.photoDecView)!!.drawable)
    }

    private fun layOut() {
        activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        idle()
    }

    @Test
    fun classifyOfAnUnknownCameraAnswersNull() {
        // Starts as an empty list rather than null, so assertNull shows that the callback ran and
        // passed null.
        var answer: List<CameraMessageClassifyBean>? = emptyList()
        // runBlocking waits for the suspend query, and idle then runs any callback posted to the
        // main looper.
        runBlocking { CameraMessageRepo().queryAlarmClassify("no_such_camera") { answer = it } }
        idle()
        assertNull(answer)
    }

    @Test
    fun unknownCameraShowsTheErrorState() {
        // An unknown devId makes the screen show llInternetError inside loadingTip.
        val fragment = open("no_such_camera")
        assertEquals(View.VISIBLE, fragment.binding.loadingTip.findViewById<View>(R.id.llInternetError)!!.visibility)
    }
}
