/*
 * Null-tolerant conversions: equals and the emptiness checks delegate to TextUtils, and the two
 * string methods differ only in what null becomes.
 */
package com.df.pay.util;

import android.text.TextUtils;

/**
 * 取值和判空工具类
 */
public class ValueUtil {

	/** 两个字符串是否相等，两者都为null时相等 */
	public static boolean equals(String s1, String s2) {
		return TextUtils.equals(s1, s2);
	}

	/** 转为字符串，null 返回 null */
	public static String s(Object o) {
		return o == null ? null : o.toString();
	}

	/** 转为字符串，null 返回 "" */
	public static String sNull(Object o) {
		return o == null ? "" : o.toString();
	}

	/** 转为整数，null 返回 0 */
	public static Integer iNull(Object o) {
		if (o == null) {
			return 0;
		}
		// Other types go through toString, so "12" or a Long 12 both give 12, while "1.5" or ""
		// throw NumberFormatException.
		return o instanceof Integer ? (Integer) o : Integer.valueOf(o.toString());
	}

	/** null 或空串 */
	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	public static boolean isNotEmpty(String s) {
		return !TextUtils.isEmpty(s);
	}

}
