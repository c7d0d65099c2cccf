/*
 * Both methods log under the single TAG, and String.valueOf turns a null message into the text
 * null.
 */
package com.df.pay.util;

import android.util.Log;

/**
 * 日志工具类，统一使用同一个TAG
 */
public class Logger {

	private static final String TAG = "DFPay";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}

}
