/*
 * Loads the list of test programs from the remote or local repo. It initializes the chosen repo
 * and requests the program list only after init succeeds, then posts MESSAGE_GET_DATA or
 * MESSAGE_ERR to the presenter's handler. The repo is kept in a field so destroy can release the
 * one used last. loadData and loadMoreData both run the same full load.
 */
package com.tuya.smart.ipc.camera.autotesting.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotest.R;
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean;
import com.tuya.smart.ipc.camera.autotesting.data.IRepo;
import com.tuya.smart.ipc.camera.autotesting.data.Repo;
import com.tuya.smart.ipc.camera.autotesting.utils.Constant;
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动化项目列表
 *
 * @PackageName com.tuya.smart.ipc.camera.autotesting.model
 */

public class AutoTestingProgramListModel {
    private static final int SIZE = 20;
    private SafeHandler mHandler;
    private List<PlatformProgramBean> programs = new ArrayList<>();
    private int pageIndex;
    private boolean noMore;
    private IRepo repo;
    /**
     * Kept only to look up the localized message for the missing-file error.
     */
    private Context context;

    public AutoTestingProgramListModel(Context context, SafeHandler mHandler) {
        this.mHandler = mHandler;
        this.context = context;
    }

    private void load(boolean isRemote) {
        if (noMore) {
            return;
        }
       // Reassigned on every load, so destroy releases only the repo used most recently.
       repo = isRemote ? Repo.INSTANCE.getRemoteRepo() : Repo.INSTANCE.getLocalRepo();
        repo.init(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // 失败
                Message message = Message.obtain();
                message.what = Constant.MESSAGE_ERR;
                // Error code FILE_NOT_FOUND is replaced by a localized config message. Any other code
                // passes its own message on. This assumes errorCode is non-null.
                if (errorCode.equals(String.valueOf(ErrorCode.FILE_NOT_FOUND))){
                    message.obj =  context.getString(R.string.camera_auto_check_config);
                } else {
                    message.obj = errorMessage;
                }
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(Boolean result) {
                // 获取项目列表
                repo.getProgramList(0, 99, new ITuyaResultCallback<List<PlatformProgramBean>>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // 失败
                        Message message = Message.obtain();
                        message.what = Constant.MESSAGE_ERR;
                        message.obj = errorMessage;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(List<PlatformProgramBean> resultData) {
                        // 成功
                        if (!resultData.isEmpty()) {
                            programs.clear();
                            programs.addAll(resultData);
                        }
                        mHandler.sendEmptyMessage(Constant.MESSAGE_GET_DATA);
                    }
                });
            }
        });


    }

    public void destroy() {
        // repo stays null until the first load, so destroy does nothing before then.
        if (repo != null) {
            repo.destroy();
        }
    }

    public List<PlatformProgramBean> getNewProgramData() {
        return programs;
    }

    public void loadData(boolean isRemote) {
        load(isRemote);
    }

    public void loadMoreData(boolean isRemote) {
        load(isRemote);
    }
}
