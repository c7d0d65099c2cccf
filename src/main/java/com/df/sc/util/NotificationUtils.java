/*
 * Posts and clears status bar notifications. show builds a notification that uses the system
 * default sound, vibration and lights, clears itself when tapped and opens the given activity.
 * cancel removes them.
 */
package com.df.sc.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.df.sc.ui.activity.R;

public class NotificationUtils {
	public static void show(Context context, Class activity, String ticker,
			String title, String content) {
		Notification notification = new Notification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动清除
		notification.tickerText = ticker; // 系统顶部显示
		notification.defaults = Notification.DEFAULT_ALL; // 设置声音、震动使用系统默认。
		notification.icon = R.drawable.ic_launcher;// logo
		notification.when = System.currentTimeMillis();

		// 点击通知时跳转到指定的Activity
		Intent notifyIntent = new Intent(context, activity);
		// Request code 0 and flags 0 mean repeated calls for the same activity class reuse one
		// PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, notifyIntent,
				0);
		notification.setLatestEventInfo(context, title, content, pi); // 显示通知内容
		NotificationManager mNotifMan = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is fixed at 0, so each show replaces the previous notification instead of adding
		// another.
		mNotifMan.notify(0, notification);
	}

	public static void cancel(Context context) {

		NotificationManager mNotifMan = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, not only the one created by show.
		mNotifMan.cancelAll();
	}

}
