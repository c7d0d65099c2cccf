package com.df.sc.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具类
 */
public class IntentUtils {

	/**
	 * 打开页面
	 *
	 * @param activity 当前页面
	 * @param cls      目标页面
	 */
	public static void showActivity(Activity activity, Class<?> cls) {
		showActivity(activity, cls, null);
	}

	/**
	 * 打开页面并传递参数
	 *
	 * @param activity 当前页面
	 * @param cls      目标页面
	 * @param extras   参数，为null时不传
	 */
	public static void showActivity(Activity activity, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
	}

}
