/*
 * Reads the display metrics to give the screen width and to convert between dip and pixels,
 * rounding half up.
 */
package com.df.sc.util;

import android.content.Context;

/**
 * 屏幕尺寸与 dip/px 换算
 */
public class ScreenUtils {

	/** 屏幕宽度，单位 px */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** dip 转 px，四舍五入 */
	public static int DipToPixels(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// At density 1.5, 10 dip gives 15 + 0.5 = 15.5, which the cast cuts to 15 px.
		return (int) (dip * density + 0.5f);
	}

	/** px 转 dip，四舍五入 */
	public static int PixelsToDip(Context context, int pixels) {
		float density = context.getResources().getDisplayMetrics().density;
		// At density 1.5, 25 px gives 16.67 + 0.5, which the cast cuts to 17 dip.
		return (int) (pixels / density + 0.5f);
	}

}
