/*
 * Launch screen that routes the user onward after a two-second delay. On first run it shows a
 * service-rule dialog first: one choice closes the screen, the other starts the countdown. On
 * later runs it starts the countdown directly. When the timer fires, the stored login flag picks
 * MainActivity or LoginActivity, then this screen finishes. The timer subscription is kept so
 * onDestroy can cancel it.
 */
package com.sytadex.camera.ui

import android.content.Intent
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseActivity
import com.sytadex.camera.base.BaseApplication
import com.sytadex.camera.databinding.ActivityLaunchPagerBinding
import com.sytadex.camera.ui.login.LoginActivity
import com.sytadex.camera.ui.main.MainActivity
import com.sytadex.camera.view.ViewDialogs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 启页图
 */
class LaunchPagerActivity : BaseActivity<ActivityLaunchPagerBinding>() {
    private var privacyDialog: ViewDialogs? = null
    private var disposable: Disposable? = null

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
        val firstLogin = getPrefs().getBoolean("firstLogin", true)
        if (firstLogin) {
            privacyDialog = ViewDialogs(this)
            // The first callback closes the screen; the second proceeds to the countdown.
            privacyDialog!!.showServiceRuleDialog({
                exit()
            }, {
                countDown()
            })
        } else {
            countDown()
        }
    }

    override fun initEvent() {
    }

    /**
     * 启页图倒计时
     */
    private fun countDown() {
        // The flag is cleared only here, so the dialog shows again if the user closed the screen
        // from it.
        getPrefs().put("firstLogin", false)
        BaseApplication.getInstance()?.initialize()
        disposable =
            Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    getPrefs().getBoolean(AppConfig.LOGIN_KEY).let { isLogin ->
                        if (isLogin) {
                            startActivity(Intent(getActivityContext(), MainActivity::class.java))
                        } else {
                            startActivity(Intent(getActivityContext(), LoginActivity::class.java))
                        }
                        finish()
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a pending timer, so leaving within two seconds starts no activity.
        disposable?.dispose()
    }

    private fun exit() {
        finish()
    }
}
