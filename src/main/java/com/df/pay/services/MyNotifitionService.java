/*
 * Each openLight call forwards straight to the application singleton's openLED.
 */
package com.df.pay.services;

import com.df.sc.app.PayApplication;

/**
 * 推送通知到达时的提醒：闪烁指示灯（由 PayApplication 发出只亮灯的通知）
 */
public class MyNotifitionService {

	public void openLight() {
		PayApplication.getInstance().openLED();
	}

}
