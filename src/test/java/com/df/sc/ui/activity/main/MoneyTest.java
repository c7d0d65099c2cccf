/*
 * Drives the money screens under Robolectric against a server whose account state the tests seed
 * and read directly. Before each test one user with one bank card is seeded and logged in, with a
 * balance of 10000 hundredths of a yuan, shown as "100.00元". Most tests fill fields with type, tap
 * next and enter the pay password with payWith. They then follow the started intent with next to
 * the success screen and check both its text and the account's balance field. Server answers
 * arrive asynchronously, so every read of loaded text goes through waitFor.
 */
package com.df.sc.ui.activity.main;

import static com.df.support.ServerSupport.logIn;
import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.pickRow;
import static com.df.support.ServerSupport.seedCard;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.pay.PayActivity;
import com.df.sc.ui.activity.main.pay.PayBillActivity;
import com.df.sc.ui.activity.main.pay.PaySuccessActivity;
import com.df.sc.ui.activity.main.phonerecharge.PhoneRechargeActivity;
import com.df.sc.ui.activity.main.phonerecharge.PhoneRechargeBillActivity;
import com.df.sc.ui.activity.main.phonerecharge.PhoneRechargeSuccessActivity;
import com.df.sc.ui.activity.main.transferaccounts.TransferAccountsActivity;
import com.df.sc.ui.activity.main.transferaccounts.TransferAccountsBillActivity;
import com.df.sc.ui.activity.main.transferaccounts.TransferAccountsSuccessActivity;
import com.df.sc.ui.activity.main.withdraw.WithdrawMoneyActivity;
import com.df.sc.ui.activity.main.withdraw.WithdrawMoneyBillActivity;
import com.df.sc.ui.activity.main.withdraw.WithdrawMoneySuccessActivity;
import com.df.sc.ui.activity.mine.AccountLimitActivity;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 账户充值、转账、提现、手机充值和支付限额：从页面到替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	/**
	 * The logged-in seeded user; tests compare its balance, in hundredths of a yuan, after each
	 * operation.
	 */
	private ServerState.Account me;

	@Before
	public void loggedInWithCard() {
		// The fourth value is the pay password that each accepted payWith below repeats; one digit
		// off, it is refused.
		me = seedUser("money01", "13800138001", "login123", "135790", 10000);
		// The pay screen is awaited on "尾号1234", the last four digits of this card number, and the
		// withdraw screen on this bank name.
		seedCard(me, "6222020200001234", "中国工商银行");
		logIn(RuntimeEnvironment.getApplication(), me);
	}

	@Test
	public void topUpRaisesShownBalance() {
		PayActivity pay = open(PayActivity.class, "100.00元");
		// Next is only tapped once the card has loaded.
		waitFor(() -> text(pay, R.id.tvBanCardTailNumber).equals("尾号1234"));
		type(pay, R.id.tdf_amount, "100.00");
		pay.findViewById(R.id.btnNextPay).performClick();
		payWith("135790");
		Activity success = next(pay, PaySuccessActivity.class);
		assertEquals("充值成功", toastText());

		// A new pay screen must show 200.00元: the 100.00 seeded plus the 100.00 topped up.
		open(PayActivity.class, "200.00元");
		// The bill link is on the success screen built by next, not on the screen just reopened.
		success.findViewById(R.id.tvPayBill).performClick();
		next(success, PayBillActivity.class);
	}

	@Test
	public void transferMovesMoneyToSecondUser() {
		// The receiver starts at 500, shown as 5.00元.
		ServerState.Account other = seedUser("money02", "13800138002", "login123", "246800", 500);
		TransferAccountsActivity transfer = open(TransferAccountsActivity.class, "100.00元");
		type(transfer, R.id.tdf_other_accountno, other.mobile);
		type(transfer, R.id.tdf_amount, "12.34");
		type(transfer, R.id.tfd_digest, "午饭");
		transfer.findViewById(R.id.btn_next_transfer_Amountr).performClick();
		payWith("135790");
		Activity success = next(transfer, TransferAccountsSuccessActivity.class);
		// 10000 - 1234 = 8766 for the sender and 500 + 1234 = 1734 for the receiver, so exactly
		// 12.34 yuan moves.
		assertEquals(8766, me.balance);
		assertEquals(1734, other.balance);

		// Logged in as the receiver, the same screen must show 1734 as "17.34元".
		logIn(RuntimeEnvironment.getApplication(), other);
		open(TransferAccountsActivity.class, "17.34元");
		success.findViewById(R.id.tvTransferaccountsBill).performClick();
		next(success, TransferAccountsBillActivity.class);
	}

	@Test
	public void withdrawLowersShownBalance() {
		WithdrawMoneyActivity withdraw = open(WithdrawMoneyActivity.class, "100.00元");
		waitFor(() -> text(withdraw, R.id.tvBanCardName).equals("中国工商银行"));
		// One decimal place is accepted; 10000 - 3050 = 6950 must then show as "69.50元" on the
		// reopened screen.
		type(withdraw, R.id.tdf_amount, "30.5");
		withdraw.findViewById(R.id.btnNextWithdraw).performClick();
		payWith("135790");
		Activity success = next(withdraw, WithdrawMoneySuccessActivity.class);
		assertEquals("提现成功", toastText());

		open(WithdrawMoneyActivity.class, "69.50元");
		clickText(success, "查看账单");
		next(success, WithdrawMoneyBillActivity.class);
	}

	@Test
	public void phoneTopUpPaysDiscountedPriceOfPickedFaceValue() {
		PhoneRechargeActivity phone = open(PhoneRechargeActivity.class, "100.00元");
		// Tapping the amount label opens a picker, and pickRow(1) must choose the 50.00元 face
		// value, priced at 49.65元.
		phone.findViewById(R.id.lbl_amount).performClick();
		pickRow(1);
		assertEquals("50.00元", text(phone, R.id.lbl_rech_amount));
		assertEquals("49.65元", text(phone, R.id.lbl_amount));

		type(phone, R.id.tfd_mobile, "13800138000");
		phone.findViewById(R.id.btnNextPhoneRecharge).performClick();
		payWith("135790");
		Activity success = next(phone, PhoneRechargeSuccessActivity.class);
		// The balance drops by the price paid, 4965, not by the 5000 face value.
		assertEquals(10000 - 4965, me.balance);

		clickText(success, "查看账单");
		next(success, PhoneRechargeBillActivity.class);
	}

	@Test
	public void limitsShownInYuan() {
		// Built without open(), so nothing waits for a balance; the wait is on the limit text
		// instead, which the server supplies.
		AccountLimitActivity limits = Robolectric.buildActivity(AccountLimitActivity.class).setup().get();
		waitFor(() -> text(limits, R.id.tv_limit_single_transfer_max).equals("20000.00元"));
		assertEquals("200.00元", text(limits, R.id.tv_limit_micro_buy));
		assertEquals("20次", text(limits, R.id.tv_limit_day_transfer_times));
	}

	@Test
	public void amountOverBalanceIsStoppedOnScreen() {
		WithdrawMoneyActivity withdraw = open(WithdrawMoneyActivity.class, "100.00元");
		waitFor(() -> text(withdraw, R.id.tvBanCardName).equals("中国工商银行"));
		// 100.01 is one hundredth over the 100.00 balance.
		type(withdraw, R.id.tdf_amount, "100.01");
		withdraw.findViewById(R.id.btnNextWithdraw).performClick();
		// The toast is expected at once, and no password dialog may have opened, so the check is
		// made on screen before any payment.
		assertEquals("您输入的提现金额超过账户余额，请核对后重新输入", toastText());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void wrongPayPasswordIsRefusedByServer() {
		PayActivity pay = open(PayActivity.class, "100.00元");
		waitFor(() -> text(pay, R.id.tvBanCardTailNumber).equals("尾号1234"));
		type(pay, R.id.tdf_amount, "100");
		pay.findViewById(R.id.btnNextPay).performClick();
		payWith("135791");
		waitFor(() -> "支付密码错误".equals(toastText()));
		// After the refusal the screen stays open for a retry and the balance is still 10000.
		assertFalse(pay.isFinishing());
		assertEquals(10000, me.balance);
	}

	@Test
	public void noTransferToOneself() {
		TransferAccountsActivity transfer = open(TransferAccountsActivity.class, "100.00元");
		// The user's own mobile as receiver must be refused before any dialog opens.
		type(transfer, R.id.tdf_other_accountno, me.mobile);
		type(transfer, R.id.tdf_amount, "1");
		transfer.findViewById(R.id.btn_next_transfer_Amountr).performClick();
		assertEquals("您不能给自己转账", toastText());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void fieldsAndNextBeforeTheUserHasLoadedAreStopped() {
		synchronized (ServerSupport.state()) { // the server answers nothing meanwhile
			// Built without open(), since no balance can arrive while the lock is held; the focus
			// listeners and the next button run against a user not yet loaded.
			TransferAccountsActivity transfer = Robolectric.buildActivity(TransferAccountsActivity.class).setup().get();
			type(transfer, R.id.tdf_other_accountno, "money02");
			leave(transfer, R.id.tdf_other_accountno);
			type(transfer, R.id.tdf_amount, "1");
			leave(transfer, R.id.tdf_amount);
			transfer.findViewById(R.id.btn_next_transfer_Amountr).performClick();
			// The timeout toast is expected while the lock is still held.
			assertEquals("网络超时，请稍后重试", toastText());

			WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
			type(withdraw, R.id.tdf_amount, "1");
			// The withdraw screen only has to survive its amount field losing focus without
			// throwing.
			leave(withdraw, R.id.tdf_amount);

			PhoneRechargeActivity phone = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
			type(phone, R.id.tfd_mobile, "13800138000");
			phone.findViewById(R.id.btnNextPhoneRecharge).performClick();
			assertEquals("网络超时，请稍后重试", toastText());
		}
	}

	/** Opens the screen and waits until it shows the balance. */
	private static <T extends Activity> T open(Class<T> screen, String balance) {
		// setup() runs create, start and resume; the balance arrives later, so the text is polled
		// until it equals the expected string, such as "100.00元" for 10000.
		T activity = Robolectric.buildActivity(screen).setup().get();
		waitFor(() -> text(activity, R.id.lbl_balance).equals(balance));
		return activity;
	}

	/** Waits for the answer that starts the next screen, and opens that screen. */
	private static Activity next(Activity from, Class<? extends Activity> screen) {
		// A one-element array lets the lambda keep the intent it takes: getNextStartedActivity
		// removes it from the queue, so it must be kept at the moment it is seen.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Fails when the answer started some other screen.
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		// Building from the started intent hands its extras to the new screen.
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	/** Clicks the view showing text (the success screens' bill links have no id). */
	private static void clickText(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// Only the first match is clicked; with no match get(0) throws and the test fails.
		views.get(0).performClick();
	}

	/** The field loses focus (its focus listener runs). */
	private static void leave(Activity activity, int id) {
		View field = activity.findViewById(id);
		// The listener is called directly with hasFocus false because no real focus move happens;
		// a field without a focus listener would throw a NullPointerException here.
		field.getOnFocusChangeListener().onFocusChange(field, false);
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
