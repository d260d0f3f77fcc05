/*
 * Connects a case list view to AutoTestingCaseListModel. The model is built with mHandler, a field
 * this class does not declare. handleMessage turns the model's messages into view calls and hides
 * the full-page loading view first in both cases. The other methods pass straight through to the
 * model, including the repeat count and project name, which only change after a detail load.
 */
package com.tuya.smart.ipc.camera.autotesting.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.camera.autotesting.base.BasePresenter;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean;
import com.tuya.smart.ipc.camera.autotesting.model.AutoTestingCaseListModel;
import com.tuya.smart.ipc.camera.autotesting.utils.Constant;
import com.tuya.smart.ipc.camera.autotesting.utils.ProgressUtils;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

/**
 * @PackageName com.tuya.smart.ipc.camera.autotesting.presenter
 */

public class AutoTestingCaseListPresenter extends BasePresenter {
    /**
     * Results arrive as handler messages from the model. MESSAGE_GET_DATA means data is ready and MESSAGE_ERR
     * carries an error text in obj.
     */
    private IAutoTestingListView<PlatformCaseBean> mView;
    private AutoTestingCaseListModel mModel;

    public AutoTestingCaseListPresenter(Context context, IAutoTestingListView<PlatformCaseBean> mView) {
        this.mView = mView;
        // mHandler is read after the superclass constructor has run, so the model gets the handler
        // already set up there.
        this.mModel = new AutoTestingCaseListModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case Constant.MESSAGE_GET_DATA:
                ProgressUtils.hideLoadingViewFullPage();
                // The view receives the model's own cases list, not a copy.
                mView.updateTestsData(mModel.getNewProgramData());
                break;
            case Constant.MESSAGE_ERR:
                ProgressUtils.hideLoadingViewFullPage();
                mView.errMsg(msg.obj.toString());
                break;
        }
        // Both message kinds are also passed to the superclass, and its result is returned.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.destroy();
    }

    public int getLinkRepeatCount() {
        // Returns 1 until a program detail has loaded.
        return mModel.getLinkRepeatCount();
    }

    public String getProjectName() {
        // Returns null until a program detail has loaded.
        return mModel.getProjectName();
    }

    public void loadData(boolean isRemote, String projectId) {
        mModel.loadData(isRemote, projectId);
    }

    public void loadMoreData() {
        // Always loads from the remote repo, and with no project id, so it fetches the flat case
        // list.
        mModel.loadMoreData(true);
    }

    public void setProgramLoopNum(int num) {
        mModel.setProgramLoopNum(num);
    }
}
