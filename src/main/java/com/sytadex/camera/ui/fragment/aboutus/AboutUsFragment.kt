/*
 * Shows the about screen with a title, the app version and two text links. Each link opens
 * LoadWebViewActivity and passes a page title and a web address as extras under the keys titleName
 * and webUrl. The base fragment hooks set the link text size, attach the click handlers and fill
 * in the version label.
 */
package com.sytadex.camera.ui.fragment.aboutus

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentAboutUsBinding
import com.sytadex.camera.utils.getVersionName
import com.sytadex.camera.utils.setTextSize
import com.sytadex.camera.view.web.LoadWebViewActivity

class AboutUsFragment : BaseFragment<FragmentAboutUsBinding>() {

    /**
     * The view parameter is there so the function can be used as a click listener reference, and
     * it is never read.
     */
    private fun openServiceAgreement(view: View) {
        val intent = Intent(activityContext, LoadWebViewActivity::class.java).apply {
            putExtras(
                Bundle().apply {
                    putString("titleName", "服务协议")
                    putString("webUrl", "https://oss.example/app/treaty.html")
                }
            )
        }
        startActivity(intent)
    }

    private fun openPrivacyPolicy(view: View) {
        val intent = Intent(activityContext, LoadWebViewActivity::class.java).apply {
            putExtras(
                Bundle().apply {
                    putString("titleName", "隐私政策")
                    putString("webUrl", "https://oss.example/app/clause.html")
                }
            )
        }
        startActivity(intent)
    }

    override fun initEvents() {
        binding.tvFUXY.setTextSize(28)
        binding.tvYSXY.setTextSize(28)
    }

    override fun initListeners() {
        binding.tvFUXY.setOnClickListener(this::openServiceAgreement)
        binding.tvYSXY.setOnClickListener(this::openPrivacyPolicy)
    }

    override fun initParams() {  }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = "关于我们"
    }

    override fun initData() {
        // The version name is shown with a V in front, so 1.2.0 is displayed as V1.2.0.
        binding.tvVersionName.text = "V${getVersionName()}"
    }

}
