/*
 * Lists one camera's alarm messages and deletes the ones picked. loadMessages asks the view model
 * for messages from time 0 to now and maps the answer onto the loading tip: null shows the error
 * view and an empty list shows the empty view. The editMode flag decides what a row tap does. In
 * edit mode the tap flips the row's checked mark; otherwise it puts every message picture into
 * AppConfig.mediaList and opens the viewer at the tapped index. Delete sends the checked ids, then
 * leaves edit mode and reloads on success.
 */
package com.sytadex.camera.ui.fragment.message

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytadex.camera.R
import com.sytadex.camera.adapter.MessageAdapter
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.bean.MediaBean
import com.sytadex.camera.databinding.FragmentMessageBinding
import com.sytadex.camera.ui.fragment.message.vm.MessageViewModel
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.showView
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.talneto.android.toastutils.AppUtils

/**
 * 消息列表: the camera's alarm messages, newest first; "编辑" switches to picking messages to delete,
 * a tap outside edit mode opens the message's picture.
 */
class MessageFragment : BaseFragment<FragmentMessageBinding>() {
    private var devId: String = ""
    /**
     * True while rows show check marks; it is changed only through setEditMode.
     */
    private var editMode = false
    private val viewModel: MessageViewModel by viewModels()
    private val adapter: MessageAdapter by lazy { MessageAdapter(activityContext) }

    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        devId = bundle?.getString("devId") ?: ""
    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = "消息"
        setMoreIcon(0)
        titleMoreTv.text = "编辑"
    }

    override fun initParams() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activityContext)
        binding.recyclerView.adapter = adapter
    }

    override fun initListeners() {
        titleMoreTv.setOnClickListener { setEditMode(!editMode) }
        adapter.setOnItemClickListener { _, position ->
            val item = adapter.data[position]
            if (editMode) {
                item.isChecked = !item.isChecked
                adapter.notifyItemChanged(position)
            } else {
                // Built from every message in adapter order, so the tapped position selects the
                // same picture in the viewer; a message without a picture gets an empty path.
                AppConfig.mediaList = adapter.data.map { MediaBean(it.attachPics ?: "") }
                navController.navTo(R.id.action_imageVideoViewerFragment, Bundle().apply {
                    putInt("position", position)
                    putBoolean("isNetworkImage", true)
                })
            }
        }
        binding.tvDelete.setOnClickListener {
            // Collects the ids of checked rows; an empty selection stops here with a hint and no
            // request.
            val ids = adapter.data.filter { it.isChecked }.map { it.id }.toMutableList()
            if (ids.isEmpty()) {
                AppUtils.showToast(activityContext, "请选择要删除的消息")
                return@setOnClickListener
            }
            showLoadingDialog()
            // The loading dialog is dismissed before the result is checked, so it closes on both
            // success and failure.
            viewModel.deleteMessages(ids) { success ->
                dismissLoadingDialog()
                if (success) {
                    // Leaving edit mode first clears every check, then the reload replaces the
                    // list from the server.
                    setEditMode(false)
                    loadMessages()
                } else {
                    AppUtils.showToast(activityContext, "删除失败")
                }
            }
        }
        // The reload button on the error or empty tip runs the same full query again.
        binding.loadingTip.setReloadListener { loadMessages() }
    }

    override fun initData() {
        loadMessages()
    }

    override fun initEvents() {
    }

    /** Asks for every message up to now. */
    private fun loadMessages() {
        binding.loadingTip.showLoading()
        // The end time is the current time in seconds, converted from milliseconds, so the query
        // covers every message from time 0 to this moment.
        viewModel.loadMessages(devId, 0, (System.currentTimeMillis() / 1000).toInt()) { list ->
            // The answer may come after the screen was left.
            if (view == null) return@loadMessages
            when {
                list == null -> binding.loadingTip.showError()
                list.isEmpty() -> binding.loadingTip.showEmpty()
                else -> binding.loadingTip.hide()
            }
            adapter.setData(list)
        }
    }

    private fun setEditMode(edit: Boolean) {
        editMode = edit
        titleMoreTv.text = if (edit) "取消" else "编辑"
        if (edit) binding.tvDelete.showView() else binding.tvDelete.hideView()
        // Every item gets the new mode, and checks are cleared both when entering and when
        // leaving, so each edit session starts with nothing picked.
        adapter.data.forEach {
            it.isEdit = edit
            it.isChecked = false
        }
        // Rebinds every row so the check boxes appear or disappear together.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    override fun onDestroy() {
        // Asks the view model to clear its messages before the fragment is destroyed.
        viewModel.clearMessages()
        super.onDestroy()
    }
}
