/*
 * Maps a close-system-dialogs broadcast to one empty message on the handler passed to the
 * constructor, chosen by the reason extra. Other actions and other reasons send nothing, and the
 * messages are handled on that handler's thread.
 */
package com.df.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.df.sc.app.PayApplication;

/**
 * 监听 Home 键：系统关闭对话框的广播带有原因，按 Home 为 homekey，长按 Home（最近任务）为 recentapps，
 * 分别通知 PayApplication 的 Handler 记录离开应用的时间
 */
public class HomeReceiver extends BroadcastReceiver {

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private final Handler handler;

	public HomeReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// Calling equals on the constant lets a missing reason extra, which arrives as null,
			// fall through without an exception.
			if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
				handler.sendEmptyMessage(PayApplication.WHAT_HOME);
			} else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
				handler.sendEmptyMessage(PayApplication.WHAT_HOME_RECENTAPPS);
			}
		}
	}

}
