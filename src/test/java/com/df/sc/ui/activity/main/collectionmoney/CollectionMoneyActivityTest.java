/*
 * Tests the request-money screen, where the logged-in payee names a payer and an amount. After
 * confirming with the payee's own pay password, the screen raises a bill on the server. Setup
 * seeds the payee with 1.00元 and waits for that balance, so each test starts on a loaded screen.
 * fill enters the fields and taps next, and payWith enters the password in the dialog that opens.
 * Results are read from the started intent, the toast and state().bills.
 */
package com.df.sc.ui.activity.main.collectionmoney;

import static com.df.support.ServerSupport.logIn;
import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** i收款：收款人向付款人发起收款单 */
@RunWith(RobolectricTestRunner.class)
public class CollectionMoneyActivityTest {
	private ServerState.Account payee;
	private CollectionMoneyActivity activity;

	@Before
	public void openAsPayee() {
		// 100 hundredths shows as "1.00元".
		payee = seedUser("gatherer", "13800001001", "login123", "111111", 100);
		logIn(RuntimeEnvironment.getApplication(), payee);
		activity = Robolectric.buildActivity(CollectionMoneyActivity.class).setup().get();
		waitFor(() -> "1.00元".equals(text(R.id.lbl_balance)));
	}

	@Test
	public void requestsMoneyFromPayerByMobile() {
		ServerState.Account payer = seedUser("payer01", "13800001002", "login123", "222222", 5000);
		type(R.id.tfd_pay_accno, "13800001002");
		type(R.id.tdf_amount, "8.00");
		type(R.id.tfd_description, "午饭");
		activity.findViewById(R.id.btn_next_collection_money).performClick();
		// The payee's own pay password, not the payer's, confirms the request.
		payWith("111111");

		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CollectionMoneySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("收款单已发出", toastText());
		// The new bill is the last in state().bills: amount 800 is the typed "8.00" in hundredths,
		// and status 1 marks it pending.
		ServerState.Bill bill = state().bills.get(state().bills.size() - 1);
		assertEquals(payee.account_no, bill.gather_accno);
		assertEquals(payer.account_no, bill.pay_accno);
		assertEquals(Long.valueOf(800), bill.amount);
		assertEquals(Integer.valueOf(1), bill.order_status);

		CollectionMoneySuccessActivity success = Robolectric.buildActivity(CollectionMoneySuccessActivity.class, next)
				.setup().get();
		assertEquals("13800001002", ((TextView) success.findViewById(R.id.tv_pay_accno)).getText().toString());
		assertEquals("8.00元", ((TextView) success.findViewById(R.id.tv_amount)).getText().toString());
	}

	@Test
	public void askingOneselfIsRefused() {
		// The payee's own user name as payer must be refused at once, with nothing started.
		type(R.id.tfd_pay_accno, "gatherer");
		type(R.id.tdf_amount, "8");
		type(R.id.tfd_description, "午饭");
		activity.findViewById(R.id.btn_next_collection_money).performClick();

		assertEquals("您不能给自己收款", toastText());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wrongPayPasswordRaisesNoBill() {
		seedUser("payer03", "13800001003", "login123", "333333", 0);
		// Counted before the request and compared after draining, so a bill raised late would
		// still be counted.
		int bills = state().bills.size();
		fill("payer03");
		payWith("123456");
		waitFor(() -> "支付密码错误".equals(toastText()));
		ServerSupport.drain();
		assertEquals(bills, state().bills.size());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void secondTapOnConfirmWhileTheOrderIsUnderWaySendsNoSecondOrder() {
		seedUser("payer04", "13800001004", "login123", "444444", 0);
		int bills = state().bills.size();
		fill("payer04");
		Dialog pwd = ShadowDialog.getLatestDialog();
		((GridPasswordView) pwd.findViewById(R.id.gpv_normal)).setPassword("111111");
		synchronized (state()) { // the server answers nothing meanwhile
			// Both taps land while the lock keeps the server from answering, so the first order is
			// still under way; tap goes through touch handling, which performClick would bypass,
			// and exactly one new bill must result.
			tap(pwd.findViewById(R.id.btn_confirm));
			tap(pwd.findViewById(R.id.btn_confirm));
		}
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		ServerSupport.drain();
		assertEquals(bills + 1, state().bills.size());
	}

	@Test
	public void payerLookUpWithTheServerDownEndsWithAMessage() throws ReflectiveOperationException {
		ServerSupport.serverDown();
		try {
			// A mobile that belongs to no seeded account; with the server down the lookup must end
			// in the timeout toast and leave no fragment under the activity's name.
			fill("13800001005");
			payWith("111111");
			waitFor(() -> "网络超时，请稍后重试".equals(toastText()));
			assertNull(activity.getSupportFragmentManager().findFragmentByTag("CollectionMoneyActivity"));
		} finally {
			ServerSupport.server();
		}
	}

	/** Fills in payer, 8 yuan and a description, and taps next (the pay-password dialog opens). */
	private void fill(String payer) {
		type(R.id.tfd_pay_accno, payer);
		type(R.id.tdf_amount, "8");
		type(R.id.tfd_description, "午饭");
		activity.findViewById(R.id.btn_next_collection_money).performClick();
	}

	/** A finger's tap, which a disabled view ignores (performClick does not). */
	private static void tap(View view) {
		// (1, 1) lies inside the view in its own coordinates, and the up event ten milliseconds
		// after the down event makes a tap rather than a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		// Idling the main looper runs what the touch posted there, such as the click itself.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
