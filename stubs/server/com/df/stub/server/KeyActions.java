package com.df.stub.server;

/**
 * Part of the stand-in for the app's server (see StandInServer): the RSA key action.
 * txCode 120 (AF01/PA) hands out the public key (Base64 X.509) and its keyId; the app encrypts
 * passwords with it (RSA/ECB/PKCS1Padding) and Request.password() decrypts them.
 */
public class KeyActions {

	static void register(StandInServer server) {
		server.onTxCode("120", req -> Reply.a(Reply.OK, "成功")
				.put("publicKey", req.state().publicKey())
				.put("keyId", req.state().keyId()));
	}
}
