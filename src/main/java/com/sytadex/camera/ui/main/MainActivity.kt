/*
 * Hosts the navigation host, asks for confirmation before exiting from the home screen, and runs
 * an in-app update. initData requests version info, and the observer set in initView shows an
 * update dialog. Confirming that dialog downloads the package, reports progress in the same dialog
 * and starts installation.
 */
package com.sytadex.camera.ui.main

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.navigation.Navigation
import com.galrirel.swift.downloader.library.core.DownloaderHolder
import com.galrirel.swift.downloader.library.tool.DownloadPathTool
import com.sytadex.camera.AppBuildConfig
import com.sytadex.camera.initDownloadNotification
import com.sytadex.camera.R
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseActivity
import com.sytadex.camera.bean.UpVerRequest
import com.sytadex.camera.databinding.ActivityMainBinding
import com.sytadex.camera.utils.AppLogger
import com.sytadex.camera.utils.FileUtil
import com.sytadex.camera.utils.ShellUtil
import com.sytadex.camera.view.ViewDialogs
import com.talneto.android.toastutils.AppUtils

class MainActivity : BaseActivity<ActivityMainBinding>() {

    private val viewModel: MainViewModel by viewModels()
    /**
     * 0 means the first back press on the home screen always shows the toast.
     */
    var lastBackPressTime: Long = 0

    override fun initListener() {
    }

    override fun initView() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 当前页面不是首页时，先返回上一页
                val navController = Navigation.findNavController(this@MainActivity, R.id.host_fragment)
                val currentDestination = navController.currentDestination?.id
                // Exit needs two presses within 2000 ms: with presses at t=0 and t=1500 the second
                // one finishes; with presses at t=0 and t=2500 it only shows the toast again.
                if (currentDestination == null || currentDestination == R.id.mainFragment) {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        AppUtils.showToast(getActivityContext(), "再按一次退出程序")
                        lastBackPressTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                } else {
                    navController.navigateUp()
                }
            }
        })
        viewModel.upVersionResult.observe(this) {
            if (null == it) return@observe
            if (it.isEmpty()) return@observe
            // Only the first entry is used; null, empty or file-less results show nothing.
            if (it[0].files.isNullOrEmpty()) return@observe
            // Takes the last file with a matching buildNo; with none, fileUrl below becomes an
            // empty string.
            val file = it[0].files!!.lastOrNull { file -> it[0].buildNo == file.buildNo }
            updateDialog.showUpdateDialog(it[0].description ?: "", it[0].displayVersion ?: "", it[0].upgradePolicy) {
                val fileUrl = file?.fileUrl ?: ""
                downloadApk(fileUrl)
            }
        }

    }

    private val updateDialog: ViewDialogs by lazy {
        ViewDialogs(getActivityContext())
    }

    private fun downloadApk(fileUrl: String) {
        // The file name is fixed, so an earlier copy is deleted before each download.
        val dir = DownloadPathTool(this@MainActivity.applicationContext).getDir()
        // 删除已有的apk
        FileUtil.deleteFile("$dir/Anxinbao.apk")
        // 打印文件路径
        AppLogger.logLong("文件路径：$dir/Anxinbao.apk")
        DownloaderHolder.instance.download(true, fileUrl, dir, "Anxinbao.apk")
        DownloaderHolder.instance
            .onProgress {
                // 刷新ui
                updateDialog.getProgressBar()?.progress = it.toInt()
                // Progress is treated as a percent and truncated with toInt() for the bar; null
                // views are skipped.
                updateDialog.getTipTextView()?.text = "已下载${it}%"

            }
            .onSpeed { _, _ ->
            }
            .onComplete { path, name, _ ->
                DownloaderHolder.instance.clearTask(fileUrl)
                // After the task is cleared by fileUrl, the dialog is set to 100% and path/name
                // goes to installApk.
                AppUtils.showToast(getActivityContext(), "下载完成")
                updateDialog.getProgressBar()?.progress = 100
                updateDialog.getTipTextView()?.text = "已下载100%"
                AppLogger.logLong("下载路径==$path/$name")
                ShellUtil.installApk(this@MainActivity, "$path/$name")
            }
            .onError { error ->
                DownloaderHolder.instance.cancel()
                // On error the holder is cancelled; the dialog keeps its last progress.
                AppUtils.showToast(getActivityContext(), "下载失败")
                AppLogger.logLong("下载失败: ${error.message}")
            }
    }

    override fun initEvent() {
    }

    override fun initData() {
        initDownloadNotification()
        // Sends the app key and the current versionCode as a Long; the reply arrives through
        // upVersionResult.
        viewModel.checkUpVersion(
            UpVerRequest(AppConfig.APP_KEY, AppBuildConfig.versionCode.toLong())
        )
    }
}
