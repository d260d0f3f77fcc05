/*
 * Runs one test program on one device and shows its progress: a case list, a progress bar with a
 * percent label, a live log list and a camera view. initData looks the program up in DataBox, gets
 * an AutoTestExcuteManagement for program and device, gives it the camera view, registers this
 * activity for its events and starts execution after one second. The manager calls back through
 * IAutoTestNotifyEvent: onStart, onFailure and onfinish update case rows, onTestResult collects
 * results and shows or hides the camera, and updateLog appends lines. onAllfinish saves the
 * results, writes the log file and posts SHOW_REPORT; onDestroy cancels pending work, destroys the
 * manager and clears the saved results.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestingCaseExcuteAdapter;
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.cache.FileManager;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.delegate.LogDelegate;
import com.tuya.smart.ipc.camera.autotesting.excute.AutoTestExcuteManagement;
import com.tuya.smart.ipc.camera.autotesting.excute.ConfigCmdType;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter;
import com.tuya.smart.ipc.camera.autotesting.utils.IAutoTestNotifyEvent;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * desc   :  自动化执行页面
 */
public class AutoCameraTestingExecuteActivity extends BaseActivity implements IAutoTestNotifyEvent{

    private static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";


    private static final int SHOW_REPORT = 1;
    private static final String TAG = "AutoCameraTestingExcuteActivity";
    private AutoTestingCaseExcuteAdapter mAdapter;
    private TextView mProgressTv;
    private RecyclerView mAutoTestCaseRv;
    private SeekBar mAutoTestProgressBar;
    private TuyaCameraView mMonitor;
    private String mDevId;
    private AutoTestExcuteManagement mExcuteManagement;
    private MenuItem menuItem;
    /**
     * Results in the order onTestResult delivers them; handed to DataBox in onAllfinish and
     * cleared in onDestroy.
     */
    private List<TaskResult> taskResults = new ArrayList<>();
    private MultiTypeAdapter mLogAdapter;
    private RecyclerView mLogRv;
    /**
     * The same list object is the log adapter's item list, so updateLog only has to add to it and
     * notify the insertion.
     */
    private List<Object> logData = new ArrayList<>();

    private TestProgram testProgram;
    /**
     * Positions reported by onFailure; onfinish checks this set so a failed row is not repainted
     * as finished.
     */
    private Set<Integer> failedCaseIndex = new HashSet<>();

    /**
     * SHOW_REPORT is sent once all cases finish. It makes the report menu item visible
     * and opens the report at once.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_REPORT){
                menuItem.setVisible(true);
                showReport();
            }
        }
    };

    /**
     * Set just before execute starts; endTimeMillis stays 0 until onAllfinish, and the menu click
     * uses that 0 to tell that the run is still going.
     */
    private long beginTimeMillis;
    private long endTimeMillis;

