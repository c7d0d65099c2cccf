package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's PushAgent (the push service is not available here).
 * enable() registers the device at once: it makes a registration id, keeps it in the app's
 * preferences "umeng_push" and hands it to the callback. The handlers the app sets are kept, so
 * that a run can hand a message to the app as the push service would (deliver / click).
 */
public class PushAgent {
	private static final String PREFS = "umeng_push";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static PushAgent instance;

	private Context context;
	private boolean debugMode;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setMessageHandler(UmengMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
		this.notificationClickHandler = notificationClickHandler;
	}

	/** The SDK reports app starts to the service for its statistics; there is none here. */
	public void onAppStart() {
	}

	/** Registers the device (once per install) and reports the registration id. */
	public void enable(IUmengRegisterCallback callback) {
		String registrationId = getRegistrationId();
		if (registrationId.length() == 0) {
			// A token of 44 characters, the length the service hands out.
			registrationId = (UUID.randomUUID().toString() + UUID.randomUUID().toString())
					.replace("-", "").substring(0, 44);
			prefs().edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
			if (debugMode) {
				System.out.println("[push stand-in] registered: " + registrationId);
			}
		}
		if (callback != null) {
			callback.onRegistered(registrationId);
		}
	}

	/** The registration id, or "" before enable() has registered the device. */
	public String getRegistrationId() {
		return prefs().getString(KEY_REGISTRATION_ID, "");
	}

	/** Hands a received message to the app's message handler, as the push service does. */
	public void deliver(UMessage msg) {
		messageHandler.handleMessage(context, msg);
	}

	/** Hands a tapped notification to the app's click handler, as the push service does. */
	public void click(UMessage msg) {
		notificationClickHandler.handleMessage(context, msg);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
