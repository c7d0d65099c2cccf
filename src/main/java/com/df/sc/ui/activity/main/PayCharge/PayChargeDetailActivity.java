/*
 * Shows one order and lets the user pay it with a password. onCreate reads order_sn from the
 * intent extras and account_no from preferences, shows a progress dialog and requests the order;
 * WSHandler writes the reply into the text views. The submit button opens a password dialog,
 * typing updates password through onChanged, and confirm runs PayOrder. PayOrder sends the
 * payment, and WSHandlerPay toasts the server message and moves to the success screen on code
 * 0000000. Both handlers close the progress dialog through the shared TAG.
 */
package com.df.sc.ui.activity.main.PayCharge;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.Order;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.util.IntentUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayChargeDetailActivity extends BaseActivity implements
		View.OnClickListener, GridPasswordView.OnPasswordChangedListener {
	private Button btn_submit;
	private TextView tv_user_name, tv_mobile, tv_pay_amount, tv_pay_mode,
			tv_pay_type, tv_pay_date, tv_pay_sn, tv_pay_remark;

	// 弹出框相关
	private AlertDialog.Builder builder;
	private GridPasswordView gpv_normal;
	private AlertDialog dialog;
	private View dia_view;
	private Button btn_cancel, btn_confirm;
	/**
	 * Holds the latest digits from the grid view. It is reset to empty in onCreate, written by
	 * onChanged and checked by PayOrder.
	 */
	private String password;

	String order_sn;
	String account_no;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_pay_charge_detail);
		setTitleText("账单详情");
		// With no extras, bundle is null and the order_sn read further down throws, so the
		// launching intent must carry order_sn.
		Bundle bundle = getIntent().getExtras();
		System.out.println("getRunningActivityName:" + getRunningActivityName());

		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_pay_amount = (TextView) findViewById(R.id.tv_pay_amount);
		tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_pay_date = (TextView) findViewById(R.id.tv_pay_date);
		tv_pay_sn = (TextView) findViewById(R.id.tv_pay_sn);
		tv_pay_remark = (TextView) findViewById(R.id.tv_pay_remark);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		password = "";
		builder = new AlertDialog.Builder(this);
		// The dialog is built once here and reused on every submit tap. Its cancel and confirm
		// buttons share this activity's onClick.
		dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);
		gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
		gpv_normal.setOnPasswordChangedListener(this);
		builder.setView(dia_view);
		dialog = builder.create();

		btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
		btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		account_no = preferences.getString("account_no", "");
		order_sn = bundle.getString("order_sn");

		// getRsa() runs before any payment can be sent. PayOrder passes the inherited keyId and
		// publicKey along with the password.
		getRsa();
		ProgressDialogFragment
				.createBuilder(getApplicationContext(),
						getSupportFragmentManager()).setMessage("信息获取中...")
				.setTag(TAG).show();
		// The reply arrives in WSHandler, and the progress dialog tagged TAG stays up until one of
		// its callbacks dismisses it.
		WebService.OrderInfo(account_no, order_sn, WSHandler);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:

			dialog.show();
			// Clearing after show makes each opening start with an empty grid that has input
			// focus.
			gpv_normal.clearPassword();
			gpv_normal.forceInputViewGetFocus();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		case R.id.btn_confirm:

			PayOrder();

			break;
		}
	}

	@Override
	public void onChanged(String psw) {
		password = psw;
	}

	@Override
	public void onMaxLength(String psw) {

	}

	private void PayOrder() {
		// At least six characters are required. For example, five typed digits give the toast
		// below and send no request, so the progress dialog only appears when a request actually
		// goes out.
		if (password != null && !password.equals("") && password.length() >= 6) {
			ProgressDialogFragment
					.createBuilder(getApplicationContext(),
							getSupportFragmentManager()).setMessage("正在支付...")
					.setTag(TAG).show();
			// If building or sending the request throws, the dialog opened just above is closed
			// here and the error is shown as a timeout.
			try {
				WebService.PayOrder(order_sn, keyId, password, account_no, "",
						publicKey, WSHandlerPay);
			} catch (Exception e) {

				e.printStackTrace();
				dismissDialogFragment(TAG);
				showLongToast(R.string.net_time_out);
			}
		} else {
			showLongToast("请输入正确的支付密码");
		}

	}

	/**
	 * Instance initializers run before onCreate, so TAG is set by the time the progress dialogs
	 * use it, even though it is declared after them.
	 */
	private final String TAG = PayChargeDetailActivity.class.getSimpleName();

	/**
	 * The order is read in the text-body failure callback. JsonHttpResponseHandler routes a body
	 * that is not a JSON object or array, such as this URL-encoded reply, to it.
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

			dismissDialogFragment(TAG);
			// The text is URL-decoded as GBK before JSON parsing, and the order sits under
			// MsgBody.body. Any parse error leaves the fields unchanged and is shown as a timeout.
			try {
				String jsonstr = java.net.URLDecoder.decode(responseString,
						"GBK");
				JSONObject jso = new JSONObject(jsonstr);
				JSONObject jsb = jso.getJSONObject("MsgBody")
						.getJSONObject("body");
				Gson gson = new Gson();
				Order order = gson.fromJson(jsb.toString(), Order.class);

				// The texts are set one by one, so any that come before a throwing line keep their
				// new values.
				tv_user_name.setText(order.getGather_username());
				tv_mobile.setText(order.getGather_mobile());
				// Amount is in hundredths. For example, 12345 shows 123.45元, and 1500 shows 15.0元
				// because the float string keeps a decimal digit.
				tv_pay_amount.setText(String.valueOf(order
						.getAmount().intValue() / 100f)
						+ "元");
				// Only "0" maps to 个人收款, and any other value shows 对公. A null type throws and
				// lands in the catch after the name, mobile and amount are already set.
				tv_pay_type.setText(order.getOrder_type().equals("0") ? "个人收款"
						: "对公");
				// The server time is parsed and reformatted through Utils before it is displayed.
				tv_pay_date.setText(Utils.DateToStr(Utils.StrToDate(order
						.getOrder_time())));
				tv_pay_sn.setText(order.getOrder_sn());
				tv_pay_remark.setText(order.getDescription());

			} catch (Exception e) {
				e.printStackTrace();
				showLongToast(R.string.net_time_out);
			}
		}

		// Reached when the body parsed as JSON but the request failed; it is reported as a
		// timeout.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		}
	};

	/**
	 * Payment replies are read from MsgBody.head. The server message is toasted whatever the code,
	 * and only resp_code 0000000 opens the success screen and finishes this one.
	 */
	JsonHttpResponseHandler WSHandlerPay = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

			dismissDialogFragment(TAG);
			try {

				String decoded = URLDecoder.decode(responseString, "GBK");
				System.out.println(decoded);

				JSONObject jso = new JSONObject(decoded);

				JSONObject head = jso.getJSONObject("MsgBody").getJSONObject(
						"head");
				String resp_code = head.getString("resp_code");
				String message = head.getString("message");
				showLongToast(message);
				if (resp_code.equals("0000000")) {
					IntentUtils.showActivity(PayChargeDetailActivity.this,
							PayChargeSuccessActivity.class);
					PayChargeDetailActivity.this.finish();
				}

			} catch (Exception e) {
				// Parse errors are only logged: the progress dialog is already closed, no message
				// is shown, and the password dialog is left as it was.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		}
	};

}
