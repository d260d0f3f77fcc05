/*
 * Lists the current home's devices whose product category is "sp" and, when one is tapped, opens
 * the execute screen with this screen's execute type and id plus that device's devId. onCreate
 * sets up the toolbar, the RecyclerView and its adapter, and only then calls initData, because
 * handleHomebean fills that adapter. The home id is the static field filled by
 * AutoCameraTestingProgramListActivity. A cached HomeBean from the data manager is used if there
 * is one; otherwise the home detail is fetched, and both paths end in handleHomebean, which hides
 * the full-page loading view.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity;
import com.tuya.smart.ipc.camera.autotesting.delegate.DeviceItemDelegate;
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter;
import com.tuya.smart.ipc.camera.autotesting.utils.ProgressUtils;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;
import com.tuya.smart.ipc.camera.autotesting.utils.TopMarginDecoration;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 *desc   : 执行用例-选择测试设备
 */
public class AutoCameraTestingChoiceDeviceActivity extends BaseActivity implements DeviceItemDelegate.ClickCallback {

    private RecyclerView mDeviceRecycleView;
    private MultiTypeAdapter adapter;
    private int type;
    private String executeId;

    /**
     * Puts the two extras that initData checks; a type of -1 or an empty executeId makes the new
     * screen toast and finish.
     */
    public static  void go(Context context, int type, String executeId){
        Intent intent = new Intent(context, AutoCameraTestingChoiceDeviceActivity.class);
        intent.putExtra("execute_type", type);
        intent.putExtra("execute_id", executeId);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolBarTitle(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.autotest_icon_back, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_camera_testing_choice_device);
        initToolbar();
        initView();
        initAdapter();
        initData();
    }

    /**
     * A null home changes nothing, so the list stays empty and the loading view stays up.
     */
    private void handleHomebean(HomeBean homeBean) {
        if (homeBean != null) {
            List<DeviceBean> deviceBeans = new ArrayList<>(homeBean.getDeviceList());
            Iterator<DeviceBean> iterator = deviceBeans.iterator();
            while (iterator.hasNext()) {
                DeviceBean deviceBean = iterator.next();
                // Only devices whose product category is "sp" stay in the list; the others are
                // removed from a copy, so the home's own device list is left as it is.
                if (!"sp".equals(deviceBean.getProductBean().getCategory())) {
                    iterator.remove();
                }
            }
            // The filtered copy becomes the adapter's whole item list, replacing anything set
            // before.
            adapter.setItems(deviceBeans);
            adapter.notifyDataSetChanged();
            ProgressUtils.hideLoadingViewFullPage();
        }
    }
    /**
     * Returns the static homeId that AutoCameraTestingProgramListActivity.onCreate stores from
     * "extra_current_home_id"; it is 0 if that screen has not run in this process.
     */
    private static long getCurrentHomeId() {
        return AutoCameraTestingProgramListActivity.homeId;
    }

    /**
     * Needs mDeviceRecycleView from initView; the delegate gets this activity as its
     * ClickCallback, so taps reach onClick.
     */
    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        DeviceItemDelegate delegate = new DeviceItemDelegate(this);
        adapter.register(DeviceBean.class, delegate);
        mDeviceRecycleView.setAdapter(adapter);
        mDeviceRecycleView.addItemDecoration(new TopMarginDecoration());
        adapter.notifyDataSetChanged();
    }


    private void initData() {
        Intent intent = getIntent();
        // -1 is the default for a missing extra, so a missing type is treated as invalid.
        type = intent.getIntExtra("execute_type", -1);
        executeId = intent.getStringExtra("execute_id");
        if (type == -1 || TextUtils.isEmpty(executeId)){
            ToastUtil.shortToast(this, R.string.illegal_argument);
            finish();
            return;
        }
        // Each of the two early returns below leaves this loading view showing and the list empty.
        ProgressUtils.showLoadingViewFullPage(this);
        ITuyaHomePlugin service = PluginManager.service(ITuyaHomePlugin.class);
        if (service == null) {
            return;
        }
        ITuyaHomeDataManager dataInstance = service.getDataInstance();
        if (dataInstance == null) {
            return;
        }
        HomeBean homeBean = dataInstance.getHomeBean(getCurrentHomeId());
        if (homeBean != null) {
            handleHomebean(homeBean);
            return;
        }
        // On error the loading view is hidden and the list stays empty.
        service.newHomeInstance(getCurrentHomeId())
                .getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        handleHomebean(homeBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
    }


    private void initView() {
        mDeviceRecycleView = findViewById(R.id.auto_testing_device_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mDeviceRecycleView.setLayoutManager(layoutManager);
    }



    @Override
    public String getPageName() {
        return getString(R.string.camera_auto_choose_device);
    }

    @Override
    public void onClick(@NotNull DeviceBean deviceBean) {
        // The type and executeId from the intent are passed on unchanged with the tapped device's
        // id.
        AutoCameraTestingExecuteActivity.go(this, type, executeId, deviceBean.devId);
    }
}
