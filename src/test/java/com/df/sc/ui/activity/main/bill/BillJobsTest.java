/*
 * Tests bills between two seeded accounts. Before each test, payee A (10.00元) raises an 8.00元 bill
 * against payer B (50.00元), and B is logged in. Bill screens are pagers of fragments: page finds a
 * page fragment by its pager tag and waits for its view, listOf takes the list inside it, and
 * rowText has the adapter build a row so its text can be read. Row 0 of each list is the pull
 * header, so data starts at row 1. Payments are checked against both balances and the bill's
 * order_status, 1 while pending and 0 once paid.
 */
package com.df.sc.ui.activity.main.bill;

import static com.df.support.ServerSupport.logIn;
import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.PayCharge.PayChargeBillActivity;
import com.df.sc.ui.activity.main.PayCharge.PayChargeDetailActivity;
import com.df.sc.ui.activity.main.PayCharge.PayChargeSuccessActivity;
import com.df.sc.ui.fragment.TradesFragment;
import com.df.stub.server.BillActions;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 付款与账单：收款人 A 向付款人 B 发起的收款单，B 付款后双方的交易记录 */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {
	private ServerState.Account a;
	private ServerState.Account b;
	private ServerState.Bill bill;

	@Before
	public void billFromAToB() {
		a = seedUser("billpayee", "13800002001", "login123", "111111", 1000);
		b = seedUser("billpayer", "13800002002", "login123", "222222", 5000);
		// 800 hundredths, 8.00 yuan, with remark 房租.
		bill = BillActions.raise(state(), a, b, 800, "房租");
		logIn(RuntimeEnvironment.getApplication(), b);
	}

	@Test
	public void payerPaysPendingBillFromTheList() {
		PayChargeBillActivity list = Robolectric.buildActivity(PayChargeBillActivity.class).setup().get();
		ListView rows = listOf(page(list, 0));
		// The status text appears only once the list has loaded.
		waitFor(() -> rowText(rows, 1, R.id.textView_status) != null);
		assertEquals("billpayee", rowText(rows, 1, R.id.textView_username));
		// The list prints two decimals, "8.00元", while the detail screen below prints "8.0元" for
		// the same 800.
		assertEquals("8.00元", rowText(rows, 1, R.id.textView_price));
		assertEquals("待支付", rowText(rows, 1, R.id.textView_status));

		// Position 1 is the bill row, just past the header; no row view is passed.
		rows.performItemClick(null, 1, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(bill.order_sn, open.getStringExtra("order_sn"));
		Activity detail = Robolectric.buildActivity(PayChargeDetailActivity.class, open).setup().get();
		waitFor(() -> bill.order_sn.equals(text(detail, R.id.tv_pay_sn)));
		assertEquals("billpayee", text(detail, R.id.tv_user_name));
		assertEquals("8.0元", text(detail, R.id.tv_pay_amount));
		assertEquals("个人收款", text(detail, R.id.tv_pay_type));

		detail.findViewById(R.id.btn_submit).performClick();
		payWith("222222");
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(PayChargeSuccessActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals("付款成功", toastText());
		// 1000 + 800 and 5000 - 800: the whole amount moves from payer to payee, and the bill's
		// status goes from 1 to 0.
		assertEquals(1800, a.balance);
		assertEquals(4200, b.balance);
		assertEquals(Integer.valueOf(0), bill.order_status);
	}

	@Test
	public void paymentIsRefusedForWrongPasswordAndTooSmallBalance() {
		Activity detail = Robolectric.buildActivity(PayChargeDetailActivity.class,
				new Intent().putExtra("order_sn", bill.order_sn)).setup().get();
		waitFor(() -> bill.order_sn.equals(text(detail, R.id.tv_pay_sn)));
		detail.findViewById(R.id.btn_submit).performClick();
		payWith("999999");
		waitFor(() -> "支付密码错误".equals(toastText()));

		// With B's balance now under the 800 bill, the right password must be refused for funds; A
		// stays at 1000 and the bill stays pending at 1.
		b.balance = 500;
		payWith("222222");
		waitFor(() -> "余额不足".equals(toastText()));
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertEquals(1000, a.balance);
		assertEquals(Integer.valueOf(1), bill.order_status);
	}

	@Test
	public void billListShowsPendingBillsAndPagedHistory() {
		// Eleven transfers of 1.00元 from B to A, named 第1笔 to 第11笔, leave B at 5000 - 1100 = 3900.
		for (int i = 1; i <= 11; i++) {
			state().move(b.account_no, a.account_no, 100, "第" + i + "笔");
		}
		BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
		ListView pending = listOf(page(activity, 0));
		waitFor(() -> rowText(pending, 1, R.id.textView_status) != null);
		assertEquals("房租", rowText(pending, 1, R.id.textView_bill_intro));

		// Switches to the finished-trades page, page 1 of the pager.
		activity.findViewById(R.id.lbl_bill_finish).performClick();
		ListView trades = listOf(page(activity, 1));
		// Newest first: 第11笔 at row 1 shows -1.00元 and the 39.00元 balance after it, and 第2笔 at row
		// 10 closes a first page of ten.
		waitFor(() -> "第11笔".equals(rowText(trades, 1, R.id.textView_bill_intro)));
		assertEquals("-1.00元", rowText(trades, 1, R.id.textView_price));
		assertEquals("39.00元", rowText(trades, 1, R.id.tv_end_balance));
		assertEquals("交易成功", rowText(trades, 1, R.id.textView_status));
		assertEquals("第2笔", rowText(trades, 10, R.id.textView_bill_intro));

		TradesFragment fragment = (TradesFragment) fragment(activity, 1);
		// Pull-up must append the next page, putting 第1笔 at row 11; pull-down must reload from the
		// start, so row 11 is gone and 第11笔 is back at row 1.
		fragment.onPullUpToRefresh(null);
		waitFor(() -> "第1笔".equals(rowText(trades, 11, R.id.textView_bill_intro)));
		fragment.onPullDownToRefresh(null);
		waitFor(() -> rowText(trades, 11, R.id.textView_bill_intro) == null
				&& "第11笔".equals(rowText(trades, 1, R.id.textView_bill_intro)));
	}

	@Test
	public void tappingTheNoBillRowOpensNothing() {
		// A fresh user with no bills is logged in in place of B.
		logIn(RuntimeEnvironment.getApplication(), seedUser("nobills", "13800002003", "login123", "333333", 0));
		BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
		ListView pending = listOf(page(activity, 0));
		ServerSupport.drain();
		waitFor(() -> pending.getChildCount() > 1);
		View row = pending.getChildAt(1);
		// The placeholder row's first child holds "暂无账单".
		assertEquals("暂无账单", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());

		// A real down and up at the row's centre go through the list's own touch handling, unlike
		// performItemClick; the main looper is then idled for a second so any delayed click runs
		// before checking that nothing started.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		pending.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		pending.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void billDetailWithTheServerDownEndsWithAMessage() throws ReflectiveOperationException {
		// ServerSupport.server() is called in the finally block, so it runs whether or not the
		// assertions pass.
		ServerSupport.serverDown();
		try {
			FragmentActivity detail = Robolectric.buildActivity(PayChargeDetailActivity.class,
					new Intent().putExtra("order_sn", bill.order_sn)).setup().get();
			waitFor(() -> "网络超时，请稍后重试".equals(toastText()));
			// After the timeout no fragment may remain under the activity's tag.
			assertNull(detail.getSupportFragmentManager().findFragmentByTag("PayChargeDetailActivity"));
		} finally {
			ServerSupport.server();
		}
	}

	private static Fragment fragment(FragmentActivity activity, int page) {
		// "android:switcher:<pager id>:<position>" is the tag the support FragmentPagerAdapter
		// gives each page fragment it adds, so page 0 is the pending list and page 1 the trades
		// list.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_bill + ":" + page);
	}

	private static View page(FragmentActivity activity, int page) {
		// Waits for both the fragment and its view, as either may still be missing when setup
		// returns.
		waitFor(() -> fragment(activity, page) != null && fragment(activity, page).getView() != null);
		return fragment(activity, page).getView();
	}

	private static ListView listOf(View root) {
		// The pull-to-refresh view wraps the ListView that holds the rows.
		return ((PullToRefreshListView) root.findViewById(R.id.bill_pull_refresh_list)).getRefreshableView();
	}

	/** The text of a view in the list's row at position (0 is the pull header), as the list draws it; null if none. */
	private static String rowText(ListView list, int position, int id) {
		// Past the adapter's count the row does not exist yet, so null tells waitFor to keep
		// polling.
		if (position >= list.getAdapter().getCount()) {
			return null;
		}
		// A new row is built with no view to reuse, so its text is what the adapter binds now,
		// whether or not the row is laid out on screen.
		View row = list.getAdapter().getView(position, null, list);
		// The header and placeholder rows may lack the id, which also gives null.
		TextView view = row == null ? null : (TextView) row.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