    /**
     * 格式日期
     *
     * @param pattern 格式化格式
     */
    public static String format(Date date, String pattern) {
        // A null date gives an empty string; a new SimpleDateFormat in the default locale is built
        // on each call.
        String s = "";
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            s = sdf.format(date);
        }
        return s;
    }


    /**
     * DataBox looks the program up by testProgramId in initData.
     */
    public static void go(Context context, int executeType , String testProgramId, String devId){
        Intent intent = new Intent(context, AutoCameraTestingExecuteActivity.class);
        intent.putExtra("execute_type", executeType);
        intent.putExtra("execute_id", testProgramId);
        intent.putExtra("execute_dev_id", devId);
        context.startActivity(intent);
    }


    private void initAdapter() {
        mAdapter = new AutoTestingCaseExcuteAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mAutoTestCaseRv.setLayoutManager(linearLayoutManager);
        mAutoTestCaseRv.setAdapter(mAdapter);

        mLogAdapter = new MultiTypeAdapter();
        // The items are set before the String delegate is registered; both must be in place before
        // the first log line is added.
        mLogAdapter.setItems(logData);
        mLogAdapter.register(String.class, new LogDelegate());
        mLogRv.setAdapter(mLogAdapter);
        mLogRv.setLayoutManager(new LinearLayoutManager(this));
        mLogAdapter.notifyDataSetChanged();
        /** 将默认的动画效果取消 */
        mLogRv.setItemAnimator(null);
    }

    private void initData() {
        Intent intent = getIntent();
        int executeType = intent.getIntExtra("execute_type", -1);
        String testProgramId = intent.getStringExtra("execute_id");
        mDevId = intent.getStringExtra("execute_dev_id");
        if (executeType == -1 || TextUtils.isEmpty(testProgramId) || TextUtils.isEmpty(mDevId)){
            ToastUtil.shortToast(this, R.string.illegal_argument);
            finish();
            return;
        }

        // The program id comes from the "execute_id" extra.
        testProgram =  DataBox.getInstance().getProgram(testProgramId);

        mAdapter.updateTestCaseList(testProgram.getTestCases());
        // The bar's maximum is the case count, so onfinish can use position + 1 as the number of
        // finished cases.
        mAutoTestProgressBar.setMax(testProgram.getTestCases().size());

        mExcuteManagement = AutoTestExcuteManagement.getInstance(testProgram, mDevId);

        // devId 这里填写
        mMonitor.createVideoView(mDevId);
        mExcuteManagement.generateView(mMonitor.createdView());
        mExcuteManagement.setAutoTestNotifyEvent(this);
        /** 延迟一下执行程序 */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beginTimeMillis = System.currentTimeMillis();
                mExcuteManagement.execute();
            }
        }, 1000);
    }

    private void initView() {
        mAutoTestProgressBar = findViewById(R.id.auto_test_progressbar);
        mAutoTestCaseRv = findViewById(R.id.auto_test_programs_rv);
        mProgressTv = findViewById(R.id.tv_execute_progress);
        mMonitor = findViewById(R.id.auto_test_monitor);
        mLogRv = findViewById(R.id.auto_test_case_log_ry);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_camera_testing_excute);
        initToolbar();
        initView();
        initAdapter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A run that has not started yet, or a pending report, goes with the screen.
        handler.removeCallbacksAndMessages(null);
        if (mExcuteManagement != null) {
            mExcuteManagement.destroy();
        }
        taskResults.clear();
        DataBox.getInstance().saveLog(null);// 释放内存
    }

    @Override
    public void onFailure(String devId, int testCasePosition) {
        mAdapter.notifyItemChanged(testCasePosition, "testcase_failure");
        failedCaseIndex.add(testCasePosition);
    }

    @Override
    public void onStart(String devId, int testCasePosition) {
        mAdapter.notifyItemChanged(testCasePosition, "testcase_start");
        mAutoTestCaseRv.scrollToPosition(testCasePosition);
    }

    @Override
    public void onTestResult(String caseId, int testCasePosition, TaskResult taskResult) {
        L.d(TAG, "onEventMainThread " + taskResult.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUI(caseId, testCasePosition, taskResult);
            }
        });
    }

    private void updateUI(String caseId, int testCasePosition, TaskResult taskResult) {
        // 开始预览或回放时显示画面
        if (taskResult.getTask().getType().equals(ConfigCmdType.P2P_START_PREVIEW.getValue())
                || taskResult.getTask().getType().equals(ConfigCmdType.P2P_START_PLAYBACK.getValue())) {
            mMonitor.setVisibility(View.VISIBLE);
        }

        // 停止预览或回放时隐藏控件
        if (taskResult.getTask().getType().equals(ConfigCmdType.P2P_STOP_PREVIEW.getValue())
                || taskResult.getTask().getType().equals(ConfigCmdType.P2P_STOP_PLAYBACK.getValue())) {
            mMonitor.setVisibility(View.GONE);
        }
        taskResults.add(taskResult);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolBarTitle(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.autotest_icon_back, null);

        // Opens the report only after onAllfinish has set endTimeMillis; returning false leaves
        // the click unconsumed.
        setMenu(R.menu.manba_toolbar_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (endTimeMillis != 0) {
                    showReport();
                }
                return false;
            }
        });
        // The report item stays hidden until the SHOW_REPORT message makes it visible.
        menuItem = mToolBar.getMenu().findItem(R.id.manba_action_choice);
        menuItem.setTitle(getString(R.string.camera_auto_test_report));
        menuItem.setVisible(false);
    }

    private void showReport() {
        // Passes the run time in milliseconds: for example, begin 10000 and end 70000 give 60000.
        AutoCameraResultReportActivity.Companion.gotoResultReport(this, endTimeMillis - beginTimeMillis, mDevId);
    }

    @Override
    public void onfinish(String devId, int testCasePosition) {
        if (!failedCaseIndex.contains(testCasePosition)) {
            mAdapter.notifyItemChanged(testCasePosition, "testcase_finish");
        }
        mAutoTestProgressBar.setProgress(testCasePosition + 1);

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        float ratio = (float) mAutoTestProgressBar.getProgress() / mAutoTestProgressBar.getMax();

        String result = format.format(ratio * 100);
        mProgressTv.setText(result + "%");
    }



    @Override
    public void onAllfinish() {
        L.d(TAG, "onAllfinish ");
        testProgram.getName();
        getNow(FORMAT_LONG);
        DataBox.getInstance().saveLog(taskResults);
        writeLogFile();
        endTimeMillis = System.currentTimeMillis();
        mExcuteManagement.destroy();
        mMonitor.setVisibility(View.GONE);
        handler.sendEmptyMessage(SHOW_REPORT);
    }

    /** The run's log is kept as a file, listed by the log history. */
    private void writeLogFile() {
        // Each log entry goes on its own line in a file named from the current time in pattern
        // yyyyMMdd_HHmmss; a write failure is only logged.
        StringBuilder text = new StringBuilder();
        for (Object line : logData) {
            text.append(line).append('\n');
        }
        try {
            FileManager.writeToFile(this, "autotest_" + getNow("yyyyMMdd_HHmmss") + ".log", text.toString());
        } catch (IOException e) {
            L.e(TAG, "log not written: " + e);
        }
    }

    /** 现在 */
    private static String getNow(String format) {
        return format(new Date(), format);
    }


    @Override
    public void updateLog(String logInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position is taken before the add, so notifyItemInserted points at the new
                // last row, which is then scrolled into view.
                int position = logData.size();
                logData.add(logInfo);
                mLogAdapter.notifyItemInserted(position);
                mLogRv.scrollToPosition(logData.size() - 1);
            }
        });
    }

    @Override
    public String getPageName() {
        return getString(R.string.camera_auto_execution_log);
    }
}
