/*
 * Shows a web page in a WebView, taking the page address and title from the launching intent's
 * extras under "webUrl" and "titleName". initTitle stores the extras and sets the title text.
 * initData configures the WebView, attaches clients that open http and https links inside the view
 * and hand other schemes to the system, and then loads the URL. Page-start and progress callbacks
 * drive WebProgressHelper, which initData creates and onDestroy releases. Back presses walk the
 * WebView history before the activity closes.
 */
package com.sytadex.camera.view.web

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.sytadex.camera.base.BaseActivity
import com.sytadex.camera.databinding.ActivityLoadwebviewBinding

class LoadWebViewActivity : BaseActivity<ActivityLoadwebviewBinding>() {
    private var webProgressHelper: WebProgressHelper? = null
    private var extras: Bundle? = null

    companion object {
        /**
         * Returns null until initData has created the helper; the anonymous clients below reach
         * the helper through this.
         */
        fun getWebProgressHelper(activity: LoadWebViewActivity): WebProgressHelper? {
            return activity.webProgressHelper
        }
    }

    override fun initListener() {
    }

    override fun initView() {
    }

    override fun initTitle() {
        setupTitleBar()
        extras = this.intent.extras
        // A missing bundle and a missing titleName key both give the empty string, so the title
        // text is never null.
        val title = if (extras == null) "" else extras!!.getString("titleName") ?: ""
        titleView.text = if (!TextUtils.isEmpty(title)) title else ""
    }

    override fun initData() {
        // Created before the clients are attached, so their callbacks find a non-null helper.
        webProgressHelper = WebProgressHelper(binding.progressBar)
        //设置是否允许运行JavaScript
        binding.webView.getSettings().setJavaScriptEnabled(true)
        // 支持缩放
        binding.webView.getSettings().setSupportZoom(true)
        // 不显示webview缩放按钮
        binding.webView.getSettings().setBuiltInZoomControls(true)
        binding.webView.getSettings().setDisplayZoomControls(false)
        binding.webView.getSettings().setUseWideViewPort(true)
        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false)
        binding.webView.getSettings().setDatabaseEnabled(true)

        //定位
        binding.webView.getSettings().setGeolocationEnabled(true)
        // getDir creates the directory in app-private storage if it is absent, and its path
        // becomes the WebView's geolocation database location.
        val dir = this.applicationContext.getDir("database", Context.MODE_PRIVATE).path
        binding.webView.getSettings().setGeolocationDatabasePath(dir)
        binding.webView.settings.domStorageEnabled = true

        binding.webView.settings.setGeolocationEnabled(true)
        binding.webView.setHorizontalScrollBarEnabled(false)
        binding.webView.setVerticalScrollBarEnabled(false)

        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        binding.webView.getSettings().setLoadWithOverviewMode(true)
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // The anonymous clients set further down replace both this client and the plain
        // WebViewClient on the next line, because a WebView keeps only the last one of each.
        binding.webView.setWebChromeClient(WebChromeClient())
        binding.webView.setWebViewClient(WebViewClient())
        binding.webView.getSettings().setDefaultTextEncodingName("UTF-8")
        binding.webView.settings.blockNetworkImage = false
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.webView.setWebViewClient(object : WebViewClient() {
            // Returning true tells the WebView that the app has handled the URL, so the WebView
            // does not load it on its own.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return try {
                    // http and https pages load again in this same view; anything else, such as a
                    // mailto: or tel: link, becomes an ACTION_VIEW intent for another app.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url)
                    } else {
                        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the component and selector leaves resolution to the action, the
                        // data and the BROWSABLE category alone.
                        viewIntent.component = null
                        viewIntent.selector = null
                        startActivity(viewIntent)
                    }
                    true
                } catch (ex: Exception) {
                    // Failures, such as no installed app handling the scheme, are swallowed;
                    // returning true still keeps the WebView from loading the URL itself.
                    true
                }
            }

            // Routes URLs the same way as the string overload, with the URL read from the request.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url: String = request.url.toString()
                return try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url)
                    } else {
                        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        viewIntent.component = null
                        viewIntent.selector = null
                        startActivity(viewIntent)
                    }
                    true
                } catch (ex: Exception) {
                    true
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Starts the progress display on each page load; onProgressChanged then supplies
                // the values.
                getWebProgressHelper(this@LoadWebViewActivity)?.start()
            }
        })
        binding.webView.setWebChromeClient(object : WebChromeClient() {
            // Asks on every request, because the third invoke argument (retain) is false, so the
            // answer is not remembered for the origin. Cancelling the dialog counts as a refusal.
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // 询问用户后再为该来源启用定位，不记住选择
                AlertDialog.Builder(this@LoadWebViewActivity)
                    .setMessage("${Uri.parse(origin).host ?: origin} 请求获取您的位置信息")
                    .setPositiveButton("允许") { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton("拒绝") { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                getWebProgressHelper(this@LoadWebViewActivity)?.setProgress(newProgress)
            }

            override fun onReceivedIcon(view: WebView, icon: Bitmap) {
                super.onReceivedIcon(view, icon)
            }
        })
        // extras is assigned only in initTitle; when it is null or lacks webUrl, the empty string
        // is passed to loadUrl.
        val url = if (extras == null) "" else extras!!.getString("webUrl") ?: ""
        binding.webView.loadUrl(url)
    }

    override fun onBackPressed() {
        // Steps back through the page history first, so a back press closes the activity only from
        // the first page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ((binding.webView.getParent()) as? ViewGroup)?.removeView(binding.webView)
        binding.webView.destroy()
        webProgressHelper?.release()
    }


    /**
     * 使用HTML正常标签加CSS方式
     */
    private fun loadHtmlWithStyles(newsContent: String) {
        // The viewport fixes the width to the device and turns off user zoom; the styles limit
        // images and videos to the page width and remove the top and bottom margins of paragraphs.
        val CSS_STYLE = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style> img{max-width:100%;width:auto !important;height:auto !important;min-height:10px;} " +
                "p{margin-top:0 !important;margin-bottom:0 !important;}</style>" +
                "<style> video{max-width:100%;width:auto !important;height:auto !important;min-height:10px;} " +
                "p{margin-top:0 !important;margin-bottom:0 !important;}</style>"
        loadHtmlContent(CSS_STYLE + newsContent)
    }

    private fun loadHtmlContent(content: String) {
        // Passing true clears the disk-cached files as well as the memory cache before the string
        // is loaded.
        binding.webView.clearCache(true)
        // With a null base URL, the WebView treats the page's base as about:blank.
        binding.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

}
