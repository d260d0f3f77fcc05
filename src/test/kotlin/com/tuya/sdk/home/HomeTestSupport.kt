package com.tuya.sdk.home

import com.sytadex.camera.HOME
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.waitFor
import com.tuya.sdk.home.business.HomeListBusiness
import com.tuya.sdk.home.model.HomeCacheModel
import com.tuya.sdk.home.model.compose.HomeDetailInfoComposeRequest
import com.tuya.sdk.home.model.compose.HomeDetailInfoRequest
import com.tuya.sdk.home.model.compose.SecondaryHomeDetailInfoRequest
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback
import com.tuya.smart.home.sdk.bean.HomeBean
import java.util.concurrent.CountDownLatch


/** What a composed home-detail request gave: the home, or the failure code; and its detail part. */
class DetailRun(val home: HomeBean?, val errorCode: String?, val part: HomeDetailInfoRequest)

/** Runs the home-detail compose request on a worker thread, as its caller does, until it answers. */
fun loadHome(homeId: Long = HOME): DetailRun {
    val business = HomeListBusiness()
    val part = HomeDetailInfoRequest(business, homeId)
    /**
     * The latch counts the two parts added below; the timeout is 10 seconds.
     */
    val request = HomeDetailInfoComposeRequest.Builder(CountDownLatch(2))
        .add(part).add(SecondaryHomeDetailInfoRequest(business, homeId)).timeout(10_000).build(homeId)
    request.setHomeCacheModel(HomeCacheModel(ApplicationProvider.getApplicationContext()))
    var home: HomeBean? = null
    var error: String? = null
    request.setComposeMissionCallback(object : TuyaGetHomeListComposeCallback<HomeBean> {
        override fun onSuccess(result: HomeBean) { home = result }
        override fun onFailure(errorCode: String, errorMsg: String) { error = errorCode }
    })
    /**
     * Run on its own thread while this one polls until either callback has set a value.
     */
    Thread(request).start()
    waitFor { home != null || error != null }
    /**
     * The detail part is returned so callers can inspect what it loaded.
     */
    return DetailRun(home, error, part)
}
