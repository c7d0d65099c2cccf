/*
 * Shows a paged list of trade records for the account saved in preferences, loaded over the
 * network with pull-down and pull-up gestures. onCreateView builds the list and adapter and sets
 * page to 1. onResume, pull-down and pull-up then each send an OrderSearch for page to the shared
 * WSHandler. The handler turns the reply into Trades, replaces or appends rows, advances page
 * after a non-empty reply and ends the refresh on every path.
 */
package com.df.sc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.df.sc.adapter.TradesListViewAdapter;
import com.df.sc.entity.Trades;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易信息
 */
public class TradesFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2,
		PullToRefreshBase.OnLastItemVisibleListener {

	static final int MENU_DEMO = 3;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_SET_MODE = 2;

	private View view;
	private String account_no;
	/**
	 * Filled in onCreate from the "status" argument; Bundle.getInt yields 0 when the key is
	 * missing.
	 */
	private Integer status;
	private PullToRefreshListView mPullRefreshListView;
	private TradesListViewAdapter tradesListAdapter;
	private List<Trades> tradesList;
	/**
	 * Number of the next page to request. Example: a 10-row reply to page 1 moves it to 2, and
	 * pull-up then asks for page 2. An empty reply there leaves it at 2, so the next pull-up asks
	 * for page 2 again.
	 */
	private int page;

	public TradesFragment() {
		super();
	}

	/**
	 * status goes into the fragment's arguments, so that the system can rebuild the fragment
	 * through the no-argument constructor with the same status.
	 */
	public TradesFragment(Integer status) {
		super();
		Bundle args = new Bundle();
		args.putInt("status", status);
		setArguments(args);
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bill_listview, container,
				false);
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.bill_pull_refresh_list);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		// The adapter is given this same list, so the handler's changes to it reach the screen
		// through notifyDataSetChanged.
		tradesList = new ArrayList<Trades>();

		tradesListAdapter = new TradesListViewAdapter(tradesList, getActivity());

		mPullRefreshListView.setAdapter(tradesListAdapter);

		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnLastItemVisibleListener(this);

		mPullRefreshListView.setOnItemClickListener(this);
		// BOTH turns on pulling from the top and from the bottom, which reach onPullDownToRefresh
		// and onPullUpToRefresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		account_no = preferences.getString("account_no", "");
		page = 1;

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = getArguments().getInt("status");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume requests page 1 again, so its response replaces the list.
		page = 1;
		WebService.OrderSearch(account_no, String.valueOf(page), WSHandler);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// The GBK-encoded response is not valid JSON for the handler, so it arrives in onFailure
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			try {
				// URLDecoder turns %xx escapes into bytes read as GBK, and '+' into spaces, before
				// the text is parsed as JSON.
				String responseMsg = URLDecoder.decode(responseString, "GBK");
				System.out.println("完成账单" + responseMsg);
				JSONObject jsonObject = new JSONObject(responseMsg);
				// Rows are expected at MsgBody.body.row. A missing key or a non-array value
				// throws, and the catch below drops the whole response, ends the refresh and
				// tells the user.
				JSONArray jsonArray = jsonObject.getJSONObject("MsgBody")
						.getJSONObject("body").getJSONArray("row");
				// The anonymous TypeToken subclass keeps the generic ArrayList<Trades> type, which
				// Gson needs to build Trades objects rather than maps.
				Type listType = new TypeToken<ArrayList<Trades>>() {
				}.getType();

				Gson gson = new Gson();
				List<Trades> oList = gson.fromJson(jsonArray.toString(),
						listType);
				// page still holds the number that was requested, so a page-1 reply replaces the
				// rows and a later page is appended.
				if (page == 1) {
					tradesList.clear();			
				}
				for (Trades trades : oList) {
					tradesList.add(trades);
				}
				if (oList.size() > 0) {
					page++;
				}
				tradesListAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();

			} catch (Exception e) {
				e.printStackTrace();
				mPullRefreshListView.onRefreshComplete();
				showToastLong("网络超时");
			}
		}

		// With no reply at all (a network failure) the refresh ends the same way.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			mPullRefreshListView.onRefreshComplete();
			showToastLong("网络超时");
		}
	};

	@Override
	public void onLastItemVisible() {
		System.out.println("onLastItemVisible");		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("onItemClick:" + position);
		// The row index is position minus one: position 1 gives the first trade.
		Trades trades = tradesList.get(position-1);
		
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		System.out.println("onPullDownToRefresh");
		page =1;
		// Clearing here empties the screen until the reply arrives; the page-1 reply clears again
		// before adding rows.
		tradesList.clear();	
		tradesListAdapter.notifyDataSetChanged();
		WebService.OrderSearch(account_no, String.valueOf(page), WSHandler);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		System.out.println("onPullUpToRefresh");
		// page is not reset here, so this asks for the page after the last one that returned rows.
		WebService.OrderSearch(account_no, String.valueOf(page), WSHandler);
	}
}
