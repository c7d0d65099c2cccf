package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's notification click handler: "go_custom" goes to
 * dealWithCustomAction, "go_activity" opens the activity that the push names (its extra pairs as
 * the intent's string extras), anything else opens the app's launcher screen.
 */
public class UmengNotificationClickHandler {

	public void handleMessage(Context context, UMessage msg) {
		UTrack.getInstance(context).trackMsgClick(msg, true);
		if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
			dealWithCustomAction(context, msg);
			return;
		}
		Intent intent;
		if (UMessage.NOTIFICATION_GO_ACTIVITY.equals(msg.after_open)) {
			intent = new Intent().setClassName(context, msg.activity);
			for (Map.Entry<String, String> extra : msg.extra.entrySet()) {
				intent.putExtra(extra.getKey(), extra.getValue());
			}
		} else {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
