/*
 * Background processing of Huawei geofence broadcasts. enqueue schedules the intent, onHandleWork
 * decodes it into GeofenceData, and failures are turned into log text by getErrorMessage. Each
 * triggered fence, together with the transition type, is passed to the shared
 * HwGeofenceTransitionHandler.
 */
package com.tuya.sdk.geofence.huawei;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.tuya.sdk.geofence.HwGeofenceTransitionHandler;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HwGeoFenceTransitionsJobIntentService extends JobIntentService {

    public static final String logTag = HwGeoFenceTransitionsJobIntentService.class.getSimpleName();

    public static void enqueue(@NonNull Context context, @NonNull Intent intent) {
        // Every enqueue uses the fixed job id 111; JobIntentService requires one constant id per
        // service class.
        enqueueWork(context, HwGeoFenceTransitionsJobIntentService.class, 111, intent);
    }

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        GeofenceData geofenceData = GeofenceData.getDataFromIntent(intent);
        if (geofenceData == null) {
            // 检查数据是否为null。
            return;
        }

        // A failed event is logged and dropped, so no transition is processed for it.
        if (geofenceData.isFailure()) {
            String errorMessage = getErrorMessage(geofenceData.getErrorCode());
            L.e(logTag,errorMessage);
            return;
        }

        // 获取地理围栏过渡类型
        int transitionType = geofenceData.getConversion();
        // 这里可以得到当前触发的地理围栏
        List<Geofence> geoFenceList = geofenceData.getConvertingGeofenceList();
        handleTransitions(geoFenceList, transitionType);
    }

    /**
     * 逐个处理触发的地理围栏
     *
     * @param triggeredFences 触发的地理围栏
     * @param transitionType 转换类型
     */
    private void handleTransitions(List<Geofence> triggeredFences, int transitionType) {
        List<String> transitionKeyList = new ArrayList<>();
        // Fences are handled in list order. Their ids are collected only for the debug log below.
        for (Geofence geofence : triggeredFences) {
            transitionKeyList.add(geofence.getUniqueId());
            HwGeofenceTransitionHandler.getInstance()
                    .handleTransition(transitionType, geofence);
        }
        L.d(logTag, "1: " + Arrays.toString(transitionKeyList.toArray()));
    }

    public static String getErrorMessage(int errorCode) {
        String errorDescription;
        // Unlisted codes, such as 10204, fall through to the generic "service not available" text.
        switch (errorCode) {
            case 10200:
                errorDescription = "HwGeofence service is not available now";
                break;
            case 10201:
                errorDescription = "Your app has registered too many hw geofences";
                break;
            case 10202:
                errorDescription = "You have provided too many hw PendingIntents to the addGeofences() call";
                break;
            case 10205:
                errorDescription = "You have provided request too often";
                break;
            default:
                errorDescription = " Unknown error: the Geofence service is not available now";
                break;
        }
        return errorDescription;
    }

}
