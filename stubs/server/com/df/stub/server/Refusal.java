package com.df.stub.server;

/**
 * Part of the stand-in for the app's server (see StandInServer): an action's "no" (wrong
 * password, too small a balance, unknown user...). The frame answers it in the request's reply
 * family with this code and message.
 */
public class Refusal extends RuntimeException {
	public static final String FAIL = "9999999";

	private final String code;

	public Refusal(String message) {
		this(FAIL, message);
	}

	public Refusal(String code, String message) {
		super(message);
		this.code = code;
	}

	public String code() {
		return code;
	}
}
