/*
 * Lets the user choose which weekdays a timer repeats on. It starts from a seven-character "0"/"1"
 * string passed as the "loops" argument. initData builds seven day items, Sunday first, from fixed
 * JSON and pre-checks the days derived from that string. Tapping an item toggles it. Tapping the
 * confirm title button joins every item's checkNumber, in list order, into a new string. That
 * string is posted on the LiveDataBus channel "repeatLiveData", and the screen navigates up.
 */
package com.sytadex.camera.ui.fragment.timerrepeat

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.sytadex.camera.adapter.TimerRepeatAdapter
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.bean.TimerRepeatBean
import com.sytadex.camera.databinding.FragmentTimerRepeatBinding
import com.sytadex.camera.ui.fragment.alarmtiming.formatRepeatDays
import com.sytadex.camera.utils.GsonUtil
import com.sytadex.camera.utils.LiveDataBus
import com.sytadex.camera.utils.setMargins
import com.sytadex.camera.utils.setTextSize
import com.sytadex.camera.view.navigation.navController

class TimerRepeatFragment : BaseFragment<FragmentTimerRepeatBinding>() {
    /**
     * The default of all zeros means no day is pre-selected.
     */
    private var loops: String = "0000000"
    private val adapter: TimerRepeatAdapter by lazy { TimerRepeatAdapter(activityContext) }
    override fun initEvents() {
        binding.tvContent.setMargins(
            ViewGroup.LayoutParams.WRAP_CONTENT, lefMargin = 20, topMargin = 20, rightMargin = 30
        )
        binding.tvContent.setTextSize(24)
    }

    override fun initData() {
        val list = GsonUtil.getGson()
            .fromJson<ArrayList<TimerRepeatBean>>(
                "[\n" +
                        "{\"name\":\"周日\",\"isChecked\":false,\"checkNumber\":\"0\"},\n" +
                        "{\"name\":\"周一\",\"isChecked\":false,\"checkNumber\":\"0\"},\n" +
                        "{\"name\":\"周二\",\"isChecked\":false,\"checkNumber\":\"0\"},\n" +
                        "{\"name\":\"周三\",\"isChecked\":false,\"checkNumber\":\"0\"},\n" +
                        "{\"name\":\"周四\",\"isChecked\":false,\"checkNumber\":\"0\"},\n" +
                        "{\"name\":\"周五\",\"isChecked\":false,\"checkNumber\":\"0\"},\n" +
                        "{\"name\":\"周六\",\"isChecked\":false,\"checkNumber\":\"0\"}\n" +
                        "]",
                object : TypeToken<List<TimerRepeatBean>>() {}.type
            )

        // The whole string is parsed as one decimal integer, so "0000000" gives 0 and skips
        // pre-checking, while "0100010" becomes 100010 with its leading zero dropped. A string
        // containing non-digits throws here.
        if (loops.toInt() != 0) {
            val repeatDays = loops.toInt().formatRepeatDays()
            // When the label is "每天", all seven days are checked directly instead of being matched
            // by name.
            if (repeatDays == "每天") {
                list.forEach {
                    it.checkNumber = "1"
                    it.isChecked = true
                }
            } else {
                // Otherwise the label is split on commas, and each piece must equal a bean name
                // exactly to check that day. Pieces with no matching name change nothing.
                repeatDays.split(",").forEach { name ->
                    list.forEach {
                        if (name == it.name) {
                            it.isChecked = true
                            it.checkNumber = "1"
                        }
                    }
                }
            }

        }
        adapter.setData(list)
    }

    override fun initListeners() {
        adapter.setOnItemClickListener { _, position ->
            adapter.data[position].isChecked = !adapter.data[position].isChecked
            adapter.data[position].checkNumber = if (adapter.data[position].isChecked) "1" else "0"
            adapter.notifyItemChanged(position)
        }
    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = "重复"
        setMoreIcon(0)
        titleMoreTv.text = "确定"
        titleMoreTv.setOnClickListener {

            // With Monday and Friday checked, the loop builds "0100010", because the list order is
            // Sunday through Saturday.
            var selectedLoops = ""
            for (day in adapter.data) {
                selectedLoops += day.checkNumber
            }
            LiveDataBus.getInstance().with("repeatLiveData", String::class.java).postValue(selectedLoops)
            navController.navigateUp()
        }
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        // A missing "loops" value falls back to the all-zero string.
        loops = bundle?.getString("loops") ?: "0000000"
    }

    override fun initParams() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activityContext)
        binding.recyclerView.adapter = adapter
    }
}
