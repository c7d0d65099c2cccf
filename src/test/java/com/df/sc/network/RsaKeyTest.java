package com.df.sc.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.df.sc.util.RSAForJava;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;
import com.loopj.android.http.Base64;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The key action: the app's javaRsa request gets the server's RSA key, and a password that
 * RSAForJava encrypts with it is what the server decrypts.
 */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class RsaKeyTest {

	@Test
	public void keyFromServerEncryptsWhatServerDecrypts() throws Exception {
		ServerState state = ServerSupport.state();
		final JSONObject[] msgBody = new JSONObject[1];
		WebService.javaRsa(new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				try {
					msgBody[0] = new JSONObject(URLDecoder.decode(responseString, "GBK")).getJSONObject("MsgBody");
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		});
		ServerSupport.waitFor(() -> msgBody[0] != null);

		String keyId = msgBody[0].getString("keyId");
		assertEquals(state.keyId(), keyId);
		byte[] cipher = RSAForJava.encryptByPublicKey("246810".getBytes(), msgBody[0].getString("publicKey"));
		assertEquals("246810", state.decrypt(keyId, Base64.encodeToString(cipher, Base64.NO_WRAP)));
	}
}
