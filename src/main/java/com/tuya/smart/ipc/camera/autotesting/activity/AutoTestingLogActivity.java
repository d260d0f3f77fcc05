/*
 * Shows the names of the files in the "logs" cache log directory. initData resolves that directory
 * and lists its files on a background thread. It then sends UPDATE to the main-thread handler,
 * which passes the names to the adapter. onDestroy removes pending UPDATE messages so no update
 * arrives after the screen is gone. initView must run before initData, because the handler uses
 * the adapter that initView creates.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestingLogsAdapter;
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity;
import com.tuya.smart.ipc.camera.autotesting.cache.FileManager;
import com.tuya.smart.ipc.camera.autotesting.cache.StorageUtils;
import com.tuya.smart.ipc.camera.autotesting.callback.AutoTestOnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 历史日志列表
 */
public class AutoTestingLogActivity extends BaseActivity {

    private RecyclerView mLogRecycleView;
    private AutoTestingLogsAdapter mAdapter;
    private File cacheFileDir;
    private static final int UPDATE = 1;
    /**
     * Written by the worker thread before it sends UPDATE, and read by the handler on the main
     * thread.
     */
    private String[] files;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            // An empty list is shown when there are no files.
            if (msg.what == UPDATE){
                // files is null when the logs folder does not exist yet.
                List<String> strings = files == null ? new ArrayList<>() : Arrays.asList(files);
                mAdapter.updateLogs(strings);
            }
        }
    };

    private void initData() {
        // The directory is resolved on the main thread; only the file listing moves to the
        // background thread.
        cacheFileDir = StorageUtils.getIndividualCacheLogDirectory(this, "logs");
        new Thread(new Runnable() {
            @Override
            public void run() {
                files = FileManager.getFiles(cacheFileDir);
                handler.sendEmptyMessage(UPDATE);
            }
        }).start();
    }

    private void initView() {
        mLogRecycleView = findViewById(R.id.auto_testing_logs_rv);
        mAdapter = new AutoTestingLogsAdapter(this, new AutoTestOnItemClickListener<String>() {
            @Override
            public void onItemLongClick(View view, String filename) {
                cacheFileDir.getAbsolutePath();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLogRecycleView.setLayoutManager(linearLayoutManager);
        mLogRecycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolBarTitle(getPageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_testing_logs);
        initToolbar();
        initView();
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops an UPDATE that is still queued, so the adapter is not updated after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        // The title is a fixed string and not a string resource.
        return "日志列表";
    }
}
