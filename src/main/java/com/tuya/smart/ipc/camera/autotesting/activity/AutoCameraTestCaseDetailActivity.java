/*
 * Shows one test case and starts it as a single-case program. The go method packs the case id,
 * program id, initial loop count and a remote-or-local flag into the intent, and onCreate builds
 * the list before initData fetches the case from the chosen repository. The screen is bound only
 * after a non-null result is stored in testCase, because every view method reads that field.
 * Tapping execute checks the loop count, wraps the case in a program, leaves both in DataBox and
 * opens the device choice screen.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestTaskCaseDetailAdapter;
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;
import com.tuya.smart.ipc.camera.autotesting.utils.Constant;
import com.tuya.smart.ipc.camera.autotesting.utils.ProgressUtils;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoCameraTestCaseDetailActivity extends BaseActivity {
    private AutoTestTaskCaseDetailAdapter mAdapter;
    /**
     * Null until the repository returns a case; initView, isLoopableCase and generateProgram all
     * dereference it, so they must run after onSuccess.
     */
    private TestCase testCase;
    private String caseId;

    private RecyclerView mAutoTestcaseTaskLinksRv;
    private TextView name;
    /**
     * Assigned only when the case is loopable; the execute handler reads it only under the same
     * check.
     */
    private EditText editTextRepeatCount;
    private String programId;


    /**
     * Builds a program with a fixed resource name holding just this case; its id is derived from
     * the case id through Constant, not taken from the programId extra.
     */
    private TestProgram generateProgram() {
        TestProgram testProgram = new TestProgram();
        testProgram.setName(getString(R.string.camera_auto_platform_proj));
        testProgram.setProgramId(Constant.getProgramIdFromCaseId(testCase.getCaseId()));
        List<TestCase> testCases = new ArrayList<>();
        testCases.add(testCase);
        testProgram.setTestCases(testCases);
        return testProgram;
    }

    /**
     * The extra keys here must match those read in initData and initView; repeatCount only seeds
     * the loop field and is not checked here.
     */
    public static void go(Context context, String caseId,int repeatCount,boolean isNetWork,String programId){
        Intent intent = new Intent(context,AutoCameraTestCaseDetailActivity.class);
        intent.putExtra("execute_id",caseId);
        intent.putExtra("programId",programId);
        intent.putExtra("linkRepeatCount",repeatCount);
        intent.putExtra("isNetWork",isNetWork);
        context.startActivity(intent);
    }

    private void initAdapter(){
        // Runs before initData so mAdapter already exists when the load callback pushes task links
        // into it.
        mAutoTestcaseTaskLinksRv = findViewById(R.id.auto_testcase_task_links_rv);
        mAdapter = new AutoTestTaskCaseDetailAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mAutoTestcaseTaskLinksRv.setLayoutManager(mLayoutManager);
        mAutoTestcaseTaskLinksRv.setAdapter(mAdapter);
    }

    private void initData(){
        Intent intent = getIntent();
        caseId = intent.getStringExtra("execute_id");
        programId = intent.getStringExtra("programId");
        // Defaults to false, so a missing flag reads from the local repository.
        boolean isNetWork = intent.getBooleanExtra("isNetWork",false);
        // A missing or empty case id closes the screen before the loading view is shown, so there
        // is nothing left to hide.
        if(TextUtils.isEmpty(caseId)){
            ToastUtil.shortToast(this,R.string.illegal_argument);
            finish();
            return;
        }
        ProgressUtils.showLoadingViewFullPage(this);
        (isNetWork ? Repo.INSTANCE.getRemoteRepo():Repo.INSTANCE.getLocalRepo())
                .getCaseDetail(programId, caseId, new ITuyaResultCallback<TestCase>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // On error the screen stays open with no views bound and an empty list.
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(AutoCameraTestCaseDetailActivity.this,errorMessage);
            }

            @Override
            public void onSuccess(TestCase result) {
                ProgressUtils.hideLoadingViewFullPage();
                // A null result counts as no data: toast and close rather than bind an empty case.
                if (result != null) {
                    testCase = result;
                    initView();
                    mAdapter.updateTaskLinksList(testCase.getTaskLinks());
                } else {
                    ToastUtil.shortToast(AutoCameraTestCaseDetailActivity.this, R.string.camera_auto_no_data);
                    AutoCameraTestCaseDetailActivity.this.finish();
                }
            }
        });
    }

    /**
     * 根据testCase数据刷新界面
     */
    private void initView(){
        TextView mCaseDetailBasicInfoTitleTv = findViewById(R.id.tv_case_detail_basic_info_title);
        mCaseDetailBasicInfoTitleTv.getPaint().setFakeBoldText(true);
        mCaseDetailBasicInfoTitleTv.postInvalidate();
        TextView mCaseDetailPreviewTitleTv = findViewById(R.id.tv_case_detail_preview_title);
        mCaseDetailPreviewTitleTv.getPaint().setFakeBoldText(true);
        mCaseDetailPreviewTitleTv.postInvalidate();
        TextView mCaseNameTv = findViewById(R.id.manba_edittext_name_1);
        mCaseNameTv.setText(getString(R.string.camera_auto_case_name)+": ");
        TextView mLoopCountTitleTv = findViewById(R.id.manba_edittext_name_2);
        mLoopCountTitleTv.setText(getString(R.string.camera_auto_task_link_cycle_time)+": ");
        name = findViewById(R.id.auto_test_case_detail_name_tv);
        name.setText(testCase.getName());
        // The loop count row appears only when some task link repeats; otherwise both loop_time
        // views are hidden.
        if(isLoopableCase()){
            editTextRepeatCount = findViewById(R.id.auto_test_case_detail_repeat_count_et);
            editTextRepeatCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Falls back to 1 when no count was passed; the cursor is then put after the last
            // digit.
            int linkRepeatCount = getIntent().getIntExtra("linkRepeatCount", 1);
            editTextRepeatCount.setText(String.valueOf(linkRepeatCount));
            editTextRepeatCount.setSelection(editTextRepeatCount.getText().toString().trim().length());
        } else {  //没有可循环的TaskLink时,就不显示循环次数了
            findViewById(R.id.loop_time_line).setVisibility(View.GONE);
            findViewById(R.id.loop_time_layout).setVisibility(View.GONE);
        }

        findViewById(R.id.auto_test_case_detail_execute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoopableCase()) {
                    // -1 marks a failed parse: empty, non-numeric or out-of-int-range text throws,
                    // is swallowed, and then fails the check below. For example "0" and "" are
                    // rejected, while "3" is saved.
                    int repeatCount = -1;
                    try {
                        repeatCount = Integer.parseInt(editTextRepeatCount.getText().toString().trim());
                    } catch (Exception exception) {

                    }
                    if (repeatCount <= 0) {
                        ToastUtil.shortToast(AutoCameraTestCaseDetailActivity.this, getString(R.string.camera_auto_illegal_argument));
                        return;
                    } else {
                        // Only loopable cases store a loop count; when this screen is opened from
                        // the case list, that list has already cleared DataBox's count, so a
                        // non-loopable run carries no earlier value.
                        DataBox.getInstance().saveLoopNum(repeatCount);
                    }
                }
                TestProgram testProgram = generateProgram();
                // The program goes through DataBox rather than the intent; the device screen is
                // passed only 0 and the derived program id.
                DataBox.getInstance().put(testProgram);
                AutoCameraTestingChoiceDeviceActivity.go(AutoCameraTestCaseDetailActivity.this, 0, testProgram.getProgramId());
            }
        });
    }

    /**
     * True as soon as any task link has a repeat count above zero; an empty list gives false.
     * Example: counts 0 and 2 give true, 0 and 0 give false.
     */
    private boolean isLoopableCase() {
        for (TaskLink taskLink : testCase.getTaskLinks()) {
            if (taskLink.getRepeatCount() > 0) {  //TaskLink的循环次数一个大于0即为可循环项
                return true;
            }
        }
        return false;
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
        setContentView(R.layout.activity_auto_camera_create_test_case);
        initToolbar();
        initAdapter();
        initData();
    }


    @Override
    public String getPageName() {
        return getString(R.string.camera_auto_case_detail);
    }

}
