/*
 * Mall-order list for a logged-in user. With no account number in preferences, onCreate opens
 * LoginActivity, passing this activity's name, and closes itself. Otherwise initUI fills a spinner
 * with three order-type labels and a ListView with three fixed order rows through
 * MallOrdersAdapter. Each row is a map of mallName, status, price, operation and orderTime.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.DisplayUtil;
import com.df.sc.adapter.MallOrdersAdapter;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <br>
 * <b>功能：</b>我的-商城订单 <br>
 */
public class MallOrdersActivity extends BaseActivity {

	private Spinner spMallOrders;
	/**
	 * Labels are appended in initUI, which runs once per instance, so the spinner gets exactly
	 * three entries.
	 */
	private final List<String> MallOrdersTypeList = new ArrayList<String>();
	private MallOrdersAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_mall_orders);
		String account_no = preferences.getString("account_no", "");
		// Both null and the empty default count as not logged in.
		if (account_no != null && !account_no.equals("")) {
			initUI();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(this, LoginActivity.class, bundle);
			// The screen closes after starting login, because on this path initUI never ran and no
			// views were set up.
			this.finish();
		}
	}

	/**
	 * <B>方法名称：</B>initUI<BR>
	 * <B>概要说明：</B>初始化控件<BR>
	 * <B>参数说明：</B><BR>
	 *
	 * @return void<BR>
	 */
	private void initUI() {
		setTitleText("商城订单");
		spMallOrders = (Spinner) findViewById(R.id.spMallOrders);
		MallOrdersTypeList.add("全部");
		MallOrdersTypeList.add("通讯");
		MallOrdersTypeList.add("美食");
		DisplayUtil.initSprinnerAdapter(this, spMallOrders, MallOrdersTypeList);
		spMallOrders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position indexes MallOrdersTypeList, since the adapter was built
				// from that same list.
				String curOptType = MallOrdersTypeList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The first row is written into the map created with the field hm.
		hm.put("mallName", "商城名称");
		hm.put("status", "等待付款");
		hm.put("price", "122.00元");
		hm.put("operation", "取消订单");
		hm.put("orderTime", "2015-01-20 12:20:28");
		listAllRecord.add(hm);

		// Each row needs a new map, because the list holds references. Reusing one map would make
		// every row show the last values written.
		hm = new HashMap<String, String>();
		hm.put("mallName", "商城名称");
		hm.put("status", "完成交易");
		hm.put("price", "122.00元");
		hm.put("operation", "查看物流");
		hm.put("orderTime", "2015-01-20 12:20:28");
		listAllRecord.add(hm);

		hm = new HashMap<String, String>();
		hm.put("mallName", "商城名称");
		hm.put("status", "等待付款");
		hm.put("price", "122.00元");
		hm.put("operation", "发表评论");
		hm.put("orderTime", "2015-01-20 12:20:28");
		listAllRecord.add(hm);

		ListView lvMallOrders = (ListView) findViewById(R.id.lvMallOrders);
		// The adapter gets the list filled above, so rows must be added before this point.
		mAdapter = new MallOrdersAdapter(this, listAllRecord);
		lvMallOrders.setAdapter(mAdapter);

	}

	/**
	 * Field initializers run when the object is built, before onCreate, so hm and listAllRecord
	 * already exist when initUI uses them, even though they are declared below it.
	 */
	HashMap<String, String> hm = new HashMap<String, String>();
	List<HashMap<String, String>> listAllRecord = new ArrayList<HashMap<String, String>>();

}
