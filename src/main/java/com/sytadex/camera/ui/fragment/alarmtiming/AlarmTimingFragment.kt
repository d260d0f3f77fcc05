/*
 * Shows the timers of the camera named by the devId argument. initData shows the loading tip and
 * calls loadTimers, and pull-to-refresh calls loadTimers too. Each answer ends the refresh, shows
 * or hides the empty tip and replaces the adapter's list. Row taps and the add button both open
 * the edit screen with devId, and a row tap also passes that row's timer. The row switch sends
 * OPEN or CLOSE through the view model and changes the local status only after the call succeeds.
 */
package com.sytadex.camera.ui.fragment.alarmtiming

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytadex.camera.R
import com.sytadex.camera.adapter.AlarmTimingListAdapter
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentAlarmTimingBinding
import com.sytadex.camera.ui.fragment.alarmtiming.vm.AlarmTimingViewModel
import com.sytadex.camera.utils.GsonUtil
import com.sytadex.camera.utils.finishRefreshAndLoadMore
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.talneto.android.toastutils.AppUtils
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum

/**
 * 报警定时：lists the device's timers, turns one on or off from its row switch, and opens the edit
 * screen to add one ("添加") or change the tapped one.
 */
class AlarmTimingFragment : BaseFragment<FragmentAlarmTimingBinding>() {
    /**
     * Stays empty when the argument is missing, and every query and update then uses that empty
     * id.
     */
    private var devId: String = ""
    private val viewModel: AlarmTimingViewModel by viewModels()
    /**
     * lazy defers building the adapter until initParams first uses it, once activityContext is
     * available.
     */
    private val adapter by lazy { AlarmTimingListAdapter(activityContext) }

    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        devId = bundle?.getString("devId", "") ?: ""
    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = "报警定时"
        titleMoreTv.text = "添加"
        titleMoreTv.setOnClickListener {
            navController.navTo(R.id.action_editTimingFragment, Bundle().apply { putString("devId", devId) })
        }
    }

    override fun initParams() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activityContext)
        binding.recyclerView.adapter = adapter
        binding.smartRefresh.setOnRefreshListener { loadTimers() }
    }

    override fun initListeners() {
        // The row's timer goes to the edit screen as JSON; there it is updated under its timerId.
        adapter.setOnItemClickListener { _, position ->
            navController.navTo(R.id.action_editTimingFragment, Bundle().apply {
                putString("devId", devId)
                putString("timer", GsonUtil.getGson().toJson(adapter.data[position]))
            })
        }
        adapter.setOnStateChangedListener(object : AlarmTimingListAdapter.OnStateChangedListener {
            override fun onStateChanged(state: Boolean, position: Int) {
                val timer = adapter.data[position]
                // The switch's new state picks the action: true sends OPEN, false sends CLOSE.
                val action = if (state) TimerUpdateEnum.OPEN else TimerUpdateEnum.CLOSE
                viewModel.updateTimerStatus(devId, timer.timerId.toString(), action) { success ->
                    if (success) {
                        // Status is written only after success, as 1 for on and 0 for off, and
                        // notifyItemChanged then rebinds the row from the updated timer.
                        timer.status = if (state) 1 else 0
                        adapter.notifyItemChanged(position)
                    } else {
                        // On failure the timer's status is left unchanged.
                        AppUtils.showToast(activityContext, "操作失败")
                    }
                }
            }
        })
    }

    override fun initData() {
        binding.loadingTip.showLoading()
        loadTimers()
    }

    private fun loadTimers() {
        viewModel.queryTimerTasks(devId) { task ->
            binding.smartRefresh.finishRefreshAndLoadMore()
            // A null task or null timerList becomes an empty list, so a failed query also shows
            // the empty tip and clears the rows.
            val list = task?.timerList.orEmpty()
            if (list.isEmpty()) binding.loadingTip.showEmpty() else binding.loadingTip.hide()
            adapter.setData(list)
        }
    }

    /**
     * Intentionally empty; all setup is done in the other init steps.
     */
    override fun initEvents() {
    }
}
