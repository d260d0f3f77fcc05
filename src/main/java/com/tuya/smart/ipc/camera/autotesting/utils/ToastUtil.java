/*
 * Thin wrappers over Android Toast. The int overloads resolve a string resource through the
 * Context and pass it to the String overloads. showToast uses the long duration and shortToast the
 * short one.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
	public static void showToast(Context context, int id)
	{
		String text = context.getString(id);
		showToast(context, text);
	}

	public static void shortToast(Context context, int resId)
	{
		String text = context.getString(resId);
		shortToast(context, text);
	}

	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void shortToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
