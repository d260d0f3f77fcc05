/*
 * Connects a program list view to AutoTestingProgramListModel. It turns the model's handler
 * messages into updateTestsData or errMsg calls and forwards load and destroy requests. It shows
 * and hides no loading view.
 */
package com.tuya.smart.ipc.camera.autotesting.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.camera.autotesting.base.BasePresenter;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean;
import com.tuya.smart.ipc.camera.autotesting.model.AutoTestingProgramListModel;
import com.tuya.smart.ipc.camera.autotesting.utils.Constant;
import com.tuya.smart.ipc.camera.autotesting.view.IAutoTestingListView;

/**
 * @PackageName com.tuya.smart.ipc.camera.autotesting.presenter
 */

public class AutoTestingProgramListPresenter extends BasePresenter {
    private IAutoTestingListView<PlatformProgramBean> mView;
    private AutoTestingProgramListModel mModel;

    public AutoTestingProgramListPresenter(Context context, IAutoTestingListView<PlatformProgramBean> mView) {
        this.mView = mView;
        this.mModel = new AutoTestingProgramListModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case Constant.MESSAGE_GET_DATA:
                // Passes the model's own list. The fragment appends these rows to the ones it
                // already shows.
                mView.updateTestsData(mModel.getNewProgramData());
                break;
            case Constant.MESSAGE_ERR:
                mView.errMsg(msg.obj.toString());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the superclass teardown first, then lets the model release its repo.
        mModel.destroy();
    }

    public void loadData(boolean isRemote) {
        mModel.loadData(isRemote);
    }

    public void loadMoreData(boolean isRemote) {
        mModel.loadMoreData(isRemote);
    }
}
