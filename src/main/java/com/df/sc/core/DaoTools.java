/*
 * Static helper whose one method discards its input string argument.
 */
package com.df.sc.core;

public class DaoTools {
	// 目前不做任何转换，始终返回空串
	public static String MessageGBK(String strJsonObj) {
		return "";
	}
}
