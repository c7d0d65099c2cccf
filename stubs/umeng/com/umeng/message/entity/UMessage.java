/*
 * Reads only the fields declared here, a missing key giving "" or 0; the SDK's message holds
 * further fields, such as ticker, which this stub drops.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's message, read from the payload the push service sends:
 * {"msg_id":…,"display_type":"notification"|"custom","body":{"title","text","custom",
 * "after_open","activity","builder_id"},"extra":{…}}.
 */
public class UMessage {
	public static final String DISPLAY_TYPE_CUSTOM = "custom";
	public static final String NOTIFICATION_GO_CUSTOM = "go_custom";
	public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";

	public String msg_id;
	public String display_type;
	public String title;
	public String text;
	public String custom;
	public String after_open;
	public String activity;
	public int builder_id;
	public Map<String, String> extra = new HashMap<String, String>();

	public UMessage(JSONObject payload) {
		msg_id = payload.optString("msg_id");
		display_type = payload.optString("display_type");
		JSONObject body = payload.optJSONObject("body");
		if (body != null) {
			title = body.optString("title");
			text = body.optString("text");
			custom = body.optString("custom");
			after_open = body.optString("after_open");
			activity = body.optString("activity");
			builder_id = body.optInt("builder_id");
		}
		JSONObject extraJson = payload.optJSONObject("extra");
		if (extraJson != null) {
			for (Iterator<String> keys = extraJson.keys(); keys.hasNext();) {
				String key = keys.next();
				extra.put(key, extraJson.optString(key));
			}
		}
	}
}
