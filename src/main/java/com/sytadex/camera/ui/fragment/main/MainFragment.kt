/*
 * Builds the home screen, a device list inside a sliding-pane menu. initData shows a loading tip
 * and calls loadDevices, which asks the activity-scoped MainViewModel for devices and turns the
 * result into a loading-tip state plus adapter data. Pull-to-refresh, the "refreshHomeData" bus
 * message and the error or empty tip's retry all rerun that same loadDevices path. The menu opens
 * web pages, navigates to the about screen, or logs out, and tapping a row sends that device's id,
 * online flag and name to the camera panel.
 */
package com.sytadex.camera.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytadex.camera.R
import com.sytadex.camera.adapter.CameraListAdapter
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentMainBinding
import com.sytadex.camera.ui.login.LoginActivity
import com.sytadex.camera.ui.main.MainViewModel
import com.sytadex.camera.utils.LiveDataBus
import com.sytadex.camera.utils.configureLoadMore
import com.sytadex.camera.utils.finishRefreshAndLoadMore
import com.sytadex.camera.view.ViewDialogs
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.sytadex.camera.view.web.LoadWebViewActivity
import com.talneto.android.toastutils.AppUtils

/**
 * FileName:MainFragment.kt
 * Description: 首页界面
 */
class MainFragment : BaseFragment<FragmentMainBinding>() {
    /**
     * Created lazily, so it exists only once a menu action needs a dialog, and the same instance
     * is later dismissed inside the logout confirm callback.
     */
    private val dialogHelper: ViewDialogs by lazy {  ViewDialogs(activityContext) }
    /**
     * Scoped to the host activity, so the same view model is shared with other fragments there and
     * survives this fragment's view being rebuilt.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * One lazy instance serves as the RecyclerView adapter, the data source for row clicks, and
     * the target of every setData call in loadDevices.
     */
    private val mAdapter: CameraListAdapter by lazy {  CameraListAdapter(activityContext) }


    override fun initData() {
        //显示加载提示
        binding.loadingTip.showLoading()
        loadDevices() //加载设备列表

    }

