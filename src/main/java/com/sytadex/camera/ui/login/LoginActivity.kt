/*
 * Signs the user in with a typed account and password, or with an account found on the clipboard.
 * The button checks both fields for non-blank text and then the agreement box before calling
 * login. initData offers the clipboard account as soon as the screen loads its data. login shows
 * progress and gives the view model two callbacks. The first handles a result code: 1 stores the
 * logged-in flag and opens MainActivity, and any other code shows a hint to check the account. The
 * second handles a failed request.
 */
package com.sytadex.camera.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseActivity
import com.sytadex.camera.databinding.ActivityLoginBinding
import com.sytadex.camera.ui.login.vm.LoginViewModel
import com.sytadex.camera.ui.main.MainActivity
import com.sytadex.camera.utils.checkClipboardLogin
import com.sytadex.camera.utils.getNonBlankText
import com.sytadex.camera.utils.styleLoginLayout
import com.sytadex.camera.view.web.LoadWebViewActivity
import com.talneto.android.toastutils.AppUtils

/**
 * 登录：账号密码登录，或剪贴板中分享的账号登录
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    private val viewModel: LoginViewModel by viewModels()

    override fun initView() {
        binding.styleLoginLayout()
    }

    override fun initListener() {
        binding.btnLogin.setOnClickListener {
            // getNonBlankText returns null for blank input, which ends the click before the
            // password is read.
            val uid = binding.etLoginNumber.getNonBlankText("请输入账号") ?: return@setOnClickListener
            val password = binding.etLoginPass.getNonBlankText("请输入密码") ?: return@setOnClickListener
            // The agreement box is checked only after both fields pass, so empty fields are
            // reported first.
            if (!binding.checkBoxIcon.isChecked) {
                AppUtils.showToast(this, "请先阅读并同意《用户协议》和《隐私政策》")
                return@setOnClickListener
            }
            login(uid, password)
        }
        binding.tvServiceAgreement.setOnClickListener {
            // Opens the agreement page inside the app's web view screen rather than a browser.
            openPage("服务协议", "https://oss.example/app/treaty.html")
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            openPage("隐私政策", "https://oss.example/app/clause.html")
        }
    }

    override fun initData() {
        checkClipboardLogin("检测到分享的账号，是否登录？") { loginBean ->
            if (loginBean != null) login(loginBean.username, loginBean.password)
        }
    }

    private fun login(uid: String?, password: String?) {
        showLoading()
        viewModel.login(uid, password, { result ->
            runOnUiThread {
                hideLoading()
                if (result == 1) {
                    // The flag is saved before MainActivity starts, and finish removes the login
                    // screen from the back stack.
                    getPrefs().put(AppConfig.LOGIN_KEY, true)
                    startActivity(Intent(getActivityContext(), MainActivity::class.java))
                    finish()
                } else {
                    AppUtils.showToast(getActivityContext(), "登录失败，请检查账号和密码")
                }
            }
        }, {
            hideLoading()
            AppUtils.showToast(getActivityContext(), "登录失败")
        })
    }

    private fun openPage(title: String, url: String) {
        // titleName and webUrl are the extra keys passed to the web view screen.
        startActivity(Intent(this, LoadWebViewActivity::class.java).putExtras(Bundle().apply {
            putString("titleName", title)
            putString("webUrl", url)
        }))
    }
}
