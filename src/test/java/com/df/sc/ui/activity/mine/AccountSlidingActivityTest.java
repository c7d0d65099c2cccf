/*
 * Robolectric tests of the account-info screen against the stub server: a user is seeded and
 * logged in, the activity is built, and waitFor polls until the server's detail reaches the
 * labels. The first test also checks the sliding menu's scroll offset before and after the header
 * button. The second confirms logout through the alert dialog and checks that the saved account in
 * SHARE_INFO and the device token on the server are both cleared.
 */
package com.df.sc.ui.activity.mine;

import static com.df.support.ServerSupport.logIn;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.view.SlidingMenu;
import com.df.stub.server.ServerState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 账户信息：显示服务器上的账户详情，右上角按钮拉出侧滑菜单；注销清除本地保存的账户 */
@RunWith(RobolectricTestRunner.class)
public class AccountSlidingActivityTest {

	@Test
	public void showsDetailsTheServerHolds() {
		ServerState.Account account = seedUser("detail01", "13500000001", "abc123", "135790", 0);
		account.real_name = "张三";
		account.identification_card = "110101199001011234";
		// Status "2" is shown as 冻结, as the assertion below checks.
		account.status = "2";
		logIn(RuntimeEnvironment.getApplication(), account);

		Activity screen = Robolectric.buildActivity(AccountSlidingActivity.class).setup().get();
		// The mobile label filling in marks that the detail response has been applied to the
		// views.
		waitFor(() -> text(screen, R.id.tvMobile).equals("13500000001"));

		assertEquals(account.account_no, text(screen, R.id.tvAccountNo));
		assertEquals("detail01", text(screen, R.id.tvAccountName));
		assertEquals("张三", text(screen, R.id.tvRealName));
		assertEquals("110101199001011234", text(screen, R.id.tvIdentificationCard));
		assertEquals("冻结", text(screen, R.id.tv_status));
		assertEquals("detail01", text(screen, R.id.lbl_set_username));

		SlidingMenu menu = (SlidingMenu) screen.findViewById(R.id.id_menu);
		// A positive scrollX means the menu starts scrolled aside; after the header button it
		// returns to 0.
		assertTrue(menu.getScrollX() > 0);
		screen.findViewById(R.id.ibtnHeaderRight).performClick();
		// Advances the main looper 300 ms so the menu's scroll animation completes before scrollX
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0, menu.getScrollX());
	}

	@Test
	public void logoutClearsStoredAccount() {
		ServerState.Account account = seedUser("logout01", "13500000002", "abc123", "135790", 0);
		state().findUser("logout01").device_tokens = "token-logout01";
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE);
		logIn(RuntimeEnvironment.getApplication(), account);
		// The same token is stored on the server and locally, so the logout can be checked
		// clearing the server copy.
		prefs.edit().putString("DeviceToken", "token-logout01").commit();

		Activity screen = Robolectric.buildActivity(AccountSlidingActivity.class).setup().get();
		screen.findViewById(R.id.logoutButon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(screen::isFinishing);

		assertEquals("注销成功", toastText());
		// The "-" default tells an account_no stored as "" apart from a removed key; ucid, by
		// contrast, must be removed.
		assertEquals("", prefs.getString("account_no", "-"));
		assertFalse(prefs.contains("ucid"));
		assertEquals("", state().findUser("logout01").device_tokens);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
