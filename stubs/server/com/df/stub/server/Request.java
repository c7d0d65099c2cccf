package com.df.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's server (see StandInServer): one decoded request, the
 * envelope {"MsgHead":{…},"MsgBody":{…}} that the app sends in the form field msg.
 */
public class Request {
	private final JsonObject head;
	private final JsonObject body;
	private final ServerState state;

	Request(JsonObject head, JsonObject body, ServerState state) {
		this.head = head;
		this.body = body;
		this.state = state;
	}

	/** A MsgHead field ("" when absent). */
	public String head(String name) {
		return text(head, name);
	}

	/** A MsgBody field ("" when absent; the app drops null fields). */
	public String body(String name) {
		return text(body, name);
	}

	public boolean has(String name) {
		return body.has(name);
	}

	/** The RSA-encrypted password in the body field, decrypted with the body's key_id. */
	public String password(String field) {
		return state.decrypt(body("key_id"), body(field));
	}

	/** Family B (account actions, dispatched on TransCode) rather than family A (txCode). */
	public boolean isFamilyB() {
		return body.has("TransCode");
	}

	public ServerState state() {
		return state;
	}

	JsonObject head() {
		return head;
	}

	@Override
	public String toString() {
		return isFamilyB() ? "TransCode " + body("TransCode") : "txCode " + body("txCode");
	}

	private static String text(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
