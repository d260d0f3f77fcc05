/*
 * Extension functions on generated view binding classes that give each screen's views fixed sizes,
 * side values and text sizes in code. Each function only calls setMarginsAndPadding, setMargins
 * and setTextSize on the binding's views, with every number written inline, so changing a size
 * means editing the matching call here. The functions share no state and return nothing. Most rows
 * follow one pattern: a container 90 high, a label set to WRAP_CONTENT with 30 on the left, and
 * text size 26. Section headers use size 24 instead.
 */
package com.sytadex.camera.utils

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.sytadex.camera.databinding.ActivityLoginBinding
import com.sytadex.camera.databinding.FragmentAdvancedSettingBinding
import com.sytadex.camera.databinding.FragmentCameraPanelBinding
import com.sytadex.camera.databinding.FragmentCameraSettingBinding
import com.sytadex.camera.databinding.FragmentEditTimingBinding
import com.sytadex.camera.databinding.FragmentSdcardDetailsBinding
import com.sytadex.camera.databinding.ItemTimerRepeatBinding

/**
 * With width MATCH_PARENT these fields and the button span their parent. Every numeric size here
 * goes through the same helper, so all of them share one unit.
 */
fun ActivityLoginBinding.styleLoginLayout() {
    // Both fields and the button take height 100 and 40 on each side, so they match in size. The
    // top values of 80, 30 and 60 set the gap above each one.
    etLoginNumber.setMarginsAndPadding(width = MATCH_PARENT, height = 100, topMargin = 80, lefMargin = 40, rightMargin = 40)
    etLoginPass.setMarginsAndPadding(width = MATCH_PARENT, height = 100, topMargin = 30, lefMargin = 40, rightMargin = 40)
    btnLogin.setMarginsAndPadding(width = MATCH_PARENT, height = 100, topMargin = 60, bottomMargin = 20, lefMargin = 40, rightMargin = 40)

    // checkBoxIcon gets the same 45 by 40 size that checkBox gets in styleTimerRepeatLayout.
    checkBoxIcon.setMarginsAndPadding(width = 45, height = 40)
}

/**
 * The three section headers get text size 24, and the row labels below get 26, so the headers stay
 * smaller than the entries.
 */
fun FragmentAdvancedSettingBinding.styleAdvancedSettingLayout() {
    tvTrackingATracking.setMarginsAndPadding(height = 90, lefMargin = 30)
    tvTrackingATracking.setTextSize(24)
    tvSoundDetection.setMarginsAndPadding(height = 90, lefMargin = 30)
    tvSoundDetection.setTextSize(24)
    tvAlarmSetting.setMarginsAndPadding(height = 90, lefMargin = 30)
    tvAlarmSetting.setTextSize(24)

    linTrackingAlarm.setMarginsAndPadding(height = 90)
    // With WRAP_CONTENT the label is only as wide as its text inside the 90-high row. The 30 start
    // padding lines it up with the section headers above.
    tvTrackingAlarm.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvTrackingAlarm.setTextSize(26)

    linDetectionSensitivity.setMarginsAndPadding(height = 90)
    tvDetectionSensitivity.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    // The value views here, and tvDetectionSoundSetting and tvAlarmIntervalContent below, get only
    // a text size matching their label's 26. No size call is made for them.
    tvDetectionSensitivitySetting.setTextSize(26)
    tvDetectionSensitivity.setTextSize(26)

    linMobileTracking.setMarginsAndPadding(height = 90)
    tvMobileTracking.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvMobileTracking.setTextSize(26)

    linSoundDetection.setMarginsAndPadding(height = 90)
    tvSoundDetectionCon.setTextSize(26)
    tvSoundDetectionCon.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)

    linDetectionSound.setMarginsAndPadding(height = 90)
    tvDetectionSound.setTextSize(26)
    tvDetectionSoundSetting.setTextSize(26)
    tvDetectionSound.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)

    linAlarmTiming.setMarginsAndPadding(height = 90)
    tvAlarmTiming.setTextSize(26)
    tvAlarmTiming.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)

    linAlarmInterval.setMarginsAndPadding(height = 90)
    tvAlarmInterval.setTextSize(26)
    tvAlarmIntervalContent.setTextSize(26)
    tvAlarmInterval.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
}

fun FragmentCameraPanelBinding.styleCameraPanelLayout() {
    ivSound.setMargins(width = 40, height = 40, topMargin = 30, rightMargin = 20)
    tvIsHD.setMargins(width = 80, height = 50, topMargin = 20, lefMargin = 20)

    // linActionBar and linMoreAction share height 120, while relayoutMore is set much taller at
    // 680.
    linActionBar.setMarginsAndPadding(height = 120)
    linMoreAction.setMargins(height = 120)
    relayoutMore.setMarginsAndPadding(height = 680)

    // Equal width and height of 400 keep circleView square.
    circleView.setMargins(width = 400, height = 400, topMargin = 80)

    lineTakePic.setMargins(height = 104)
    linChronometer.setMargins(height = 104)
    coilGif.setMargins(width = 120, height = 120)
    // Each of these two icons takes 80 plus 10 on either side, 100 across in all. Both use the
    // same numbers, so they take equal space. Their rows above, lineTakePic and linChronometer,
    // are both 104 high.
    cilTakePic.setMarginsAndPadding(width = 80, height = 80, lefMargin = 10, rightMargin = 10)
    ivVideoChronometer.setMarginsAndPadding(width = 80, height = 80, lefMargin = 10, rightMargin = 10)

}

