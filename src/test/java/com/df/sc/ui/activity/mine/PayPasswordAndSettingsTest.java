package com.df.sc.ui.activity.mine;

import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.df.sc.app.PayApplication;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.message.MessageJobsTest;
import com.df.sc.ui.activity.message.MessageListActivity;
import com.df.sc.ui.activity.message.NotificationActivity;
import com.df.sc.ui.activity.message.NotificationSuccessActivity;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 修改支付密码，系统设置与推送通知开关 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordAndSettingsTest {
	/**
	 * The same application the screens run in, so SHARE_INFO read or written here is the store
	 * they use.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void changedPayPasswordPaysAndOldOneIsRefused() throws Exception {
		// Balances are in fen, as seedUser's balanceFen takes them: me starts with 5000 and shop
		// with 0.
		ServerState.Account me = seedUser("me21", "13800002101", "abc123", "123456", 5000);
		ServerState.Account shop = seedUser("shop21", "13800002102", "abc123", "999999", 0);
		// The old password matches the seeded "123456" and both new fields agree, so the change is
		// expected to go through and close the screen.
		ModifyPaymentActivity screen = modify(me, "123456", "654321", "654321");
		// waitFor idles the main looper until the server's answer has made the screen finish.
		waitFor(screen::isFinishing);
		assertEquals("支付密码修改成功", toastText());

		// A pushed payment of 1000 that me pays to shop, as the balance checks below show.
		NotificationActivity push = MessageJobsTest.openPush(shop, me, 1000);
		push.findViewById(R.id.button_confirm).performClick();
		// The replaced password is refused, so the balance must stay at 5000.
		payWith("123456");
		waitFor(() -> "支付密码错误".equals(toastText()));
		assertEquals(5000, me.balance);
		// Confirming again brings the pay dialog back; payWith takes the latest showing one with
		// gpv_normal and skips the progress dialog left by the refusal.
		push.findViewById(R.id.button_confirm).performClick();
		payWith("654321");
		// With the new password the payment succeeds and opens the success screen: 5000 - 1000 =
		// 4000.
		assertEquals(NotificationSuccessActivity.class.getName(),
				MessageJobsTest.waitForNext(push).getComponent().getClassName());
		assertEquals(4000, me.balance);
	}

	@Test
	public void wrongOldPayPasswordChangesNothing() {
		ServerState.Account me = seedUser("old21", "13800002103", "abc123", "123456", 0);
		// "111111" is not the seeded "123456", so the server refuses: the screen stays open and
		// pay_password is still "123456".
		ModifyPaymentActivity screen = modify(me, "111111", "654321", "654321");
		waitFor(() -> "支付密码错误".equals(toastText()));
		assertFalse(screen.isFinishing());
		assertEquals("123456", me.pay_password);
	}

	@Test
	public void twoDifferentNewPasswordsGiveToast() {
		ServerState.Account me = seedUser("two21", "13800002104", "abc123", "123456", 0);
		// The two new fields differ, so the toast is read at once with no waitFor, and the stored
		// pay password is unchanged.
		ModifyPaymentActivity screen = modify(me, "123456", "111111", "222222");
		assertEquals("您两次输入的支付密码不一致，请核对后重新输入", toastText());
		assertFalse(screen.isFinishing());
		assertEquals("123456", me.pay_password);
	}

	@Test
	public void notificationTogglesAreKeptWherePayApplicationReadsThem() throws Exception {
		// The message row opens the message list; the notification row's own intent is used to
		// build the settings screen, so that screen gets whatever extras the system screen put in.
		SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
		system.findViewById(R.id.layout_message).performClick();
		assertEquals(MessageListActivity.class.getName(), shadowOf(system).getNextStartedActivity().getComponent().getClassName());
		system.findViewById(R.id.layout_notification).performClick();
		Intent next = shadowOf(system).getNextStartedActivity();
		NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class, next).setup().get();

		// After these two clicks switch 01 reads unselected and swich_sound is stored false; the
		// getBoolean default of true makes a missing key fail the check.
		settings.findViewById(R.id.img_swich_01).performClick();
		settings.findViewById(R.id.img_swich_00).performClick();
		assertFalse(settings.findViewById(R.id.img_swich_01).isSelected());
		assertFalse(app.getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE).getBoolean("swich_sound", true));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification-type message; with switch 01 off, delivering it posts nothing under
		// ID_LED.
		UMessage push = new UMessage(new JSONObject("{\"msg_id\":\"m23\",\"display_type\":\"notification\",\"body\":{\"title\":\"到账通知\",\"text\":\"8.80元\"}}"));
		PushAgent.getInstance(app).deliver(push);
		assertNull(shadowOf(nm).getNotification(PayApplication.ID_LED));

		// A second click on switch 01 turns it back on, so the same message now posts the
		// notification.
		settings.findViewById(R.id.img_swich_01).performClick();
		PushAgent.getInstance(app).deliver(push);
		assertNotNull(shadowOf(nm).getNotification(PayApplication.ID_LED));
	}

	/** Opens 修改支付密码 logged in as account, waits for the key, types the three fields and submits. */
	private ModifyPaymentActivity modify(ServerState.Account account, String old, String password, String confirm) {
		// logIn writes the account and the server's current keyId into SHARE_INFO.
		ServerSupport.logIn(app, account);
		// the screen encrypts with the key that its own getRsa() brings: wait for that one
		app.getSharedPreferences("SHARE_INFO", 0).edit().remove("keyId").commit();
		// setup() takes the screen through create, start and resume, after which the screen
		// fetches its key.
		ModifyPaymentActivity screen = Robolectric.buildActivity(ModifyPaymentActivity.class).setup().get();
		// A non-empty keyId means the screen's own key has arrived; without the removal just
		// before, the value logIn wrote would meet this at once.
		waitFor(() -> app.getSharedPreferences("SHARE_INFO", 0).getString("keyId", "").length() > 0);
		((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
		((EditText) screen.findViewById(R.id.et_new_passwrod)).setText(password);
		((EditText) screen.findViewById(R.id.et_confirm_passwrod)).setText(confirm);
		// Only submits; each caller decides whether to wait for a server answer.
		screen.findViewById(R.id.btnNextStep).performClick();
		return screen;
	}
}
