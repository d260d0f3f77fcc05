/*
 * Lists test cases from AutoTestingCaseListPresenter in one of two modes chosen by the programId
 * extra: all cases, or the cases of one program under a project header. onCreate reads the extras,
 * prepares the list around the items field and asks the presenter to load; batches arrive through
 * updateTestsData and are appended. Tapping a case clears DataBox's loop count and opens its
 * detail screen. In program mode an execute button checks the loop count, hands it to the
 * presenter and opens device choice.
 */
package com.tuya.smart.ipc.camera.autotesting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean;
import com.tuya.smart.ipc.camera.autotesting.delegate.CaseListDelegate;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter;
import com.tuya.smart.ipc.camera.autotesting.presenter.AutoTestingCaseListPresenter;
import com.tuya.smart.ipc.camera.autotesting.utils.ProgressUtils;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;
import com.tuya.smart.ipc.camera.autotesting.utils.TopMarginDecoration;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

import java.util.ArrayList;
import java.util.List;

public class AutoCameraTestCasesListActivity extends BaseActivity implements IAutoTestingListView<PlatformCaseBean> {

    /**
     * Passed to the adapter in initAdapter; updateTestsData appends to it and reports only the
     * inserted range.
     */
    private List<PlatformCaseBean> items = new ArrayList<>();
    private RecyclerView ry;
    private MultiTypeAdapter adapter;
    /**
     * Built at field initialisation, before onCreate, with this activity passed as both arguments.
     */
    private AutoTestingCaseListPresenter presenter = new AutoTestingCaseListPresenter(this,this);
    private boolean isNetWork;
    private String programId;
    private EditText editTextRepeatCount;

    public static void go(Context context, boolean isNetWork, String programId){
        Intent intent = new Intent(context, AutoCameraTestCasesListActivity.class);
        intent.putExtra("isNetWork",isNetWork);
        intent.putExtra("programId",programId);
        context.startActivity(intent);
    }

    private void initAdapter(){

        adapter = new MultiTypeAdapter();
        adapter.register(PlatformCaseBean.class, new CaseListDelegate(new CaseListDelegate.ClickCaseListener() {
            @Override
            public void onClick(@NonNull PlatformCaseBean bean) {
                // Clearing first keeps an earlier loop count from leaking into the detail screen,
                // which saves a new one only for loopable cases.
                DataBox.getInstance().clearLoopNum();
                AutoCameraTestCaseDetailActivity.go(AutoCameraTestCasesListActivity.this,bean.getId(),
                        presenter.getLinkRepeatCount(),isNetWork,programId);
            }
        }));
        adapter.setItems(items);
        ry.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        ry =  findViewById(R.id.auto_testing_cases_ry);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ry.setLayoutManager(manager);
        ry.addItemDecoration(new TopMarginDecoration());
        // The project header is shown only in program mode; its name and loop field are filled
        // later, once cases arrive.
        if (!TextUtils.isEmpty(programId)) {
            findViewById(R.id.ll_program_detail_layout).setVisibility(View.VISIBLE);
            TextView mCaseNameTitleTv = findViewById(R.id.tv_proj_name_title);
            mCaseNameTitleTv.setText(getString(R.string.camera_auto_proj_name)+": ");
            TextView mProjBasicInfoTitleTv = findViewById(R.id.tv_proj_detail_basic_info_title);
            mProjBasicInfoTitleTv.getPaint().setFakeBoldText(true);
            mProjBasicInfoTitleTv.postInvalidate();
        }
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
        setContentView(R.layout.activity_auto_camera_test_cases);
        // Defaults to true here, so a missing flag loads remotely.
        isNetWork = getIntent().getBooleanExtra("isNetWork",true);
        programId = getIntent().getStringExtra("programId");
        initToolbar();
        // initView comes before initAdapter because initAdapter attaches the adapter to the
        // RecyclerView that initView looks up.
        initView();
        initAdapter();
        ProgressUtils.showLoadingViewFullPage(this);
        presenter.loadData(isNetWork,programId);
    }

    @Override
    public void updateTestsData(List<PlatformCaseBean> cases) {
        if(cases!=null && !cases.isEmpty()){
            ry.setVisibility(View.VISIBLE);
            // The old size is the insert position; with 3 items shown and 2 new, rows 3 and 4 are
            // reported as inserted.
            int begin = items.size();
            items.addAll(cases);
            adapter.notifyItemRangeInserted(begin,cases.size());
            // Every non-empty batch in program mode rewires the execute button and resets the loop
            // field from the presenter.
            if (!TextUtils.isEmpty(programId)) {
                View mTestListExecuteIv = findViewById(R.id.auto_test_case_list_execute);
                mTestListExecuteIv.setVisibility(View.VISIBLE);
                mTestListExecuteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -1 stays when the text cannot be parsed, so empty or non-numeric input
                        // fails the check below just like 0.
                        int repeatCount = -1;
                        try {
                            repeatCount = Integer.parseInt(editTextRepeatCount.getText().toString().trim());
                        } catch (Exception exception) {

                        }
                        if (repeatCount <= 0) {
                            ToastUtil.shortToast(AutoCameraTestCasesListActivity.this, getString(R.string.camera_auto_illegal_argument));
                            return;
                        }
                        // In this screen the loop count goes to the presenter rather than straight
                        // to DataBox.
                        presenter.setProgramLoopNum(repeatCount);
                        AutoCameraTestingChoiceDeviceActivity.go(AutoCameraTestCasesListActivity.this,
                                0, programId);
                    }
                });
                TextView mProjNameTv = findViewById(R.id.tv_proj_name);
                mProjNameTv.setText(presenter.getProjectName());
                TextView mProjLoopNumTitleTv = findViewById(R.id.tv_proj_loop_num_title);
                mProjLoopNumTitleTv.setText(getString(R.string.camera_auto_task_link_cycle_time) + ": ");
                // Looked up after the listener is set, but clicks are delivered later on the main
                // thread, so the field is assigned before any handler reads it.
                editTextRepeatCount = findViewById(R.id.et_proj_loop_num);
                editTextRepeatCount.setInputType(InputType.TYPE_CLASS_NUMBER);
                editTextRepeatCount.setText(String.valueOf(presenter.getLinkRepeatCount()));
                editTextRepeatCount.setSelection(editTextRepeatCount.getText().toString().trim().length());
            }
        } else {
            // A null or empty batch shows the empty-state layout and leaves items and the list
            // untouched.
            findViewById(R.id.auto_testing_case_list_empty_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errMsg(String err) {
        ToastUtil.shortToast(this,err);
    }

    @Override
    public String getPageName() {
        // The title follows the mode: case list without a program id, project detail with one.
        return getString(TextUtils.isEmpty(programId) ? R.string.camera_auto_case_list : R.string.camera_auto_test_proj_detail);
    }

}
