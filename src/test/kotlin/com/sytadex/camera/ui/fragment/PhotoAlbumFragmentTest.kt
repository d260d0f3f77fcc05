/*
 * Fills the media store with a snapshot and a recording for ipc_garage, then checks the photo
 * album screen. The checks cover its dated rows, multi-select delete, the viewer it opens and the
 * empty state. setUp registers MediaStoreRows under the MediaStore authority before MainActivity
 * is built, so every insert by announce and every album query uses its in-memory table. It also
 * clears the cursor list, so the close check covers only this test. The album loads off the main
 * thread, so openAlbum and openAlbumRows alternate looper idles with short sleeps until the rows
 * arrive.
 */
package com.sytadex.camera.ui.fragment

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.sytadex.camera.R
import com.sytadex.camera.loggedIn
import com.sytadex.camera.adapter.ImageVideoAdapter
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentImageVideoViewerBinding
import com.sytadex.camera.databinding.FragmentPhotoAlbumBinding
import com.sytadex.camera.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PhotoAlbumFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainActivity
    /**
     * One instant serves all file names in a test, so the expected date below matches the files.
     */
    private val now = System.currentTimeMillis()
    /**
     * The folder is created with the test instance, before any file is written into it.
     */
    private val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "anxinbao/ipc_garage").apply { mkdirs() }

    @Before
    fun setUp() {
        // Must come before the activity is built, so the album's queries reach MediaStoreRows.
        Robolectric.setupContentProvider(MediaStoreRows::class.java, MediaStore.AUTHORITY)
        MediaStoreRows.cursors.clear()
        loggedIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A snapshot and a recording saved by the panel and announced to the media store. */
    private fun saveSnapshotAndRecording(): Pair<File, File> {
        // Files are named by their time in milliseconds. The snapshot is named one minute before
        // the recording, so the recording is newer and lists first.
        val jpg = File(dir, "${now - 60_000}.jpg")
        // Writes a real 32×18 JPEG rather than arbitrary bytes, so the file is a decodable image.
        jpg.outputStream().use { Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        // The recording is 64 zero bytes; only its path is checked.
        val mp4 = File(dir, "$now.mp4").apply { writeBytes(ByteArray(64)) }
        announce(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jpg)
        announce(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mp4)
        return jpg to mp4
    }

    private fun announce(uri: Uri, file: File) {
        // Inserts only DATA and DISPLAY_NAME. MediaStoreRows adds images or video as the kind from
        // the URI.
        context.contentResolver.insert(uri, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        })
    }

    private fun current(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    @Suppress("UNCHECKED_CAST")
    private fun openAlbum(): BaseFragment<FragmentPhotoAlbumBinding> {
        Navigation.findNavController(activity, R.id.host_fragment)
            .navigate(R.id.photoAlbumFragment, Bundle().apply { putString("devId", "ipc_garage") })
        idle()
        val fragment = current() as BaseFragment<FragmentPhotoAlbumBinding>
        // The album is read off the main thread.
        repeat(50) {
            idle()
            if (fragment.binding.loadingTip.findViewById<View>(R.id.indicatorView)!!.visibility != View.VISIBLE ||
                fragment.binding.loadingTip.visibility != View.VISIBLE) return fragment
            Thread.sleep(20)
        }
        return fragment
    }

    private fun layOut() {
        activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        idle()
    }

    /**
     * Lays out the whole window first, so the row at the position has a view holder.
     */
    private fun RecyclerView.row(position: Int): View {
        layOut()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun showsTodaysSnapshotAndRecordingAndDeletesAPickedOne() {
        val (jpg, mp4) = saveSnapshotAndRecording()
        val fragment = openAlbum()
        val rows = (fragment.binding.recyclerView.adapter as ImageVideoAdapter).data
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date(now))
        // Three rows, all dated today. The first row is of itemType 1 and is dropped before the
        // path check; the two media rows are of itemType 0.
        assertEquals(listOf(today, today, today), rows.map { it.date })
        assertEquals(listOf(1, 0, 0), rows.map { it.itemType })
        // The newer recording comes before the older snapshot.
        assertEquals(listOf(mp4.path, jpg.path), rows.drop(1).map { it.path })

        fragment.titleMoreTv.performClick()
        // Row 2 is the snapshot, and after the delete its file must be gone from disk.
        fragment.binding.recyclerView.row(2).performClick()
        fragment.binding.tvDelete.performClick()
        // Waits for the album to reload after the delete.
        val after = openAlbumRows(fragment)
        assertFalse(jpg.exists())
        assertEquals(listOf(mp4.path), after.drop(1).map { it.path })
        // Every cursor the album opened on MediaStoreRows must be closed by now.
        assertTrue(MediaStoreRows.cursors.all { it.isClosed })
    }

    @Test
    fun fileNotNamedByItsTimeIsLeftOut() {
        val (jpg, mp4) = saveSnapshotAndRecording()
        // A file whose name is not a time is announced as well, but must not appear among the
        // rows.
        announce(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, File(dir, "IMG_holiday.jpg").apply { writeBytes(ByteArray(8)) })
        val rows = (openAlbum().binding.recyclerView.adapter as ImageVideoAdapter).data
        assertEquals(listOf(mp4.path, jpg.path), rows.drop(1).map { it.path })
    }

    private fun openAlbumRows(fragment: BaseFragment<FragmentPhotoAlbumBinding>): List<com.sytadex.camera.bean.MediaBean> {
        // A fixed 50 rounds of idle plus a 20 ms sleep, with no early exit, so the reload can
        // finish.
        repeat(50) { idle(); Thread.sleep(20) }
        return (fragment.binding.recyclerView.adapter as ImageVideoAdapter).data
    }

    @Test
    fun viewerOpensAtTheTappedItemAndPlaysTheRecording() {
        val (_, mp4) = saveSnapshotAndRecording()
        // Tapping row 2, the snapshot, opens the viewer at index 1 of two media items; the first
        // row is not counted.
        openAlbum().binding.recyclerView.row(2).performClick()
        idle()

        @Suppress("UNCHECKED_CAST")
        val viewer = current() as BaseFragment<FragmentImageVideoViewerBinding>
        layOut()
        assertEquals(1, viewer.binding.bannerImg.currentItem)
        // tvPageSize shows the 1-based position over the count.
        assertEquals("2/2", viewer.binding.tvPageSize.text.toString())

        // Moves to page 0, the recording, without smooth scrolling.
        viewer.binding.bannerImg.setCurrentItem(0, false)
        layOut()
        assertEquals("1/2", viewer.binding.tvPageSize.text.toString())
        val page = ((viewer.binding.bannerImg.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView
        val player = page.findViewById<StandardGSYVideoPlayer>(R.id.standardGsYVideo)!!
        assertEquals(View.VISIBLE, player.visibility)
        player.startPlayLogic()
        // Starting playback must hand the recording's path to a VideoView somewhere in the
        // player's view tree.
        assertEquals(mp4.path, shadowOf(findVideoView(player)).videoPath)
    }

    /**
     * Depth-first search that returns the first VideoView found, or null if the tree has none.
     */
    private fun findVideoView(view: View): VideoView? = when (view) {
        is VideoView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findVideoView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun emptyAlbumShowsTheEmptyState() {
        // With no files announced, the album has zero rows and shows llEmpty.
        val fragment = openAlbum()
        assertEquals(0, fragment.binding.recyclerView.adapter!!.itemCount)
        assertTrue(fragment.binding.loadingTip.findViewById<View>(R.id.llEmpty)!!.visibility == View.VISIBLE)
    }
}
