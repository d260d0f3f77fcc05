/*
 * Edits and starts a saved test program. initData loads the program by id from the local database
 * through DBUtils; on success initView binds its name and repeat count, and the list gets the
 * program's cases followed by one String item. The adapter draws String items with AddCaseDelegate
 * and TestCase items with RemoveCaseDelegate. Tapping execute checks the loop count, rebuilds the
 * program's cases from the adapter's current TestCase items, stores the count and program in
 * DataBox and opens device choice.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.db.DBUtils;
import com.tuya.smart.ipc.camera.autotesting.delegate.AddCaseDelegate;
import com.tuya.smart.ipc.camera.autotesting.delegate.RemoveCaseDelegate;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter;
import com.tuya.smart.ipc.camera.autotesting.utils.ProgressUtils;
import com.tuya.smart.ipc.camera.autotesting.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoCameraTestProgramEditActivity extends BaseActivity {
    private MultiTypeAdapter mAdapter;
    /**
     * Null until the database callback runs; initView and the execute handler both use it.
     */
    private TestProgram program;
    private String programId;

    private RecyclerView mAutoTestcaseTaskLinksRv;
    private TextView name;
    private EditText editTextRepeatCount;


    public static void go(Context context, String programId){
        Intent intent = new Intent(context,AutoCameraTestProgramEditActivity.class);
        // Carries the program id under the key "execute_id", the same key the case detail screen
        // uses for a case id.
        intent.putExtra("execute_id",programId);
        context.startActivity(intent);
    }

    private void initAdapter(){
        mAutoTestcaseTaskLinksRv = findViewById(R.id.auto_testcase_task_links_rv);
        mAdapter = new MultiTypeAdapter();
        // Items are dispatched by class, so the list may mix the String add row with TestCase
        // rows.
        mAdapter.register(String.class, new AddCaseDelegate());
        mAdapter.register(TestCase.class, new RemoveCaseDelegate());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mAutoTestcaseTaskLinksRv.setLayoutManager(mLayoutManager);
        mAutoTestcaseTaskLinksRv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAutoTestcaseTaskLinksRv.setAdapter(mAdapter);
    }

    private void initData(){
        Intent intent = getIntent();
        programId = intent.getStringExtra("execute_id");
        // An empty or missing id closes the screen before any database read.
        if(TextUtils.isEmpty(programId)){
            ToastUtil.shortToast(this,R.string.illegal_argument);
            finish();
            return;
        }
        ProgressUtils.showLoadingViewFullPage(this);
        DBUtils.INSTANCE.getProgramDetail(this,programId, new ITuyaResultCallback<TestProgram>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(AutoCameraTestProgramEditActivity.this,errorMessage);
            }

            @Override
            public void onSuccess(TestProgram result) {
                ProgressUtils.hideLoadingViewFullPage();
                program = result;
                initView();
                // A raw list is needed to hold both item types; the String is appended after the
                // cases so the add row sits last.
                List items = new ArrayList();
                items.addAll(program.getTestCases());
                items.add("program_edit_add_case");
                mAdapter.setItems(items);
            }
        });
    }

    private void initView(){
        name = findViewById(R.id.auto_test_case_detail_name_tv);
        name.setText(program.getName());
        editTextRepeatCount = findViewById(R.id.auto_test_case_detail_repeat_count_et);
        editTextRepeatCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Seeded from the program's stored repeat count; the cursor is put after the last digit.
        editTextRepeatCount.setText(String.valueOf(program.getRepeatCount()));
        editTextRepeatCount.setSelection(editTextRepeatCount.getText().toString().trim().length());

        findViewById(R.id.auto_test_case_detail_execute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 stays when parsing fails, so "", "abc" or "0" all hit the toast and nothing
                // is stored.
                int repeatCount = -1;
                try {
                    repeatCount = Integer.parseInt(editTextRepeatCount.getText().toString().trim());
                } catch (Exception exception) {

                }
                if(repeatCount <= 0){
                    ToastUtil.shortToast(AutoCameraTestProgramEditActivity.this,"illegal argument");
                    return;
                }
                DataBox.getInstance().saveLoopNum(repeatCount);
                List<TestCase> cases = new ArrayList<>();
                // Reads the adapter at tap time, so the cases it holds then are the ones run; the
                // String item is skipped by the instanceof check.
                for (Object item : mAdapter.getItems()) {
                    if (item instanceof TestCase) cases.add((TestCase) item);
                }
                // Replaces the loaded program's case list in memory; nothing here writes it back
                // to the database.
                program.setTestCases(cases);
                DataBox.getInstance().put(program);
                // The program travels through DataBox; the device screen is passed only 0 and the
                // program id.
                AutoCameraTestingChoiceDeviceActivity.go(AutoCameraTestProgramEditActivity.this,
                        0,programId);
            }
        });
    }



    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolBarTitle(getPageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_camera_project_edit);
        initToolbar();
        initAdapter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        // A fixed string, not a resource, so this title is not localised.
        return "program factory";
    }
}
