/*
 * Shows the details of one order for the bill screens. onCreate reads order_sn from the intent
 * extras and account_no from preferences, shows a progress dialog and calls WebService.OrderInfo.
 * WSHandler then closes the dialog and either fills seven text views from the reply or toasts a
 * timeout. Unlike the payment screen, it shows the payer's name and mobile, and it prints type and
 * time as the server sends them.
 */
package com.df.sc.ui.activity.main.bill;

import android.os.Bundle;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.Order;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class BillDetailActivity extends BaseActivity {
	private TextView textView_username, textView_mobile, textView_amount,
			textView_order_type, textView_order_time, textView_order_sn,
			textView_remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_bill_detail);
		setTitleText("账单详情");
		Bundle bundle = getIntent().getExtras();
		System.out.println("getRunningActivityName:" + getRunningActivityName());

		textView_username = (TextView) findViewById(R.id.textView_username);
		textView_mobile = (TextView) findViewById(R.id.textView_mobile);
		textView_amount = (TextView) findViewById(R.id.textView_amount);
		textView_order_type = (TextView) findViewById(R.id.textView_order_type);
		textView_order_time = (TextView) findViewById(R.id.textView_order_time);
		textView_order_sn = (TextView) findViewById(R.id.textView_order_sn);
		textView_remark = (TextView) findViewById(R.id.textView_remark);

		String account_no = preferences.getString("account_no", "");
		// A launch without extras leaves bundle null and this line throws, so order_sn must be
		// among the extras.
		String order_sn = bundle.getString("order_sn");

		ProgressDialogFragment
				.createBuilder(getApplicationContext(),
						getSupportFragmentManager()).setMessage("信息获取中...")
				.setTag(TAG).show();
		// The tagged progress dialog stays up until one of WSHandler's callbacks dismisses it by
		// TAG.
		WebService.OrderInfo(account_no, order_sn, WSHandler);

	}

	/**
	 * Field initializers run at construction, before onCreate, so TAG is ready for the dialog
	 * above even though it is declared later.
	 */
	private final String TAG = BillDetailActivity.class.getSimpleName();

	/**
	 * The order comes through the text-body failure callback, which JsonHttpResponseHandler uses
	 * for a body that is not a JSON object or array, as this URL-encoded reply is.
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

			dismissDialogFragment(TAG);
			try {
				// The text is URL-decoded as GBK, then the order is read from MsgBody.body. Any
				// parse error leaves the fields blank and is shown as a timeout.
				String jsonstr = java.net.URLDecoder.decode(responseString,
						"GBK");
				JSONObject jso = new JSONObject(jsonstr);
				JSONObject jsb = jso.getJSONObject("MsgBody")
						.getJSONObject("body");
				Gson gson = new Gson();
				Order order = gson.fromJson(jsb.toString(), Order.class);

				// Payer fields are shown here, whereas the payment screen shows the gatherer's.
				textView_username.setText(order.getPay_username());
				textView_mobile.setText(order.getPay_mobile());
				// Amount is in hundredths. For example, 2550 shows 25.5元 and 1500 shows 15.0元.
				textView_amount.setText(String.valueOf(order
						.getAmount().intValue() / 100f)
						+ "元");
				// Order type and time are shown raw, without the type mapping and date formatting
				// that the payment screen applies.
				textView_order_type.setText(order.getOrder_type());
				textView_order_time.setText(order.getOrder_time());
				textView_order_sn.setText(order.getOrder_sn());
				textView_remark.setText(order.getDescription());

			} catch (Exception e) {
				e.printStackTrace();
				showLongToast(R.string.net_time_out);
			}
		}

		// Fires when the body parsed as JSON but the request failed; only the timeout toast is
		// shown.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		}
	};

}
