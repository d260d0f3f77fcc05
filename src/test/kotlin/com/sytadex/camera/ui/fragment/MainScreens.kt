package com.sytadex.camera.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.R
import com.sytadex.camera.loggedIn
import com.sytadex.camera.ui.main.MainActivity
import com.tuya.smart.standin.CloudStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Logs in to the cloud stand-in, opens MainActivity and reaches screens through its NavController. */
class MainScreens {
    val controller: ActivityController<MainActivity>
    val activity: MainActivity

    init {
        // Set before login and activity start, so every network call reads this host.
        System.setProperty(app.network.ApiHosts.URL_PROPERTY, "http://127.0.0.1:9/")
        // Login must finish before MainActivity starts.
        loggedIn()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /**
     * Looked up anew on each access, from the activity's host fragment.
     */
    val nav get() = Navigation.findNavController(activity, R.id.host_fragment)

    fun open(destination: Int, devId: String) {
        // Every destination reads its camera from the "devId" argument.
        nav.navigate(destination, Bundle().apply { putString("devId", devId) })
        idle()
    }

    val fragment: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)!!

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Clicks a view of the dialog on top (confirm dialogs, pickers). */
    fun clickInDialog(id: Int) {
        ShadowDialog.getLatestDialog()!!.findViewById<View>(id)!!.performClick()
        idle()
    }

    fun back() {
        nav.navigateUp()
        idle()
    }

    /** The text of the app's last toast (AppUtils shows it in its own layout). */
    fun toast(): String =
        ShadowToast.getLatestToast()!!.view!!.findViewById<TextView>(com.talneto.android.toastutils.R.id.text)!!.text.toString()

    fun dps(devId: String) = CloudStandIn.device(devId)!!.bean.dps

    /** Runs the main looper until the stand-in's answers (some come back from an IO thread) have arrived. */
    fun idle(millis: Long = 300) {
        // Ten rounds of 20 ms real sleep give IO threads time, while the looper clock moves millis
        // in total, e.g. 300 gives 30 ms per round.
        repeat(10) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10))
        }
    }

    fun close() {
        // Lifecycle steps run in order; the reset lets the next test start from the seeded data.
        controller.pause().stop().destroy()
        CloudStandIn.reset()
    }
}
