package com.df.sc.ui.fragment;

import static com.df.support.ServerSupport.drain;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.bill.BillActivity;
import com.df.sc.ui.activity.message.MessageListActivity;
import com.df.sc.ui.activity.mine.DiscountCouponActivity;
import com.df.sc.ui.activity.mine.IntegralActivity;
import com.df.stub.server.BillActions;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 账单、交易、消息与积分、优惠券页签的列表：重建、回到本页、刷新失败、切回页签 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest {

	/** 付款人登录：11 张待付账单，11 笔到账（交易记录与到账消息各 11 条），每页 10 条 */
	private static void elevenOfEach() {
		// payee starts with 10000 fen, enough for eleven moves of 100 (1100).
		ServerState.Account payee = seedUser("lists1", "13800002501", "abc123", "111111", 10000);
		ServerState.Account payer = seedUser("lists2", "13800002502", "abc123", "222222", 0);
		// Each round raises a 100 bill and moves 100 to payer; eleven rounds mean a 10-row first
		// page with one row left over, so a full page shows exactly 10.
		for (int i = 1; i <= 11; i++) {
			BillActions.raise(state(), payee, payer, 100, "账单" + i);
			state().move(payee.account_no, payer.account_no, 100, "第" + i + "笔");
		}
		// The screens load as payer, the one who owes the bills and receives the moves.
		ServerSupport.logIn(RuntimeEnvironment.getApplication(), payer);
	}

	@Test
	public void listsComeBackWhenTheScreenIsRebuilt() {
		elevenOfEach();
		// recreate() destroys and rebuilds the screen; both bill pages must still fill to 10 rows.
		BillActivity bills = Robolectric.buildActivity(BillActivity.class).setup().recreate().get();
		waitFor(() -> rows(page(bills, R.id.viewpager_bill, 0)) == 10 && rows(page(bills, R.id.viewpager_bill, 1)) == 10);
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().recreate().get();
		waitFor(() -> rows(page(messages, R.id.viewpager_message, 0)) == 10);
		// Lets requests still under way finish before the next test.
		drain();
	}

	@Test
	public void comingBackReloadsTheFirstPage() {
		elevenOfEach();
		ActivityController<BillActivity> bills = Robolectric.buildActivity(BillActivity.class).setup();
		ActivityController<MessageListActivity> messages = Robolectric.buildActivity(MessageListActivity.class).setup();
		// The first load finishes before pause and resume, so a resume that added rows instead of
		// reloading would show 20 rather than 10.
		drain();
		bills.pause().resume();
		messages.pause().resume();
		drain();
		assertEquals(10, rows(page(bills.get(), R.id.viewpager_bill, 0)));
		assertEquals(10, rows(page(bills.get(), R.id.viewpager_bill, 1)));
		assertEquals(10, rows(page(messages.get(), R.id.viewpager_message, 0)));
	}

	@Test
	public void aRefusedListReplyEndsThePullWithAMessage() {
		// Starts the server with no user seeded in this test; the login is written straight into
		// SHARE_INFO.
		ServerSupport.server();
		RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_INFO", 0).edit()
				.putString("account_no", "66009999").putString("ucid", "nobody").commit();
		FragmentActivity bills = Robolectric.buildActivity(BillActivity.class).setup().get();
		FragmentActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		// The expected answers are 网络超时 for both bill pages and 用户不存在 for messages.
		pullDown(bills, R.id.viewpager_bill, 0, "网络超时");
		pullDown(bills, R.id.viewpager_bill, 1, "网络超时");
		pullDown(messages, R.id.viewpager_message, 0, "用户不存在");
	}

	@Test
	public void recordAndCouponTabsShowTheirRowsOnceWhenSwipedBackTo() {
		FragmentActivity points = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		ViewPager pager = (ViewPager) points.findViewById(R.id.vpIntegral);
		// Each visited tab and the neighbour the pager keeps (1 beside 0, 2 beside 3) must still
		// hold 3 rows on the second visit, not a repeated set.
		for (int tab : new int[] {3, 0, 3}) {
			pager.setCurrentItem(tab, false);
			assertEquals(3, ((ListView) page(points, R.id.vpIntegral, tab).findViewById(R.id.lvIntegral)).getCount());
			assertEquals(3, ((ListView) page(points, R.id.vpIntegral, tab == 0 ? 1 : 2).findViewById(R.id.lvIntegral)).getCount());
		}
		FragmentActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
		pager = (ViewPager) coupons.findViewById(R.id.vpDiscountCoupon);
		// Coupon tabs visited 2, 0, 2 must each keep exactly 2 rows.
		for (int tab : new int[] {2, 0, 2}) {
			pager.setCurrentItem(tab, false);
			assertEquals(2, ((ListView) page(coupons, R.id.vpDiscountCoupon, tab).findViewById(R.id.lvUnusedCoupon)).getCount());
		}
	}

	/** Pulls the page's list down as a user's pull does (refreshing, then the fragment's pull-down) and checks that it ends with message. */
	private static void pullDown(FragmentActivity activity, int pagerId, int page, String message) {
		PullToRefreshListView list = (PullToRefreshListView) page(activity, pagerId, page).findViewById(R.id.bill_pull_refresh_list);
		// Drained first so the page's first load has ended before the pull starts.
		drain();
		// setRefreshing(false) puts the list in its refreshing state without scrolling; the
		// fragment's handler is then called directly, as the library calls it after a pull.
		list.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener2<ListView>) fragment(activity, pagerId, page)).onPullDownToRefresh(list);
		drain();
		// Once the refused answer is handled, the list must have left refreshing and shown the
		// message as a toast.
		assertFalse(list.isRefreshing());
		assertEquals(message, toastText());
	}

	private static Fragment fragment(FragmentActivity activity, int pagerId, int page) {
		// The tag FragmentPagerAdapter gives the fragment at that position; null until the pager
		// has made it.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + page);
	}

	/** The view of the pager's page (the fragment that its FragmentPagerAdapter made), once it is made. */
	private static View page(FragmentActivity activity, int pagerId, int page) {
		// Idles the main looper until the fragment exists and has made its view.
		waitFor(() -> fragment(activity, pagerId, page) != null && fragment(activity, pagerId, page).getView() != null);
		return fragment(activity, pagerId, page).getView();
	}

	/** Rows of the page's pull-to-refresh list, without its pull header and footer. */
	private static int rows(View page) {
		// The inner ListView's adapter is wrapped because the pull list adds header and footer
		// views; the wrapped one holds only the data rows.
		ListAdapter adapter = ((PullToRefreshListView) page.findViewById(R.id.bill_pull_refresh_list)).getRefreshableView().getAdapter();
		return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
	}
}
