/*
 * Builds cache directory paths under the app's internal files directory once, when the class
 * loads, so later changes to ROOT_PATH do not move ICON_PATH or HTML5_PATH.
 */
package com.df.pay.constant;

import com.df.sc.app.PayApplication;

public class Sdpath {
	public static String ROOT_PATH = PayApplication.getInstance()
			.getFilesDir().getPath();
	public final static String ICON_PATH = ROOT_PATH + "/cache/ICONS/";
	public final static String HTML5_PATH = ROOT_PATH + "/cache/HTML5_PATH/";
}
