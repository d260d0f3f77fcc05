/*
 * Runs the repository login inside launchSafely, passing the result callback straight through.
 */
package com.sytadex.camera.ui.login.vm

import com.sytadex.camera.base.BaseViewModel
import com.sytadex.camera.ui.login.repo.LoginRepository

class LoginViewModel : BaseViewModel() {

    private val repository by lazy { LoginRepository() }

    /**
     * 登录
     */
    fun login(uid: String?, password: String?, callback: (Int) -> Unit, onFailure: () -> Unit) {
        launchSafely(
            block = {
                repository.login(uid, password, callback)
            },
            onFailure = {
                onFailure()
            }

        )
    }

}
