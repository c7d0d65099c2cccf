package com.df.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see StandInServer): one reply's MsgBody, in one of
 * the two families the app reads.
 * <ul>
 * <li>Family A: {"messageCode":code,"message":text, extra fields put with put()}</li>
 * <li>Family B: {"head":{"resp_code":code,"message":text},"body":{…}}; body() and row() fill
 * body (body.row is the list); with neither, body is left out, as for "not found".</li>
 * </ul>
 * Sent as URLEncoder.encode(json, "GBK"), as the app decodes it.
 */
public class Reply {
	public static final String OK = "0000000";

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final JsonObject msgBody = new JsonObject();

	private Reply() {
	}

	/** Family A reply. */
	public static Reply a(String code, String message) {
		Reply r = new Reply();
		r.msgBody.addProperty("messageCode", code);
		r.msgBody.addProperty("message", message);
		return r;
	}

	/** Family B reply (head only until body() or row() adds a body). */
	public static Reply b(String code, String message) {
		Reply r = new Reply();
		JsonObject head = new JsonObject();
		head.addProperty("resp_code", code);
		head.addProperty("message", message);
		r.msgBody.add("head", head);
		return r;
	}

	/** A field of MsgBody itself (family A extras such as accountNo, msgList). */
	public Reply put(String key, Object value) {
		msgBody.add(key, GSON.toJsonTree(value));
		return this;
	}

	/** A field of MsgBody.body (family B). */
	public Reply body(String key, Object value) {
		body().add(key, GSON.toJsonTree(value));
		return this;
	}

	/** All fields of an object (a map or a state row) into MsgBody.body (family B). */
	public Reply body(Object fields) {
		JsonObject body = body();
		for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(fields).getAsJsonObject().entrySet()) {
			body.add(e.getKey(), e.getValue());
		}
		return this;
	}

	/** Appends items to MsgBody.body.row (family B lists); an empty collection gives "row":[]. */
	public Reply rows(Collection<?> items) {
		JsonObject body = body();
		if (!body.has("row")) {
			body.add("row", new JsonArray());
		}
		for (Object item : items) {
			body.getAsJsonArray("row").add(GSON.toJsonTree(item));
		}
		return this;
	}

	private JsonObject body() {
		if (!msgBody.has("body")) {
			msgBody.add("body", new JsonObject());
		}
		return msgBody.getAsJsonObject("body");
	}

	/** The JSON text of the whole reply envelope. */
	String json(JsonObject msgHead) {
		JsonObject envelope = new JsonObject();
		envelope.add("MsgHead", msgHead);
		envelope.add("MsgBody", msgBody);
		return GSON.toJson(envelope);
	}

	/** The reply as sent: the envelope's JSON, URL-encoded as GBK. */
	String encoded(JsonObject msgHead) {
		try {
			return URLEncoder.encode(json(msgHead), "GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
