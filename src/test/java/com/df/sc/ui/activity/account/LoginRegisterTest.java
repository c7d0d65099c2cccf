/*
 * Drives the login, registration and account-setup screens against the stub server. Each test
 * seeds users, types into fields, taps buttons and waits for the asynchronous replies. It then
 * checks toasts, the next started activity, SHARE_INFO and server state. Password screens go
 * through withKey first, because passwords are encrypted with the key from getRsa().
 */
package com.df.sc.ui.activity.account;

import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.smsCode;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.gesturelock.ReSetGestureActivity;
import com.df.stub.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 登录、注册、微信版用户设登录密码、开通支付账户 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

	@Test
	public void firstLoginOnFreshInstallStoresAccountAndOpensGestureSetup() {
		ServerState.Account account = seedUser("login01", "13800000001", "abc123", "135790", 0);

		// The seeded user logs in by mobile number, not by user id.
		LoginActivity login = logIn("13800000001", "abc123");
		// Finishing the login screen is the sign that login succeeded.
		waitFor(login::isFinishing);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ReSetGestureActivity.class.getName(), next.getComponent().getClassName());
		// gesture_mode 2 is the same value GestureLockTest's setUpScreen passes.
		assertEquals(2, next.getIntExtra("gesture_mode", 0));
		SharedPreferences prefs = prefs();
		assertEquals(account.account_no, prefs.getString("account_no", ""));
		assertEquals("login01", prefs.getString("userId", ""));
		// The default "-" keeps a missing local token from matching.
		assertEquals(prefs.getString("DeviceToken", "-"), state().findUser("login01").device_tokens);
	}

	/** 不带 extras 打开的登录页，如手势锁页的 reLoginApplication 打开它 */
	@Test
	public void loginOpenedWithoutExtrasLogsIn() {
		seedUser("login05", "13800000005", "abc123", "135790", 0);
		// Opened with no extras, unlike the logIn helper.
		LoginActivity login = withKey(Robolectric.buildActivity(LoginActivity.class).setup().get());
		type(login, R.id.txt_user_name, "login05");
		type(login, R.id.passwordEdit, "abc123");
		login.findViewById(R.id.loginButon).performClick();
		waitFor(login::isFinishing);
	}

	@Test
	public void emptyAccountGivesToast() {
		LoginActivity login = logIn("", "abc123");
		// The empty-field check needs no server, so the toast is there at once.
		assertEquals("请输入用户名或手机号", toastText());
		assertFalse(login.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() {
		seedUser("login02", "13800000002", "abc123", "135790", 0);
		LoginActivity login = logIn("login02", "abc999");
		// The refusal comes from the server, so the test waits for the toast.
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("用户名或登录密码错误", toastText());
		assertFalse(login.isFinishing());
		// A refused login stores no account number.
		assertEquals("", prefs().getString("account_no", ""));
	}

	@Test
	public void newUserRegistersWithSmsCodeThenLogsIn() {
		RegisterActivity register = withKey(Robolectric.buildActivity(RegisterActivity.class).setup().get());
		type(register, R.id.et_user_name, "newuser7");
		type(register, R.id.et_mobile, "13900000007");
		// Asks the server to issue the code that smsCode reads back for this mobile.
		register.findViewById(R.id.btnGetCode).performClick();
		type(register, R.id.etCode, smsCode("13900000007"));
		type(register, R.id.etPassword, "pass2468");
		type(register, R.id.etConfirmPassword, "pass2468");
		type(register, R.id.et_pay_password, "135790");
		type(register, R.id.etConfirmPayPassword, "135790");
		((CheckBox) register.findViewById(R.id.cbIsAgree)).setChecked(true);
		register.findViewById(R.id.btnNextStep).performClick();
		waitFor(register::isFinishing);

		assertEquals("注册成功，请返回登陆", toastText());
		ServerState.Account account = state().findAccount("newuser7");
		assertEquals("13900000007", account.mobile);
		// The pay password typed at registration becomes the account's.
		assertEquals("135790", account.pay_password);

		LoginActivity login = logIn("newuser7", "pass2468");
		waitFor(login::isFinishing);
		// Logging in with the new password leads on to gesture setup, as on a first login.
		assertEquals(ReSetGestureActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wechatUserSetsLoginPasswordFromRegisterDialog() {
		// A user with no login password.
		state().addUser("wxuser3", "13600000003", null);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.et_user_name, "wxuser3");
		// Focus is moved on after each field; these focus changes, not a button, start the check
		// that offers the dialog.
		register.findViewById(R.id.et_mobile).requestFocus();
		type(register, R.id.et_mobile, "13600000003");
		register.findViewById(R.id.etCode).requestFocus();
		// The check's progress dialog shows first; the server's answer replaces it with the offer.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

		// The dialog's positive button started RegisterSetLoginPasswordActivity; its intent is
		// reused so the extras carry over.
		Intent next = shadowOf(register).getNextStartedActivity();
		RegisterSetLoginPasswordActivity setLogin = withKey(
				Robolectric.buildActivity(RegisterSetLoginPasswordActivity.class, next).setup().get());
		submitWithSmsCode(setLogin, "13600000003", "wxpass12");
		// After submitting, a pay-password entry follows; the digits typed become the account's
		// pay password.
		payWith("246802");
		waitFor(setLogin::isFinishing);

		assertEquals("注册成功，请返回登陆", toastText());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(setLogin).getNextStartedActivity().getComponent().getClassName());
		// findUser accepts the mobile number here.
		assertEquals("wxpass12", state().findUser("13600000003").login_password);
		assertEquals("246802", state().findAccount("wxuser3").pay_password);
	}

	@Test
	public void userWithoutPayAccountGetsOneAfterLogin() {
		// Has a login password but no pay account.
		state().addUser("bind04", "13700000004", "abc123");
		LoginActivity login = logIn("bind04", "abc123");
		waitFor(login::isFinishing);

		Intent next = shadowOf(login).getNextStartedActivity();
		RegisterSetPayPasswordActivity setPay = withKey(
				Robolectric.buildActivity(RegisterSetPayPasswordActivity.class, next).setup().get());
		submitWithSmsCode(setPay, "13700000004", "975310");
		waitFor(setPay::isFinishing);

		assertEquals("注册成功，请返回登陆", toastText());
		ServerState.Account account = state().findAccount("bind04");
		assertEquals("975310", account.pay_password);
		assertEquals(account.account_no, prefs().getString("account_no", ""));
		// Setting the pay password also stores the account number and a non-empty ucid locally.
		assertTrue(prefs().getString("ucid", "").length() > 0);
	}

	/** Opens the login screen as the code does (extra activity ""), types and taps 登录. */
	private static LoginActivity logIn(String account, String password) {
		// The "activity" extra is "", the same value the gesture lock sends after too many wrong
		// patterns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("activity", "");
		LoginActivity login = withKey(Robolectric.buildActivity(LoginActivity.class, intent).setup().get());
		type(login, R.id.txt_user_name, account);
		type(login, R.id.passwordEdit, password);
		login.findViewById(R.id.loginButon).performClick();
		return login;
	}

	/** On a set-password screen: gets the SMS code, types it and the password twice, submits. */
	private static void submitWithSmsCode(Activity screen, String mobile, String password) {
		// smsCode then reads the code the server issued on this tap.
		screen.findViewById(R.id.btnGetCode).performClick();
		type(screen, R.id.et_code, smsCode(mobile));
		type(screen, R.id.et_new_passwrod, password);
		type(screen, R.id.et_confirm_passwrod, password);
		screen.findViewById(R.id.btnSubmit).performClick();
	}

	/** Waits for the screen's getRsa() answer, which passwords need. */
	private static <T extends Activity> T withKey(T activity) {
		// prefs() is the app-wide SHARE_INFO, so a keyId stored by an earlier screen in the same
		// test also ends the wait.
		waitFor(() -> prefs().contains("keyId"));
		return activity;
	}

	/**
	 * setText also runs any text watchers on the field.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static SharedPreferences prefs() {
		// The store the screens write account_no, userId, DeviceToken, ucid and keyId into.
		return RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE);
	}
}