    override fun initListeners() {

        //配置滑动菜单
        binding.contentPane.apply {
            //设置滑动渐变色
            sliderFadeColor = ContextCompat.getColor(activityContext,R.color.black_transparent)
            //设置在滑动过程中内容区域的渐变色。
            coveredFadeColor = ContextCompat.getColor(activityContext,R.color.transparent)

        }

        //配置菜单布局的宽度和点击事件
        binding.menuLayout.apply {
            val params = scrollView.layoutParams
            //设置菜单宽度，占屏幕宽度的75%
            params.width = (resources.displayMetrics.widthPixels*0.75F).toInt()
            // Assigning layoutParams back makes the view lay itself out again with the new width.
            scrollView.layoutParams = params
            //应用权限
            permissionsText.setOnClickListener {
                // The page title and address travel to the web activity as two string extras in a
                // Bundle.
                val intent = Intent(activityContext,LoadWebViewActivity::class.java)
                val bundle = Bundle()
                //标题名
                bundle.apply {
                    putString("titleName","应用权限说明")
                    //网址
                    putString("webUrl", "https://static.vendor.example/app/descriptionofpermissions.html")
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
            //第三方共享个人信息
            thirdPartySdkText.setOnClickListener {
                val intent = Intent(activityContext,LoadWebViewActivity::class.java)
                val bundle = Bundle()
                //标题名
                bundle.apply {
                    putString("titleName","第三方共享个人信息清单")
                    //网址
                    putString("webUrl", "https://static.vendor.example/app/thirdpartysdk.html")
                }
                intent.putExtras(bundle)
                startActivity(intent)
            }
            //关于我们
            aboutText.setOnClickListener {
                // Opens the about screen through the app's navigation helper.
                navController.navTo(R.id.action_aboutUsFragment)
            }
            //退出登录
            logoutText.setOnClickListener {
                //确认框
                dialogHelper.showAlertDialog("退出登录","您确定要退出登录吗?",
                    confirmClick = {
                        dialogHelper.dismissDialog()
                        viewModel.logout {
                            //退出成功
                            AppUtils.showToast(activityContext,"退出登录成功")
                            //删除保存的参数
                            spManager.clearData(AppConfig.LOGIN_KEY)
                            //跳转至登录页
                            val intent = Intent(activityContext, LoginActivity::class.java)
                            // Saved login data is cleared before the login screen starts, and
                            // finishing the host activity afterward keeps Back from returning to
                            // the home list.
                            activityContext.startActivity(intent)
                            //关闭当前页
                            requireActivity().finish()
                        }
                    })
            }

        }
        //      -------------- ↑ 设置滑动菜单点击事件 ↑ --------------




        //列表点击事件
        mAdapter.setOnItemClickListener { _, position ->
            //跳转至监控界面
            val bundle = Bundle()
            //设置bundle的设备ID、在线状态和摄像机名称
            bundle.apply {
                // The position indexes the adapter's current data, so all three values come from
                // the same device row.
                putString("devId",mAdapter.data[position].devId)
                putBoolean("isOnLine",mAdapter.data[position].isOnline)
                putString("title",mAdapter.data[position].name)
            }
            //导航至监控界面
            navController.navTo(R.id.action_cameraPanelFragment,bundle)
        }
        //下拉刷新和上拉加载更多
        binding.smartRefresh.apply {
            //下拉刷新回调
            setOnRefreshListener {
                // Reloads the whole list; loadDevices stops the refresh spinner whichever result
                // arrives.
                loadDevices() //更新首页的数据
            }
        }.configureLoadMore(false) //设置为禁用加载更多

        //接收刷新首页数据的通知
        LiveDataBus.getInstance().with("refreshHomeData", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                // Observed with the view's lifecycle, so each re-created view has one observer and
                // the notice stops when the view is destroyed.
                loadDevices() //更新首页的数据
            }
    }

    override fun initView() {
        //状态栏间距
        initTitleBar()
        //设置菜单栏图标
        setBackIcon(R.drawable.ic_dehaze_24)
        // The title bar's back button is reused to open the sliding menu.
        titleTitleTv.setText("设备")
        titleBackTv.setOnClickListener {
            //打开菜单
            binding.contentPane.openPane()
        }
    }

    override fun initParams() {
        //配置RecyclerView
        binding.recyclerView.apply {
            // Rows are laid out vertically in a single column.
            layoutManager = LinearLayoutManager(activityContext)
            adapter = mAdapter
        }

    }

    override fun initEvents() {

    }



    /**
     * Maps one fetch result to one screen state. A null result shows the error tip, an empty list
     * shows the empty tip, and any other list is handed to the adapter.
     */
    private fun loadDevices() {
        // The refresh spinner and loading tip are hidden first in every case, so no branch leaves
        // them showing.
        viewModel.fetchDevices { devices ->
            //隐藏刷新
            binding.smartRefresh.finishRefreshAndLoadMore()
            //隐藏加载动画
            binding.loadingTip.hide()
            //先判断列表值是否为空
            if (devices == null) {
                //加载失败
                binding.loadingTip.apply {
                    //显示错误提示
                    showError()
                    //设置重新加载监听
                    setReloadListener {
                        // Retry shows the loading tip again and reruns loadDevices, so a second
                        // failure lands back in this branch with a fresh listener.
                        showLoading()
                        //重新加载数据
                        loadDevices()
                    }
                }
                //设置空数据
                mAdapter.setData(null)
            } else if (devices.isEmpty()) {
                //列表为空
                binding.loadingTip.apply {
                    // setData(null) follows in both the error and empty branches, so rows from an
                    // earlier successful load do not remain under the tip.
                    showEmpty()
                    //设置空点击监听
                    setEmptyClickListener {
                        // Tapping the empty tip retries the same way as the error tip.
                        showLoading()
                        //重新加载数据
                        loadDevices()
                    }
                }
                //设置空数据
                mAdapter.setData(null)
            } else {
                //设置数据
                mAdapter.setData(devices)
            }
        }
    }


}
