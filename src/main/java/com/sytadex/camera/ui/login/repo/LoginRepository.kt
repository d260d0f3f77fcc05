/*
 * Logs a user in by uid and password through the Tuya home SDK inside runOnIo, reporting the
 * outcome as an integer.
 */
package com.sytadex.camera.ui.login.repo

import com.sytadex.camera.base.IoRunner
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk

class LoginRepository : IoRunner() {

    suspend fun login(uid: String?, password: String?, callback: (Int) -> Unit) {
        runOnIo {
            TuyaHomeSdk.getUserInstance().loginWithUid("86", uid, password, object : ILoginCallback {
                override fun onSuccess(user: User?) {
                    // 1 means success; onError reports 0 and drops the SDK's code and message.
                    callback(1)
                }

                override fun onError(code: String?, error: String?) {
                    callback(0)
                }
            })
        }
    }
}
