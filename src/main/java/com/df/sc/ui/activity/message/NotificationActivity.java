/*
 * Payment notification screen: fills the order details from a JSON push template in the extras and
 * lets the user confirm payment, first entering a password in a dialog when the order asks for
 * one. Confirmation sends the order token, account number, key id, password and public key from
 * preferences to WebService.ConfirmOrder, and WSHandler handles the reply, opening
 * NotificationSuccessActivity and finishing on success. messageDF is set in onCreate and read by
 * onClick and ConfirmOrder, while password is updated by onChanged as the user types.
 */
package com.df.sc.ui.activity.message;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.MessageDF;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.util.IntentUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 付款通知
 */
public class NotificationActivity extends BaseActivity implements
		View.OnClickListener, GridPasswordView.OnPasswordChangedListener {

	private TextView txt_merNo, txt_merName, txt_amount, txt_order_type,
			txt_order_time, txt_order_sn;
	private Button button_confirm, btn_cancel, btn_confirm;
	private MessageDF messageDF;
	private GridPasswordView gpv_normal;// 密码控件
	private AlertDialog.Builder builder;
	private View dia_view;
	private AlertDialog dialog;
	private String password;
	protected static final String TAG = NotificationActivity.class
			.getSimpleName();
	/**
	 * JsonHttpResponseHandler calls the string onFailure overload when a body cannot be parsed as
	 * JSON, which is why success is detected there: the body is URL-decoded as GBK and
	 * MsgBody.messageCode "0000000" means the trade went through. Any other code shows the
	 * server's message.
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// The progress dialog tagged TAG is closed before parsing, so it closes on every
			// outcome, including a parse error that is only printed.
			dismissDialogFragment(TAG);
			try {
				String decoded = URLDecoder.decode(responseString, "GBK");
				JSONObject json = new JSONObject(decoded);
				JSONObject msgBody = json.getJSONObject("MsgBody");
				if (!msgBody.getString("messageCode").equals("0000000")) {
					String message = msgBody.getString("message");
					showLongToast(message);
				} else {
					showLongToast("交易成功");
					IntentUtils.showActivity(NotificationActivity.this,
							NotificationSuccessActivity.class);
					NotificationActivity.this.finish();
					System.out.println(decoded);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// A body that parses as a JSON error object only closes the progress dialog and then
			// falls back to the library default.
			dismissDialogFragment(TAG);
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_notification);

		setTitleText("付款通知");

		button_confirm = (Button) findViewById(R.id.button_confirm);// 确认付款
		button_confirm.setOnClickListener(this);
		
		// Starting empty means ConfirmOrder rejects a password-protected order until the user has
		// typed one.
		password = "";
		builder = new AlertDialog.Builder(this);
		dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);
		gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
		gpv_normal.setOnPasswordChangedListener(this);
		builder.setView(dia_view);

		// The dialog is built once and reused, and onClick clears the password grid each time it
		// is shown.
		dialog = builder.create();

		btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
		btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		// 店铺信息
		txt_merNo = (TextView) findViewById(R.id.txt_merNo);
		txt_merName = (TextView) findViewById(R.id.txt_merName);
		txt_amount = (TextView) findViewById(R.id.txt_amount);
		txt_order_type = (TextView) findViewById(R.id.txt_order_type);
		txt_order_time = (TextView) findViewById(R.id.txt_order_time);
		txt_order_sn = (TextView) findViewById(R.id.txt_order_sn);
		// The extras must be present and must hold actionType, or the equals call below fails.
		Bundle bundle = getIntent().getExtras();
		// actionType 01关闭页面 02订单信息
		String actionType = bundle.getString("actionType");
		// finish() does not end onCreate, so the rest of the setup still runs for type "01".
		if (actionType.equals("01")) {
			NotificationActivity.this.finish();
			button_confirm.setVisibility(View.GONE);
		} else if (actionType.equals("02")) {
			String msgTemplate = bundle.getString("msgTemplate");
			System.out.println("app推送消息:" + msgTemplate);
			try {
				Gson gson=new Gson();
				// A malformed template throws, the empty catch swallows it, and messageDF may stay
				// null, which hides the confirm button below.
				messageDF=gson.fromJson(msgTemplate, MessageDF.class);
				txt_merNo.setText(messageDF.getMerNo());
				txt_merName.setText(messageDF.getMerName());
				txt_amount.setText(messageDF.getTransactionAmount());
				txt_order_type.setText(messageDF.getTransactionType());
				txt_order_time.setText(messageDF.getTransTime());
				txt_order_sn.setText(messageDF.getToken());
			} catch (Exception e) {
			}
		}
		// 没有可确认的订单（未知的类型或模板解析失败）时不提供确认付款
		if (messageDF == null) {
			button_confirm.setVisibility(View.GONE);
		}
		// 获取公钥
		getRsa();
		preferences.edit().putLong("timestamp", 0).commit();// 将时间戳归零，下次再获取
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:
			// authPwd "1" means a password is required: the dialog opens with the grid cleared and
			// focused. Otherwise payment is confirmed at once with the empty password.
			if (messageDF.getAuthPwd().equals("1")) {// 弹出提示框提示输密码
				dialog.show();// 显示提示框DialogBuilder
				gpv_normal.clearPassword();
				gpv_normal.forceInputViewGetFocus();
			} else {
				ConfirmOrder();// 确认付款
			}
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		// This is the confirm button inside the password dialog, not the one on the page.
		case R.id.btn_confirm:
			ConfirmOrder();// 确认付款
			break;
		}

	}

	public void ConfirmOrder() {
		// Only password-protected orders are checked: the password must have at least 6
		// characters, so "12345" is rejected with a toast and nothing is sent.
		if (messageDF.getAuthPwd().equals("1")
				&& (password.equals("") || password.length() < 6)) {
			showLongToast("请输入正确的密码");
		} else {
			// keyId and publicKey come from preferences, and an empty value for either stops the
			// request with a toast naming which one is missing.
			String key_id = preferences.getString("keyId", "");
			String publicKey = preferences.getString("publicKey", "");
			if (key_id.equals("") || key_id == null) {
				showLongToast("KEYID为空");
			} else if (publicKey.equals("") || publicKey == null) {
				showLongToast("publicKey为空");
			} else {
				// 显示数据获取对话框
				ProgressDialogFragment
						.createBuilder(getApplicationContext(),
								getSupportFragmentManager()).setMessage("数据获取中...")
						.setTag(TAG).show();
				// The "yes" constant goes with the token and account number, and the reply is
				// handled by WSHandler while the progress dialog is showing.
				WebService.ConfirmOrder(messageDF.getToken(),
						messageDF.getAccountNo(), "yes", key_id, password,
						publicKey, WSHandler);
			}
		}
	}

	@Override
	public void onChanged(String psw) {
		// This keeps password in step with every edit in the grid view, so ConfirmOrder always
		// sees the current input.
		password = psw;
	}

	@Override
	public void onMaxLength(String psw) {

	}

}
