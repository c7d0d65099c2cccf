/*
 * Holds a shared push registration callback that only logs the device token it receives.
 */
package com.df.sc.ui.activity;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

/**
 * 推送注册回调的持有者，登录页开启推送时使用
 */
public class MyApplication {

	/** 设备注册成功后得到注册号（deviceToken） */
	public static IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			Log.i("MyApplication", "device_token:" + registrationId);
		}
	};
}
