/*
 * Turns each screen-off broadcast into one empty WHAT_SCREEN_OFF message on the handler given to
 * the constructor; intents with any other action are ignored.
 */
package com.df.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.df.sc.app.PayApplication;

/**
 * 监听锁屏，通知 PayApplication 的 Handler 记录离开应用的时间
 */
public class ScreenOffReceiver extends BroadcastReceiver {

	private final Handler handler;

	public ScreenOffReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			handler.sendEmptyMessage(PayApplication.WHAT_SCREEN_OFF);
		}
	}

}
