/*
 * Robolectric tests drive the message centre and the push-confirm screen against an in-process
 * stub server. Each test seeds accounts, money moves or messages into the shared ServerState, logs
 * a user in through ServerSupport, builds the activity, and polls with waitFor until asynchronous
 * loads land before asserting. The helpers pages, rows, row and text walk from the ViewPager's
 * FragmentPagerAdapter down to one tab's list adapter and render single rows to read their labels.
 * openPush and waitForNext are public static so other tests can reuse the
 * raise-bill-then-click-push path and the wait for a started activity.
 */
package com.df.sc.ui.activity.message;

import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.fragment.MessageFragment;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 消息中心（个人/系统两个页签）与推送的付款请求确认 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	/**
	 * Shared stub-server state: tests write to it directly (move, addMessage) and read balances
	 * and bills back from it after the screens act.
	 */
	private final ServerState state = ServerSupport.state();

	/**
	 * Checks a money transfer and a system notice in the personal and system tabs.
	 */
	@Test
	public void messageCentreListsPersonalAndSystemMessages() {
		ServerState.Account sender = seedUser("from22", "13800002201", "abc123", "111111", 10000);
		ServerState.Account me = seedUser("me22", "13800002202", "abc123", "222222", 0);
		// Moving 880 fen creates the personal arrival notice, which the screen shows as 8.80元 (880
		// / 100).
		state.move(sender.account_no, me.account_no, 880, "房租");
		// Per the assertions below, a message of type "2" lands on the system tab (page 1), not
		// the personal one.
		state.addMessage(me.account_no, "2", "系统公告", "系统将于今晚升级");
		ServerSupport.logIn(RuntimeEnvironment.getApplication(), me);

		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		// text returns null while the system row's title label is missing, so this keeps polling
		// until that tab has rendered its row.
		waitFor(() -> text(row(screen, 1, 0), R.id.lbl_message_title) != null);
		View personal = row(screen, 0, 0);
		assertEquals("到账通知", text(personal, R.id.lbl_message_title));
		assertEquals("8.80元", text(personal, R.id.tv_field_value_1));
		assertEquals("from22", text(personal, R.id.tv_field_value_2));
		// Exactly one personal row shows that the system notice did not also land on the personal
		// tab.
		assertEquals(1, rows(screen, 0).getCount());

		screen.findViewById(R.id.lbl_message_system).performClick();
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager_message)).getCurrentItem());
		assertEquals("系统公告", text(row(screen, 1, 0), R.id.lbl_message_title));
		assertEquals("系统将于今晚升级", text(row(screen, 1, 0), R.id.lbl_message_content));
	}

	/**
	 * With 11 messages the first load shows 10 rows, newest first; pulling up appends the
	 * remaining one.
	 */
	@Test
	public void pullUpLoadsTheNextPage() {
		ServerState.Account me = seedUser("page22", "13800002203", "abc123", "222222", 0);
		// Eleven messages is one more than the first page shows, as the wait for 10 rows below
		// expects.
		for (int i = 1; i <= 11; i++) {
			state.addMessage(me.account_no, "1", "消息" + i, "");
		}
		ServerSupport.logIn(RuntimeEnvironment.getApplication(), me);
		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		waitFor(() -> rows(screen, 0).getCount() == 10);
		assertEquals("消息11", text(row(screen, 0, 0), R.id.lbl_message_title));

		((MessageFragment) pages(screen).getItem(0)).onPullUpToRefresh(null);
		// The appended page puts the oldest message, 消息1, at position 10, after the ten from the
		// first load.
		waitFor(() -> rows(screen, 0).getCount() == 11);
		assertEquals("消息1", text(row(screen, 0, 10), R.id.lbl_message_title));
	}

	/**
	 * Traces a pushed 1250 fen bill from shop to payer through confirmation and the resulting
	 * balances.
	 */
	@Test
	public void pushedPaymentRequestIsConfirmedWithPayPassword() throws JSONException {
		ServerState.Account shop = seedUser("shop27", "13800002701", "abc123", "111111", 0);
		ServerState.Account payer = seedUser("pay27", "13800002702", "abc123", "222222", 5000);
		NotificationActivity screen = openPush(shop, payer, 1250);
		// The bill of 1250 fen is shown as 12.50元.
		assertEquals("12.50元", text(screen.getWindow().getDecorView(), R.id.txt_amount));
		assertEquals("shop27", text(screen.getWindow().getDecorView(), R.id.txt_merName));

		screen.findViewById(R.id.button_confirm).performClick();
		// 222222 is the payer's pay password seeded above; a different value would not complete
		// the payment.
		payWith("222222");
		Intent next = waitForNext(screen);
		assertEquals("交易成功", toastText());
		assertEquals(NotificationSuccessActivity.class.getName(), next.getComponent().getClassName());
		NotificationSuccessActivity done = Robolectric.buildActivity(NotificationSuccessActivity.class, next).setup().get();
		assertEquals("完成付款", text(done.getWindow().getDecorView(), R.id.tvHeaderTitle));
		// 5000 − 1250 = 3750 left with the payer; the shop goes from 0 to 1250.
		assertEquals(3750, payer.balance);
		assertEquals(1250, shop.balance);
		// The last bill in the list is the one just raised and paid.
		assertEquals(Integer.valueOf(0), state.bills.get(state.bills.size() - 1).order_status);
	}

	@Test
	public void pushWithAnUnreadableTemplateOffersNoConfirm() {
		// "{" is not parsable JSON, so the screen gets a template it cannot read.
		Intent push = new Intent().putExtra("actionType", "02").putExtra("msgTemplate", "{");
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, push).setup().get();
		assertFalse(screen.findViewById(R.id.button_confirm).isShown());
	}

	/**
	 * The payee raises a bill for the payer (OrderDone); the server's push of it is delivered and
	 * its notification clicked through the push SDK, which opens NotificationActivity.
	 */
	public static NotificationActivity openPush(ServerState.Account payee, ServerState.Account payer, long fen)
			throws JSONException {
		// The push count before the bill is the index the new push will have, so
		// pushes.get(pushes) picks exactly that push.
		int pushes = payer.pushes.size();
		// Amounts are passed as fen strings; the response handler does nothing, so the test waits
		// on the push instead of the reply.
		WebService.OrderDone(payee.account_no, payee.userId, payee.mobile, payer.account_no, payer.userId,
				payer.mobile, "", "0", "CNY", String.valueOf(fen), String.valueOf(fen), "货款", "", "",
				new JsonHttpResponseHandler());
		waitFor(() -> payer.pushes.size() > pushes);
		UMessage push = new UMessage(new JSONObject(payer.pushes.get(pushes)));
		Application app = RuntimeEnvironment.getApplication();
		PushAgent.getInstance(app).deliver(push);
		// Delivering then clicking through the push SDK makes it start an activity, which the
		// shadow application records.
		PushAgent.getInstance(app).click(push);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
		// Returns only once a keyId is stored in SHARE_INFO, so the screen's asynchronous setup is
		// done before the caller taps confirm.
		waitFor(() -> app.getSharedPreferences("SHARE_INFO", 0).getString("keyId", "").length() > 0);
		return screen;
	}

	/** Waits for the screen to start its next activity and gives its intent. */
	public static Intent waitForNext(android.app.Activity screen) {
		// A one-element array lets the lambda store the intent, since a lambda can only capture
		// effectively final locals.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so it is kept here rather than
		// fetched a second time.
		waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	private static FragmentPagerAdapter pages(MessageListActivity screen) {
		return (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager_message)).getAdapter();
	}

	/** The message rows of a tab (0 personal, 1 system) as its list shows them. */
	private static ListAdapter rows(MessageListActivity screen, int tab) {
		View page = pages(screen).getItem(tab).getView();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.bill_pull_refresh_list)).getRefreshableView();
		// When a ListView has header or footer views it wraps the adapter in a
		// HeaderViewListAdapter; unwrapping keeps counts and positions to message rows only.
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static View row(MessageListActivity screen, int tab, int position) {
		// A null convertView and parent make the adapter build a fresh row each call.
		return rows(screen, tab).getView(position, null, null);
	}

	private static String text(View view, int id) {
		TextView text = (TextView) view.findViewById(id);
		return text == null ? null : text.getText().toString();
	}
}
