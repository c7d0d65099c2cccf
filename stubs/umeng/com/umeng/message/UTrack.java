package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng push SDK's UTrack (message statistics): it records the ids of
 * clicked messages instead of reporting them to the service.
 */
public class UTrack {
	private static UTrack instance;

	private final List<String> clickedMessageIds = new ArrayList<String>();

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public synchronized void trackMsgClick(UMessage msg, boolean fromNotification) {
		clickedMessageIds.add(msg.msg_id);
	}
}
