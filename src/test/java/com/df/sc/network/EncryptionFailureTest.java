/*
 * Two failure paths for password encryption. One submits a payment-password change while requests
 * are held, so the key has not arrived. The other stores an unusable public key before confirming
 * a receipt. Each then checks that the progress fragment is gone.
 */
package com.df.sc.network;

import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.message.MessageJobsTest;
import com.df.sc.ui.activity.message.NotificationActivity;
import com.df.sc.ui.activity.mine.ModifyPaymentActivity;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 密码加密失败（公钥还没取到或无效）时，确认收款与修改支付密码的界面收到失败回调，进度框关闭 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionFailureTest {

	@Test
	public void payPasswordChangeBeforeTheKeyArrivesEndsWithTheFailureToast() {
		ServerSupport.logIn(RuntimeEnvironment.getApplication(), seedUser("enc71", "13800007101", "abc123", "123456", 0));
		// Held requests stay unanswered until the latch counts down; the finally releases them so
		// later tests are not blocked.
		CountDownLatch release = ServerSupport.holdRequests();
		try {
			ModifyPaymentActivity screen = Robolectric.buildActivity(ModifyPaymentActivity.class).setup().get();
			((EditText) screen.findViewById(R.id.et_old_password)).setText("123456");
			((EditText) screen.findViewById(R.id.et_new_passwrod)).setText("654321");
			((EditText) screen.findViewById(R.id.et_confirm_passwrod)).setText("654321");
			screen.findViewById(R.id.btnNextStep).performClick();
			// Runs the posted failure callback, toast and dismissal before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			// The progress fragment is tagged with the screen's class name.
			assertNull(screen.getSupportFragmentManager().findFragmentByTag("ModifyPaymentActivity"));
			// The failure toast reuses the net_time_out text.
			assertEquals(screen.getString(R.string.net_time_out), toastText());
		} finally {
			release.countDown();
		}
	}

	@Test
	public void receiptConfirmedWithAnInvalidKeyClosesTheProgress() throws JSONException {
		ServerState.Account payer = seedUser("pay66", "13800006602", "abc123", "222222", 5000);
		NotificationActivity screen = MessageJobsTest.openPush(seedUser("shop66", "13800006601", "abc123", "111111", 0),
				payer, 100);
		// commit() writes at once, so the value is in place before the tap reads it.
		screen.getSharedPreferences("SHARE_INFO", 0).edit().putString("publicKey", "invalid").commit();
		screen.findViewById(R.id.button_confirm).performClick();
		payWith("222222");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.getSupportFragmentManager().findFragmentByTag("NotificationActivity"));
		// The payer's balance is untouched, so no money moved.
		assertEquals(5000, payer.balance);
	}
}