fun FragmentCameraSettingBinding.styleCameraSettingLayout() {
    tvBasicSetting.setMarginsAndPadding(height = 90, lefMargin = 30)
    tvBasicSetting.setTextSize(24)
    tvDetectionSetting.setMarginsAndPadding(height = 90, lefMargin = 30)
    tvDetectionSetting.setTextSize(24)
    tvStorageSetting.setMarginsAndPadding(height = 90, lefMargin = 30)
    tvStorageSetting.setTextSize(24)

    linScreenFlip.setMarginsAndPadding(height = 90)
    tvScreenFlip.setTextSize(26)

    linTimeWatermark.setMarginsAndPadding(height = 90)
    tvTimeWatermark.setTextSize(26)

    linPrivacy.setMarginsAndPadding(height = 90)
    tvPrivacy.setTextSize(26)

    // linRemoveDevice is the only row here given top and bottom values, 50 each. That puts 100 of
    // extra vertical space around its 90 height.
    linRemoveDevice.setMarginsAndPadding(height = 90, topMargin = 50, bottomMargin = 50)
    tvRemoveDevice.setTextSize(26)

    linInfraredDetection.setMarginsAndPadding(height = 90)
    tvInfraredDetection.setTextSize(26)
    tvInfraredDetection.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvInfraredDetectionContent.setTextSize(26)


    linStorageSetting.setMarginsAndPadding(height = 90)
    tvStorageSetting1.setTextSize(26)

    linDetectionSetting.setMarginsAndPadding(height = 90)
    tvDetection.setTextSize(26)
    tvStorageSettingContent.setTextSize(26)

    linVideoModel.setMarginsAndPadding(height = 90)
    tvVideoModel.setTextSize(26)
    tvVideoModelContent.setTextSize(26)

    linVideoSwitch.setMarginsAndPadding(height = 90)
    tvVideoSwitch.setTextSize(26)

    // Most row labels get their width and left value here, in one group, rather than beside their
    // row. tvInfraredDetection's call sits inline above. A new row label needs a call in one of
    // these two places to get WRAP_CONTENT and the 30 left value.
    tvScreenFlip.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvTimeWatermark.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvPrivacy.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvDetection.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvStorageSetting1.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvVideoSwitch.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvVideoModel.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)

}

fun FragmentEditTimingBinding.styleEditTimingLayout() {
    // linTime is 320 high, more than three times the 90 of the rows below. The two wheels in it,
    // at 101 each, take 202 across together.
    linTime.setMarginsAndPadding(height = 320, topMargin = 50)
    // Both wheels share the fixed width of 101, and height MATCH_PARENT makes them fill the
    // 320-high time row.
    wheelViewHour.setMarginsAndPadding(width = 101, height = MATCH_PARENT)
    wheelViewMinute.setMarginsAndPadding(width = 101, height = MATCH_PARENT)

    // linRepeat and linMotionDetection get a top value of 30, while linNotify and
    // linSoundDetection get none. etCertificate and tvCertificateNum are given text size 26, but
    // no size call is made for them.
    linRepeat.setMarginsAndPadding(height = 90, topMargin = 30)
    tvRepeat.setTextSize(26)
    tvRepeatContent.setTextSize(26)
    etCertificate.setTextSize(26)
    tvCertificateNum.setTextSize(26)

    linNotify.setMarginsAndPadding(height = 90)
    tvNotify.setTextSize(26)

    linMotionDetection.setMarginsAndPadding(height = 90, topMargin = 30)
    tvMotionDetection.setTextSize(26)

    linSoundDetection.setMarginsAndPadding(height = 90)
    tvSoundDetection.setTextSize(26)

}

fun FragmentSdcardDetailsBinding.styleSdcardDetailsLayout() {
    tvBasicSetting.setMarginsAndPadding(height = 90, lefMargin = 30)
    tvBasicSetting.setTextSize(24)

    linSDCardTotalSize.setMarginsAndPadding(height = 90)
    tvSDCardTotalSize.setTextSize(26)
    tvSDCardTotalSizeContent.setTextSize(26)

    linSDCardSYSize.setMarginsAndPadding(height = 90)
    tvSDCardSYSize.setTextSize(26)
    tvSDCardSYSizeContent.setTextSize(26)

    linSDCardUseSize.setMarginsAndPadding(height = 90)
    tvSDCardUseSize.setTextSize(26)
    tvSDCardUseSizeContent.setTextSize(26)

    // btnFormat uses exactly the numbers of btnLogin in styleLoginLayout, so the two buttons come
    // out the same size.
    btnFormat.setMarginsAndPadding(width = MATCH_PARENT, height = 100, topMargin = 60, bottomMargin = 20, lefMargin = 40, rightMargin = 40)

    // As in styleCameraSettingLayout, the three label width calls come after all the text sizes,
    // grouped apart from their rows.
    tvSDCardTotalSize.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvSDCardUseSize.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    tvSDCardSYSize.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)


}

/**
 * One row of the repeat list: a 90-high container, a WRAP_CONTENT label with 30 on the left and
 * size 26, and a 45 by 40 checkBox. The checkBox's right value of 30 mirrors the label's left
 * value.
 */
fun ItemTimerRepeatBinding.styleTimerRepeatLayout() {
    lineLayout.setMarginsAndPadding(height = 90)
    nameText.setMarginsAndPadding(width = WRAP_CONTENT, lefMargin = 30)
    nameText.setTextSize(26)
    checkBox.setMarginsAndPadding(width = 45, height = 40, rightMargin = 30)
}
