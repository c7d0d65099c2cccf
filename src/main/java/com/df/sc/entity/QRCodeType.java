package com.df.sc.entity;

/**
 * 扫描二维码时的三种类型
 */
public enum QRCodeType {
	
	/**
	 * Declaration order sets ordinal(); inserting a constant shifts the values after it.
	 */
	LAUNCH_FRIEND,					//快速跳转到此处
	
	REDIRECT_URL,					//跳转到URL连接
	
	SHOW_TEXT						//显示文字
}
