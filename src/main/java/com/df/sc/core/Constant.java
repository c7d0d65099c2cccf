/*
 * Shares app-wide state: one image loader instance, a mutable login flag and two login-state
 * codes.
 */
package com.df.sc.core;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Constant {

	public static final int ME_LOGIN = 1;
	public static final int ME_NOT_LOGIN = 2;
	
	public static ImageLoader imageLoader = ImageLoader.getInstance();  //全局的图片加载
	
	public static boolean Is_login = false;
}
