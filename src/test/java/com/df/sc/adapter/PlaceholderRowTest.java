/*
 * Each list first loads a real row from the stub server. afterPullDown then starts a refresh and
 * asks the adapter for the same position with the shown row as convertView, expecting the
 * placeholder text. The bill pager's tabs 0 and 1 and the message pager's tab 0 are checked.
 */
package com.df.sc.adapter;

import static com.df.support.ServerSupport.logIn;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.bill.BillActivity;
import com.df.sc.ui.activity.message.MessageListActivity;
import com.df.stub.server.BillActions;
import com.df.stub.server.ServerState;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 下拉刷新清空列表后，列表交回复用的旧行：账单、交易记录与消息三个列表都换成“暂无”占位行 */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderRowTest {

	@Test
	public void emptiedListsShowTheirPlaceholderRow() {
		ServerState.Account payee = seedUser("rowpayee", "13800001301", "login123", "111111", 1000);
		ServerState.Account me = seedUser("rowpayer", "13800001302", "login123", "222222", 5000);
		// A bill, a transfer and a message give each list at least one item row to wait for.
		BillActions.raise(state(), payee, me, 800, "房租");
		state().move(me.account_no, payee.account_no, 100, "午餐");
		state().addMessage(me.account_no, "1", "到账通知", "");
		logIn(RuntimeEnvironment.getApplication(), me);

		BillActivity bills = Robolectric.buildActivity(BillActivity.class).setup().get();
		assertEquals("暂无账单", afterPullDown(bills, R.id.viewpager_bill, 0, R.id.textView_date));
		bills.findViewById(R.id.lbl_bill_finish).performClick();
		assertEquals("暂无账单", afterPullDown(bills, R.id.viewpager_bill, 1, R.id.textView_date));
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		assertEquals("暂无消息", afterPullDown(messages, R.id.viewpager_message, 0, R.id.lbl_message_title));
	}

	/**
	 * Waits for the tab's list to show an item row (one with rowId), pulls down (which empties the
	 * list before the reply) and gives the text of the row that the list then gets for that place,
	 * handing the shown row back for reuse as a list does.
	 */
	private static String afterPullDown(Activity screen, int pagerId, int tab, int rowId) {
		Fragment page = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(pagerId)).getAdapter()).getItem(tab);
		waitFor(() -> page.getView() != null);
		ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.bill_pull_refresh_list)).getRefreshableView();
		// Index 1 serves both as the child and as the adapter position, so the row handed back is
		// the one shown at that place.
		waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(rowId) != null);
		View shown = list.getChildAt(1);
		((PullToRefreshBase.OnRefreshListener2) page).onPullDownToRefresh(null);
		// The pull-down handler is called with null, so it must not use its argument. The shown
		// row is then handed back as convertView, as a list reuses rows, and the row given for
		// position 1 must be the placeholder. null comes back if its first child is not a
		// TextView, which fails the equality check.
		View first = ((ViewGroup) list.getAdapter().getView(1, shown, list)).getChildAt(0);
		return first instanceof TextView ? ((TextView) first).getText().toString() : null;
	}
}
