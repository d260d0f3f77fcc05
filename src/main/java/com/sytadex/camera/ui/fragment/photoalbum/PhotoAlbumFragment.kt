/*
 * Builds the camera's album from MediaStore. loadAlbum queries images and videos whose path
 * contains this device's folder, the view model turns both cursors into MediaBean items, and byDay
 * sorts them and adds date headers before the adapter shows them. The grid has three columns, and
 * each header spans all three. Edit mode marks items for deletion. Delete removes each picked file
 * through ImageDeleter and, from that callback, leaves edit mode and reloads. A tap copies the
 * adapter's whole list, headers included, into AppConfig.mediaList so the tapped position matches
 * in the viewer.
 */
package com.sytadex.camera.ui.fragment.photoalbum

import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.sytadex.camera.R
import com.sytadex.camera.adapter.ImageVideoAdapter
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.bean.MediaBean
import com.sytadex.camera.databinding.FragmentPhotoAlbumBinding
import com.sytadex.camera.ui.fragment.photoalbum.vm.PhotoAlbumViewModel
import com.sytadex.camera.utils.GridDividingItemDecoration
import com.sytadex.camera.utils.ImageDeleter
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.showView
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.talneto.android.toastutils.AppUtils

/**
 * 相册: the snapshots and recordings the panel saved for this camera (folder anxinbao/<devId>),
 * newest day first, each day under its date; "编辑" picks items to delete, a tap opens the viewer.
 */
class PhotoAlbumFragment : BaseFragment<FragmentPhotoAlbumBinding>() {
    private var devId: String = ""
    private var editMode = false
    private val viewModel: PhotoAlbumViewModel by viewModels()
    private val adapter: ImageVideoAdapter by lazy { ImageVideoAdapter(activityContext) }

    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        devId = bundle?.getString("devId") ?: ""
    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = "相册"
        setMoreIcon(0)
        titleMoreTv.text = "编辑"
    }

    override fun initParams() {
        val manager = GridLayoutManager(activityContext, 3)
        // A date header takes the whole row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Header rows use all three columns; every other item uses one, so media items fill
            // three to a row.
            override fun getSpanSize(position: Int) = if (adapter.data[position].itemType == 1) 3 else 1
        }
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.addItemDecoration(GridDividingItemDecoration(6, true).setEndFromPosition(0))
        binding.recyclerView.adapter = adapter
    }

    override fun initListeners() {
        titleMoreTv.setOnClickListener { setEditMode(!editMode) }
        adapter.setOnItemClickToViewerListener(object : ImageVideoAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // The copy keeps header rows, so the adapter position passed below indexes the
                // same item in the viewer's list.
                AppConfig.mediaList = adapter.data.toList()
                navController.navTo(R.id.action_imageVideoViewerFragment, Bundle().apply {
                    putInt("position", position)
                    putBoolean("isNetworkImage", false)
                })
            }
        })
        binding.tvDelete.setOnClickListener {
            // Header rows are skipped even if they are flagged, so only real files reach
            // ImageDeleter.
            val picked = adapter.data.filter { it.itemType != 1 && it.isChecked }
            if (picked.isEmpty()) {
                AppUtils.showToast(activityContext, "请选择要删除的文件")
                return@setOnClickListener
            }
            picked.forEachIndexed { index, bean ->
                ImageDeleter.deleteImage(requireActivity(), bean.path, index == picked.size - 1) {
                    setEditMode(false)
                    loadAlbum()
                }
            }
        }
    }

    override fun initData() {
        loadAlbum()
    }

    override fun initEvents() {
    }

    private fun loadAlbum() {
        binding.loadingTip.showLoading()
        val resolver = activityContext.contentResolver
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
        // The path pattern is passed as a bound argument, and the % signs on both sides match any
        // folder before it and any file name inside it.
        val selection = MediaStore.MediaColumns.DATA + " like ?"
        val args = arrayOf("%/anxinbao/$devId/%")
        // No sort order is requested because byDay sorts the merged list by time afterwards.
        val imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args, null)
        val videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, args, null)
        viewModel.loadAlbum(imageCursor, videoCursor) { list ->
            // The answer may come after the screen was left.
            if (view == null) return@loadAlbum
            val rows = byDay(list)
            if (rows.isEmpty()) binding.loadingTip.showEmpty() else binding.loadingTip.hide()
            adapter.setData(rows)
        }
    }

    /** Newest first, with a date header (itemType 1) before each day. */
    private fun byDay(list: List<MediaBean>): List<MediaBean> {
        val rows = arrayListOf<MediaBean>()
        list.sortedByDescending { it.time }.forEach {
            // A header goes in whenever the date changes from the previous row. The first item
            // compares against null and always gets one. Dates A, A, B give header A, a1, a2,
            // header B, b1. Because the list is sorted by time, each date forms one run.
            if (rows.lastOrNull()?.date != it.date) rows.add(MediaBean("", "", it.date, 1))
            rows.add(it)
        }
        return rows
    }

    private fun setEditMode(edit: Boolean) {
        editMode = edit
        titleMoreTv.text = if (edit) "取消" else "编辑"
        if (edit) binding.tvDelete.showView() else binding.tvDelete.hideView()
        // Header rows also get isEdit and lose their check, so a header is never left marked from
        // an earlier session.
        adapter.data.forEach {
            it.isEdit = edit
            it.isChecked = false
        }
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }
}
