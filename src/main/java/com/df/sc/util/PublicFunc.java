/*
 * Groups unrelated static helpers: WebView setup, a character-set check, MD5 hex hashing, short
 * display of large counts and bitmap downscaling.
 */
package com.df.sc.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicFunc {
	@SuppressLint("SetJavaScriptEnabled")
	public static final void DefaultWebViewOptions(WebView mainWebview) {
		mainWebview.getSettings().setSupportZoom(true);
		mainWebview.getSettings().setBuiltInZoomControls(true);
		mainWebview.setScrollbarFadingEnabled(true);
		mainWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mainWebview.getSettings().setJavaScriptEnabled(true);
		mainWebview.getSettings().setDatabaseEnabled(true);
		mainWebview.getSettings().setDomStorageEnabled(true);
		mainWebview.getSettings().setAllowFileAccess(true);
		mainWebview.getSettings().setDefaultTextEncodingName("UTF-8");
		mainWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mainWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
	}

	public static boolean isNuberAndEng(String str) {
		// Matches only a non-empty string of ASCII letters, digits and the symbols ~!@#$%^&*().
		// For example, "abc123" passes, while "" and "a b" fail.
		String strPattern = "^[a-zA-Z0-9~!@#$%^&*()]+$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	@SuppressLint("DefaultLocale")
	public static String md5Encrypt(String strValue) {
		String strRet = strValue;
		// getBytes without a charset uses the platform default, which is UTF-8 on Android.
		byte[] source = strValue.getBytes();

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(source);
			// The digest is 16 bytes, giving 32 lowercase hex characters. If the algorithm cannot
			// be obtained, the input is returned unchanged.
			strRet = byteToHexString(md5.digest());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return strRet;
	}

	private static String byteToHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		String temp;
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF reads the byte as unsigned, so -1 becomes "ff" rather than a
			// sign-extended value. A single digit such as "a" for 10 is padded to "0a".
			temp = Integer.toHexString(b[i] & 0xFF);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			sb.append(temp);
		}
		return sb.toString();
	}

	public static CharSequence friendNumStr(int num) {
		// Only values strictly above 10000 are shortened: 10000 prints as "10000" and 15000 as
		// "1.5万". %.1f rounds, so 123456 becomes "12.3万", and the decimal separator follows the
		// default locale.
		if (num > 10000) {
			return new StringBuilder(String.format("%.1f", num / 10000.0)).append("万").toString();
		} else {
			return String.valueOf(num);
		}
	}

	/**
	 * 缩放图片
	 *
	 * @param bitMap
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bitMap, int newWidth, int newHeight) {
		if (bitMap == null) {
			return null;
		}
		// 获得图片的宽，高
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// Never enlarges. If either target side is larger, for example 200x100 to 300x50 (width
		// scale 1.5), the bitmap comes back at its original size. By contrast, 200x100 to 100x50
		// scales both sides by 0.5.
		if (scaleWidth > 1 || scaleHeight > 1) {//放大
			return Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight());
		}
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// Width and height are scaled independently, so a target with a different aspect ratio
		// distorts the image.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitMap, 0, 0, width, height,
				matrix, true);
	}
}
