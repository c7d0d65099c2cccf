/*
 * Shows a pull-to-refresh list of messages of one msgType, fetched one page at a time through
 * WebService. The page counter is shared between the request builder and the response handler. A
 * pull-down or a resume asks for page 1, and a page-1 response replaces the list. A pull-up asks
 * for the current page, and the handler advances page after each non-empty response, so later
 * responses append. The handler parses the JSON body into MessageList entries, and every outcome
 * ends the refresh spinner.
 */
package com.df.sc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.df.sc.adapter.MessageListViewAdapter;
import com.df.sc.entity.MessageList;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2,
		PullToRefreshBase.OnLastItemVisibleListener {

    static final int MENU_MANUAL_REFRESH = 0;
    static final int MENU_DISABLE_SCROLL = 1;
    static final int MENU_SET_MODE = 2;
    static final int MENU_DEMO = 3;

	private View view;
	private PullToRefreshListView mPullRefreshListView;
	private MessageListViewAdapter messageListAdapter;
	private List<MessageList> messageList;

	/**
	 * Read from the arguments in onCreate and sent as text with each request.
	 */
	private Integer msgType;
	/**
	 * One-based number of the next page to request. onResume and pull-down reset it to 1, and the
	 * handler increments it after a response with at least one message.
	 */
	private int page;
	private String account_no;

	public MessageFragment() {
		super();
	}

	// msgType goes into the arguments, so that the system can rebuild the fragment through the
	// no-argument constructor with the same msgType.
	public MessageFragment(Integer msgType) {
		super();
		Bundle args = new Bundle();
		args.putInt("msgType", msgType);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bill_listview, container, false);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.bill_pull_refresh_list);
		ListView actualListView = mPullRefreshListView.getRefreshableView();

		// Registers the inner ListView, not the pull-to-refresh wrapper, for context menus.
		registerForContextMenu(actualListView);

		// The adapter keeps this same list instance, so the handler changes messageList in place
		// and calls notifyDataSetChanged instead of building a new adapter.
		messageList = new ArrayList<MessageList>();
		messageListAdapter = new MessageListViewAdapter(messageList, getActivity());
		mPullRefreshListView.setAdapter(messageListAdapter);
		messageListAdapter.notifyDataSetChanged();

		mPullRefreshListView.setOnRefreshListener(this);

		// Add an end-of-list listener
		mPullRefreshListView
				.setOnLastItemVisibleListener(this);

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnItemClickListener(this);

		// 初始化
		account_no = preferences.getString("account_no", "");
		page = 1;

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume requests page 1 again, so its response replaces the list.
		page = 1;
		MessageList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the arguments set by the one-argument constructor, because the no-argument
		// constructor sets none and getArguments() would then return null.
		msgType = getArguments().getInt("msgType");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onLastItemVisible() {
		System.out.println("onLastItemVisible");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		System.out.println("onItemClick:" + position);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		System.out.println("onPullDownToRefresh");

		page = 1;

		// Clears the rows at once, so old messages vanish before the page-1 response arrives.
		messageList.clear();
		messageListAdapter.notifyDataSetChanged();
		MessageList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		System.out.println("onPullUpToRefresh");
		// Does not touch page; it uses the value the last non-empty response advanced it to.
		MessageList();

	}

	private void MessageList() {
		String ucid = preferences.getString("ucid", "");
        // msgType and page go out as text.
        WebService.MessageList(ucid, ""+msgType, page + "", WSHandler);
	}

	/**
	 * 查询消息列表
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {

		// The response body arrives through the string failure callback and is parsed here
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			try {
				// The body is URL-decoded as GBK, then each escaped quote is unescaped so the text
				// parses as JSON, e.g. {\"a\":1} becomes {"a":1}.
				String decodeData = URLDecoder.decode(responseString, "GBK");
				decodeData = decodeData.replace("\\\"", "\"");
				System.out.println("消息通知"+msgType+":" + decodeData);
				JSONObject jsonObject = new JSONObject(decodeData);

				// Only a page-1 response clears the list, so a reload replaces the rows and later
				// pages append.
				if (page == 1) {
					messageList.clear();
				}
				messageListAdapter.notifyDataSetChanged();
				JSONObject MsgBody = jsonObject.getJSONObject("MsgBody");
				String messageCode = MsgBody.getString("messageCode");
				// "0000000" marks success; any other code shows MsgBody's message as a toast.
				if (messageCode.equals("0000000")) {
					JSONObject msgList = MsgBody.getJSONObject("msgList");
					// msgList is an object keyed "1" to "n", not an array. length() counts the
					// keys and the loop reads key i+1, e.g. three entries are keys "1", "2" and
					// "3".
					int number = msgList.length();

					// page advances only when entries came back, so an empty page is requested
					// again on the next pull-up.
					if (number > 0) {
						page++;
					}

					for (int i = 0; i < number; i++) {
						JSONObject message = msgList
								.getJSONObject((i + 1) + "").getJSONObject(
										"message");
						MessageList list = new MessageList();
						// Each attribute is set only when present; absent ones keep the
						// MessageList defaults.
						if (message.has("title")) {
							list.setTitle(message.getString("title"));
						}
						if (message.has("sendTime")) {
							list.setSendTime(message.getString("sendTime"));
						}
						if (message.has("msgHead")) {
							list.setMsgHead(message.getString("msgHead"));
						}
						if (message.has("msgTail")) {
							list.setMsgTail(message.getString("msgTail"));
						}
						if (message.has("url")) {
							list.setUrl(message.getString("url"));
						}
						if (message.has("pmid")) {
							list.setPmid(message.getString("pmid"));
						}

						// fields uses the same "1" to "n" key numbering, and each entry's name and
						// value are optional.
						List<MessageList.fieldsClass> fieldsList = new ArrayList<MessageList.fieldsClass>();
						if (message.has("fields")) {
							JSONObject fieldsObj = message
									.getJSONObject("fields");
							int fieldsNum = fieldsObj.length();
							for (int j = 0; j < fieldsNum; j++) {
								MessageList.fieldsClass fields = list.getFieldsClass();
								JSONObject fobj = fieldsObj.getJSONObject((j + 1) + "");
								if (fobj.has("name")) {
									fields.setName(fobj.getString("name"));
								}
								if (fobj.has("value")) {
									fields.setValue(fobj.getString("value"));
								}
								fieldsList.add(fields);
							}
						}
						list.setFields(fieldsList);

						messageList.add(list);
					}

					messageListAdapter.notifyDataSetChanged();
					// onRefreshComplete is called on every path, including the catch and the JSON
					// failure callback, so the spinner always stops.
					mPullRefreshListView.onRefreshComplete();
				} else {
					String message = MsgBody
							.getString("message");
					mPullRefreshListView.onRefreshComplete();
					showToast(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mPullRefreshListView.onRefreshComplete();
				showToastLong("网络超时");
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			mPullRefreshListView.onRefreshComplete();
			showToastLong("网络超时");
		}
	};

}
