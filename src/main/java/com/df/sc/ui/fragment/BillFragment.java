/*
 * Shows a paged list of orders filtered by a status code, with pull-down to reload and pull-up to
 * load more. A single response handler serves every request. It appends the decoded "row" array to
 * the list that the adapter displays, clears that list when the page counter is 1, and advances
 * the counter only when rows come back. Tapping a row opens the payment detail screen for that
 * order's number. The status comes from the fragment arguments, and the account number comes from
 * the preferences opened by the base class.
 */
package com.df.sc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.df.sc.adapter.BillListViewAdapter;
import com.df.sc.entity.Order;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.PayCharge.PayChargeDetailActivity;
import com.df.sc.util.IntentUtils;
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

public class BillFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2,
        PullToRefreshBase.OnLastItemVisibleListener {
    private View view;
    private PullToRefreshListView mPullRefreshListView;
    // 账单列表适配器
    private BillListViewAdapter billListAdapter;
    /**
     * The adapter wraps this same list, so the handler changes it directly and then calls
     * notifyDataSetChanged.
     */
    private List<Order> billList;
    // 当前页数
    private int page;
    private String query_type;
    private String account_no;
    /**
     * Filled from the arguments in onCreate and sent as text with each request.
     */
    private Integer status;

    public BillFragment() {
    }

    // status放入参数，系统重建本页时由无参构造连同参数一起恢复
    public BillFragment(Integer status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }

    static final int MENU_MANUAL_REFRESH = 0;
    static final int MENU_DISABLE_SCROLL = 1;
    static final int MENU_SET_MODE = 2;
    static final int MENU_DEMO = 3;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bill_listview, container, false);

        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.bill_pull_refresh_list);
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);

        // Created here rather than in onCreate, so a recreated view starts with an empty list that
        // the next reply fills.
        billList = new ArrayList<Order>();
        // 设置adapter
        billListAdapter = new BillListViewAdapter(billList, getActivity());
        mPullRefreshListView.setAdapter(billListAdapter);

        // 刷新监听
        mPullRefreshListView.setOnRefreshListener(this);
        // 最后一条可视监听
        mPullRefreshListView.setOnLastItemVisibleListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        
        // The preferences are already available because BaseFragment.onCreate runs before
        // onCreateView.
        account_no = preferences.getString("account_no", "");
        page = 1;
        query_type = "1";

        

        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the arguments have no "status" key.
        status = getArguments().getInt("status");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到本页从第一页重新加载
        page = 1;
        // Requests always start at page 1 here, without clearing the list first. The handler
        // clears the old rows when that first page arrives.
        WebService.OrderList(account_no, String.valueOf(status), query_type, "", "", String.valueOf(page), "", "",WSHandler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 最后一条可见
     */
    @Override
    public void onLastItemVisible() {
        System.out.println("onLastItemVisible");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("onItemClick:" + position);
        // The list position is shifted down by one before indexing billList, so position 1 opens
        // the first order.
        Order order = billList.get(position - 1);
        System.out.println(order.getOrder_sn());
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", order.getOrder_sn());
        IntentUtils.showActivity(getActivity(), PayChargeDetailActivity.class, bundle);
    }

    /**
     * !onPullDownToRefresh——下来刷新
     * 
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        System.out.println("onPullDownToRefresh");
        // The list is emptied straight away so stale rows vanish while page 1 is being fetched.
        page = 1;
        billList.clear();
        billListAdapter.notifyDataSetChanged();
        WebService.OrderList(account_no, String.valueOf(status), query_type, "", "", String.valueOf(page), "", "",WSHandler);
    }

    /**
     * !onPullUpToRefresh——上拉加载更多
     * 
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Sends the current page value, which the handler has already advanced past the last
        // non-empty page. For example, after page 1 returns rows, page is 2 and this call fetches
        // page 2.
        System.out.println("onPullUpToRefresh");
        // 分页加载的时候，不用清空
        WebService.OrderList(account_no, String.valueOf(status), query_type, "", "", String.valueOf(page), "", "",WSHandler);
    }


    /**
     * One handler instance serves the resume, pull-down and pull-up requests, and it reads the
     * shared page field to decide whether to clear the list.
     */
    JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
        // 解析返回的账单列表
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            try {
                // The raw reply text is GBK URL-encoded, and the orders sit at MsgBody.body.row.
                String decoded = URLDecoder.decode(responseString, "GBK");
                System.out.println("账单列表返回：" + decoded);
                JSONObject jsonObject = new JSONObject(decoded);
                JSONObject body = jsonObject.getJSONObject("MsgBody").getJSONObject("body");
                JSONArray rows = body.getJSONArray("row");
                Type type = new TypeToken<ArrayList<Order>>()
                {
                }.getType();
                Gson gson = new Gson();
                List<Order> oList = gson.fromJson(rows.toString(), type);

                // A first-page reply replaces everything, even if the list was not cleared before
                // the request (as after onResume).
                if (page == 1) {
                    billList.clear();
                }

                for (Order order : oList) {
                    billList.add(order);
                }

                // The page advances only when rows arrive. For example, if page 3 comes back
                // empty, page stays 3 and the next pull-up asks for page 3 again.
                if (oList.size() > 0) {
                    page = page + 1;
                }

                billListAdapter.notifyDataSetChanged();
                mPullRefreshListView.onRefreshComplete();
            } catch (Exception e) {
                // Any parse error still stops the refresh spinner and shows the same timeout
                // message as a network failure.
                e.printStackTrace();
                mPullRefreshListView.onRefreshComplete();
                showToastLong("网络超时");
            }
        }

        // This overload receives a JSON error body instead of text; it does not read the body at
        // all.
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // 无应答（网络失败）时同样结束刷新并提示
            mPullRefreshListView.onRefreshComplete();
            showToastLong("网络超时");
        }
    };
}
