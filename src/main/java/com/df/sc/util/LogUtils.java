package com.df.sc.util;

import android.util.Log;

/**
 * 日志工具类，以类名作为TAG
 */
public class LogUtils {

	public static void e(Class<?> cls, String msg) {
		// Log 不接受 null 内容，异常的 getMessage() 可能为 null
		Log.e(cls.getSimpleName(), String.valueOf(msg));
	}

}
