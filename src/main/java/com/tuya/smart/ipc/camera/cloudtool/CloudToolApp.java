/*
 * Module entry point that maps two route keys to cloud-tool activities and launches them with the
 * caller's bundle. It starts for a result only when the caller is an Activity and gives a positive
 * request code.
 */
package com.tuya.smart.ipc.camera.cloudtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolHomeActivity;
import com.tuya.smart.ipc.camera.cloudtool.activity.CloudToolImageVerifyActivity;

public class CloudToolApp extends ModuleApp {

    /**
     * A null target does nothing. From an Activity with requestCode 5, the result returns to that
     * Activity. With 0, a negative code, or a non-Activity context, a plain startActivity is used
     * and no result comes back.
     */
    public static void startActivity(Context context, Bundle bundle, int requestCode, Class<? extends Activity> targetActivity){
        if(targetActivity!=null){
            Intent intent = new Intent(context, targetActivity);
            intent.putExtras(bundle);
            if(context instanceof Activity && requestCode>0){
                ((Activity)context).startActivityForResult(intent, requestCode);
            }else{
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void route(Context context, String key, Bundle bundle, int requestCode) {
        // An unknown key is ignored and opens nothing.
        if(TextUtils.equals(key, "activity_cloud_tool_home")){
            startActivity(context, bundle, requestCode, CloudToolHomeActivity.class);
        } else if(TextUtils.equals(key, "activity_cloud_tool_image_verify")){
            startActivity(context, bundle, requestCode, CloudToolImageVerifyActivity.class);
        }
    }
}
