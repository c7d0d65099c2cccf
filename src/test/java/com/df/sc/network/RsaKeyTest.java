/*
 * Opens ModifyPaymentActivity and waits for the key it fetches into SHARE_INFO, then checks it
 * against the stub server's key id and public key. Finally it encrypts a password with RSAForJava
 * and has the server decrypt it.
 */
package com.df.sc.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.df.sc.ui.activity.mine.ModifyPaymentActivity;
import com.df.sc.util.RSAForJava;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;
import com.loopj.android.http.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The key action: a screen's getRsa() stores the server's key in SHARE_INFO, and a password that
 * RSAForJava encrypts with it is what the server decrypts.
 */
@RunWith(RobolectricTestRunner.class)
public class RsaKeyTest {

	@Test
	public void screenStoresServerKeyAndServerDecryptsPassword() throws Exception {
		ServerState state = ServerSupport.state();
		ModifyPaymentActivity screen = Robolectric.buildActivity(ModifyPaymentActivity.class).setup().get();
		SharedPreferences prefs = screen.getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE);
		// The key reply comes back asynchronously, so the test waits for keyId.
		ServerSupport.waitFor(() -> prefs.contains("keyId"));

		assertEquals(state.keyId(), prefs.getString("keyId", ""));
		assertEquals(state.publicKey(), prefs.getString("publicKey", ""));
		byte[] cipher = RSAForJava.encryptByPublicKey("246810".getBytes(), prefs.getString("publicKey", ""));
		// NO_WRAP gives Base64 without line breaks for the server to decode.
		assertEquals("246810", state.decrypt(prefs.getString("keyId", ""), Base64.encodeToString(cipher, Base64.NO_WRAP)));
	}
}
