/*
 * Loads the test cases for one program from the remote or local repo and posts the outcome to the
 * presenter's handler as MESSAGE_GET_DATA or MESSAGE_ERR. With no project id it fetches the flat
 * case list, calling getCaseList with the fixed arguments 0 and 99. With an id it fetches the
 * program detail, stores it in DataBox, records its repeat count and name, and rebuilds the cases
 * from its test cases. getNewProgramData returns the cases list itself, so callers read whatever
 * the last successful load left there.
 */
package com.tuya.smart.ipc.camera.autotesting.model;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;
import com.tuya.smart.ipc.camera.autotesting.data.IRepo;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;
import com.tuya.smart.ipc.camera.autotesting.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动化用例列表
 *
 * @PackageName com.tuya.smart.ipc.camera.autotesting.model
 */

public class AutoTestingCaseListModel {
    private static final int SIZE = 20;
    private SafeHandler mHandler;
    private List<PlatformCaseBean> cases = new ArrayList<>();

    private int pageIndex;
    private TestProgram program;
    private boolean noMore;
    /**
     * Starts at 1 and is replaced by the program's repeat count only after a successful detail
     * load.
     */
    private int linkRepeatCount = 1;
    /**
     * Stays null until a detail load succeeds.
     */
    private String projectName = null;

    /**
     * The context is not stored. Every result reaches the caller only through mHandler.
     */
    public AutoTestingCaseListModel(Context context, SafeHandler mHandler) {
        this.mHandler = mHandler;
    }

    private void load(boolean isRemote, String projectId) {
        if (noMore) {
            return;
        }
        // The repo is chosen again on each call, so one model can switch between sources from one
        // load to the next.
        IRepo repo = isRemote ? Repo.INSTANCE.getRemoteRepo() : Repo.INSTANCE.getLocalRepo();

        if (TextUtils.isEmpty(projectId)) {
            // 获取用例列表
            repo.getCaseList(0, 99, new ITuyaResultCallback<List<PlatformCaseBean>>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    Message message = Message.obtain();
                    message.what = Constant.MESSAGE_ERR;
                    // obj carries the error text, and the presenter turns it into a string for the
                    // view.
                    message.obj = errorMessage;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onSuccess(List<PlatformCaseBean> data) {
                    // An empty or null list keeps the cases listed, and the view still hears back.
                    if (data != null && !data.isEmpty()) {
                        cases.clear();
                        cases.addAll(data);
                    }
                    mHandler.sendEmptyMessage(Constant.MESSAGE_GET_DATA);
                }
            });
        } else {

            repo.getProgramDetail(projectId, new ITuyaResultCallback<TestProgram>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    Message message = Message.obtain();
                    message.what = Constant.MESSAGE_ERR;
                    message.obj = errorMessage;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onSuccess(TestProgram result) {
                    // A null result leaves cases, program, count and name as they were, and posts
                    // no message.
                    if (result != null) {
                        List<TestCase> resultData = result.getTestCases();
                        // The program is stored in DataBox before the view is notified, so
                        // anything that reads DataBox after MESSAGE_GET_DATA finds it.
                        DataBox.getInstance().put(result);
                        program = result;
                        linkRepeatCount = result.getRepeatCount();
                        projectName = result.getName();
                        // 成功
                        cases.clear();
                        for (TestCase testCase : resultData) {
                            // Each test case becomes a bean holding its name and case id, with an
                            // empty string as the third argument.
                            cases.add(new PlatformCaseBean(testCase.getName(), testCase.getCaseId(), ""));
                        }
                        mHandler.sendEmptyMessage(Constant.MESSAGE_GET_DATA);
                    }
                }
            });
        }
    }

    public void destroy() {
    }

    public int getLinkRepeatCount() {
        return linkRepeatCount;
    }

    public List<PlatformCaseBean> getNewProgramData() {
        // Returns the model's own list, not a copy, so a later load that clears it changes what
        // the caller holds.
        return cases;
    }

    public String getProjectName() {
        return projectName;
    }

    public void loadData(boolean isRemote, String projectId) {
        load(isRemote, projectId);
    }

    public void loadMoreData(boolean isRemote) {
        // An empty id always takes the case-list branch, whatever program was loaded before.
        load(isRemote, "");
    }

    public void setProgramLoopNum(int num) {
        // The loop count goes straight into DataBox and is not kept in this model.
        DataBox.getInstance().saveLoopNum(num);
    }
}
