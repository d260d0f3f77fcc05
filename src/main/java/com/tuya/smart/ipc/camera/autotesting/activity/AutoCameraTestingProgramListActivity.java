/*
 * Hosts the test program list in a ViewPager and stores the current home id for the device choice
 * screen. onCreate reads the "remote" flag and "extra_current_home_id", builds the two tab titles,
 * then sets up the toolbar, the view, the fragments and the pager adapter, in that order. Only one
 * fragment is added: a remote one with isNetWork set to true when the flag is true, and otherwise
 * a local one with no arguments. The toolbar menu opens the test case list with the same flag.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestingProgramListViewPagerAdapter;
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity;
import com.tuya.smart.ipc.camera.autotesting.fragment.AutoTestingProgramsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *desc   : 测试方案列表
 */
public class AutoCameraTestingProgramListActivity extends BaseActivity {


    private ViewPager mViewPager;
    private List<Fragment> fragments;

    private boolean isNetwork;

    private String[] titles = null;
    /**
     * Package-visible static field read by AutoCameraTestingChoiceDeviceActivity.getCurrentHomeId;
     * each onCreate overwrites it, and a missing extra makes it 0.
     */
    static long homeId;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolBarTitle(getPageName());
        setMenu(R.menu.manba_toolbar_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Passes the remote flag and an empty string to the case list.
                AutoCameraTestCasesListActivity.go(AutoCameraTestingProgramListActivity.this,isNetwork, "");
                return false;
            }
        });
        MenuItem menuItem = mToolBar.getMenu().findItem(R.id.manba_action_choice);
        menuItem.setTitle(getString(R.string.camera_auto_case));
        setDisplayHomeAsUpEnabled(R.drawable.autotest_icon_back,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_camera_testing_list);
        isNetwork = getIntent().getBooleanExtra("remote", false);
        homeId = getIntent().getLongExtra("extra_current_home_id", 0);
        // The titles must exist before initViewPager hands them to the pager adapter.
        titles = new String[]{getString(R.string.camera_auto_platform_proj), getString(R.string.camera_auto_local_proj)};
        initToolbar();
        initView();
        initFragment();
        initViewPager();
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        AutoTestingProgramsListFragment remoteFragment = new AutoTestingProgramsListFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isNetWork", true);
        remoteFragment.setArguments(bundle);

        AutoTestingProgramsListFragment localFragment = new AutoTestingProgramsListFragment();
        // Only one of the two fragments is added, chosen by the "remote" extra.
        if (isNetwork) {
            fragments.add(remoteFragment);
        } else {
            fragments.add(localFragment);
        }
    }

    private void initViewPager() {
        AutoTestingProgramListViewPagerAdapter viewPagerAdapter = new AutoTestingProgramListViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(viewPagerAdapter);
    }


    private void initView() {
        mViewPager = findViewById(R.id.auto_testing_programs_viewpager);
    }

    @Override
    public String getPageName() {
        return getString(R.string.camera_auto_proj_list);
    }
}
