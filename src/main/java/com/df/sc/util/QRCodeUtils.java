/*
 * Classifies scanned QR code text in priority order. A fixed address prefix means a friend link,
 * then anything URLs.isURL accepts is a redirect, and everything else is shown as text.
 */
package com.df.sc.util;

import com.df.sc.entity.QRCodeType;
import com.df.sc.network.URLs;

public class QRCodeUtils {
	/**
	 * 判断是否附录好友
	 *
	 * @param str
	 * @return
	 */
	private static boolean isLaunchFriend(String str) {
		// A null str throws NullPointerException here, before any other check.
		return str.startsWith("http://192.168.1.102:8080/Card");
	}

	/**
	 * 判断扫码类型
	 *
	 * @return
	 */
	public static QRCodeType getFunctionType(String str) {
		// 附录好友
		if (isLaunchFriend(str)) {
			return QRCodeType.LAUNCH_FRIEND;
		}
		// 判断成是否是URL
		if (URLs.isURL(str)) {
			return QRCodeType.REDIRECT_URL;
		}
		return QRCodeType.SHOW_TEXT;
	}

}
