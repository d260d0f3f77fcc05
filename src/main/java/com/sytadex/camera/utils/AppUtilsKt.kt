/*
 * Reads the app's version name through the package manager, returning a fixed placeholder if the
 * lookup fails, and sets or reads the current window's brightness.
 */
package com.sytadex.camera.utils

import android.app.Activity
import android.content.pm.PackageManager
import com.sytadex.camera.base.BaseApplication

fun getVersionName() :String?{
    val packageManager = BaseApplication.getInstance()!!.packageManager
    try {
        val packageInfo = packageManager.getPackageInfo(BaseApplication.getInstance()!!.packageName,0)
        return packageInfo!!.versionName
    } catch (e:PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return "unKnow"
}

fun Activity.setWindowBrightness(float: Float) {
    var brightness = float
    // Values outside 0..1 become -1, which the window treats as no override, so system brightness
    // applies.
    if (float > 1 || float < 0) {
        brightness = -1f
    }
    window.attributes = window.attributes.apply {
        screenBrightness = brightness
    }

}

fun Activity.getWindowBrightness():Float= window.attributes.screenBrightness
