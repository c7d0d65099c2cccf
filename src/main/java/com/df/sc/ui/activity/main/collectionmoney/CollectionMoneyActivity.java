/*
 * Lets the logged-in account raise a collection from a payer. onCreate sends users without a
 * stored account number to login; otherwise it builds the UI and requests the user's details,
 * which fill the header labels and the shared `user` field used by the self-collection checks. The
 * next button validates the form and opens a pay-password dialog, and each change in its grid is
 * stored in `password`. Confirm runs OrderDone(): a payer typed as a mobile number is first
 * resolved to an account, then the two-argument OrderDone checks the password with the server and
 * submits the order only on resp_code "0000000". Replies are URL-encoded GBK text read in the
 * string onFailure callbacks, and btn_confirm stays disabled while a request is out.
 */
package com.df.sc.ui.activity.main.collectionmoney;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.user.User;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.mine.AccountLimitActivity;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.util.Arith;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.JSONUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collect-money screen. The payee is the logged-in account and the payer is typed in. The amount
 * is entered in yuan and sent in fen, and the order is only submitted after the payment password
 * entered in a dialog has been checked by the server.
 */
public class CollectionMoneyActivity extends BaseActivity implements
		View.OnClickListener, GridPasswordView.OnPasswordChangedListener,View.OnFocusChangeListener {
	/**
	 * Also used as the tag of the progress dialog fragment, so the handlers can dismiss it by the
	 * same tag.
	 */
	private final String TAG = CollectionMoneyActivity.class.getSimpleName();

	/** 当前用户名 */
	private TextView lbl_user_name;
	/** 当前账户余额 */
	private TextView lbl_balance;
	private Button btn_confirm;
	private Button btn_cancel;

	/**
	 * Lives inside dia_view, not the activity layout, so it is found through the dialog view in
	 * initUI.
	 */
	private GridPasswordView gpv_normal;

	/** 密码输入框UI弹窗 */
	private AlertDialog.Builder builder;
	/**
	 * Created once in initUI and reused: the next button shows it, cancel dismisses it, and a
	 * finished order closes it only by finishing the activity.
	 */
	private AlertDialog dialog;
	private View dia_view;

	/** 付款金额 */
	private EditText tdf_amount;
	/** 付款用户的账户 */
	private EditText tfd_pay_accno;
	/** 摘要 */
	private EditText tfd_description;

	/**
	 * Filled from the account name in the user-info reply.
	 */
	private String user_name;
	/**用户的支付密码*/
	private String password;
	/**当前收款用户的账户号*/
	private String account_no;
	/**当前收款用户的手机号*/
	private String mobile;

	/**
	 * Handles the reply to the order request, and to a refused pay-password check. Replies arrive
	 * as URL-encoded GBK text, which JsonHttpResponseHandler cannot parse as JSON, so both accepted
	 * and rejected orders end up in this string failure path.
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				String responseString, Throwable throwable) {
			// The progress dialog is dismissed and confirm re-enabled before parsing, so the
			// screen is usable again even if the reply cannot be parsed.
			dismissDialogFragment(TAG);
			btn_confirm.setEnabled(true);
			try {
				// When decoding succeeds, the reassignment means the Log.d and super call below
				// also get the decoded text.
				responseString = URLDecoder.decode(responseString, "GBK");
				System.out.println(responseString);
				JSONObject responseJSONObject = new JSONObject(responseString);
				JSONObject MsgBody = responseJSONObject
						.getJSONObject("MsgBody");
				JSONObject head = MsgBody.getJSONObject("head");
				String resp_code = head.getString("resp_code");
				String message = head.getString("message");
				// The server's message is shown for both outcomes, before the branch.
				showLongToast(message);
				if (resp_code.equals("0000000")) {
					// The payer and amount are read again from the fields as typed (amount still
					// in yuan), and finish() closes this form so back does not return to it.
					String pay_accno = tfd_pay_accno.getText().toString();
					String amount = tdf_amount.getText().toString().trim();
					Bundle bundle = new Bundle();
					bundle.putString("pay_accno", pay_accno);
					bundle.putString("amount", amount);
					IntentUtils.showActivity(CollectionMoneyActivity.this,
							CollectionMoneySuccessActivity.class, bundle);
					finish();
				} else {
					// On any other code the dialog stays open with an empty grid and focus, ready
					// for a new password.
					gpv_normal.clearPassword();
					gpv_normal.forceInputViewGetFocus();
				}
			} catch (Exception e) {
				// A reply that fails to decode or parse is only logged; no toast is shown.
				e.printStackTrace();
			}
			Log.d("responseString", responseString);
			super.onFailure(statusCode, headers, responseString, throwable);
		}

		// The JSONObject variant of failure is reported to the user as a network timeout.
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				java.lang.Throwable throwable,
				org.json.JSONObject errorResponse) {
			dismissDialogFragment(TAG);
			btn_confirm.setEnabled(true);
			showLongToast(R.string.net_time_out);
		}
	};
	/**
	 * Fills `user` from MsgBody.body of the user-info reply; until this reply arrives, the
	 * self-collection checks in onFocusChange and onClick have no user data.
	 */
	JsonHttpResponseHandler WSHandlerUser = new JsonHttpResponseHandler() {
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				String responseString, java.lang.Throwable throwable) {
			try {
				responseString = URLDecoder.decode(responseString, "GBK");
				Log.d("用户基本信息", responseString);
				JSONObject jo = JSONUtils.getJsonObject(responseString);
				JSONObject jmsg = jo.getJSONObject("MsgBody");
				jmsg = JSONUtils.getJsonObject(jmsg.toString()).getJSONObject(
						"body");
				Gson gson = new Gson();
				user = gson.fromJson(jmsg.toString(), User.class);
				// The name label shows the stored userId, not the account name from the reply.
				lbl_user_name.setText(preferences.getString("userId", ""));
				// Arith.div by "100" at scale 2 turns the fen balance into yuan, e.g. a balance of
				// 12345 shows as 123.45元.
				lbl_balance.setText(Arith.div(user.getBalance(), "100", 2) + "元");
				user_name = user.getAccount_name();
				mobile = user.getMobile();
				Log.i(TAG, "AccountName:" + user.getAccount_no());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};

		// Only the progress dialog is dismissed here, because this request does not disable
		// btn_confirm.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 使用公共的标题栏 */
		setStandardLayoutWithBack(R.layout.activity_collection_money);
		// With no stored account number the screen cannot act. The current activity's name goes to
		// LoginActivity under "activity", and return stops initUI and the requests from running.
		String account_no = preferences.getString("account_no", "");
		if (account_no == null || account_no.equals("")) {
			Bundle bdl = new Bundle();
			bdl.putString("activity",
					getRunningActivityName());
			IntentUtils.showActivity(this, LoginActivity.class, bdl);
			finish();
			return;
		}
		setRightTvText("查看限额");
		mTvRight.setOnClickListener(this);
		initUI();
		getRsa();
		getUserInfo();
	}

	/**
	 * 校验支付密码后提交收款订单
	 */
	private void OrderDone() {
		// Passwords that are empty or shorter than 6 characters are refused with a toast, and the
		// dialog stays open.
		if (password != null && !password.equals("") && password.length() >= 6) {
			// 请求返回前不能再次确认，以免重复下单
			btn_confirm.setEnabled(false);
			final String pay_accno = tfd_pay_accno.getText().toString();
			// A mobile number is resolved through the user-detail lookup; any other input is used
			// directly as both account number and account name.
			if (Utils.isMobileNO(pay_accno)) {
				/**
				 * 如果是手机号 查询用户信息 
				 * 如果存在取得响应的唯一账号 
				 * 不存在则提示错误 
				 */
				ProgressDialogFragment.createBuilder(
						getApplicationContext(), getSupportFragmentManager())
						.setMessage("验证用户信息...").setTag(TAG).show();
				// The payer's mobile is passed as the second argument, with an empty first
				// argument.
				WebService.getUserDetail("", pay_accno,
						new JsonHttpResponseHandler() {
							@Override
							public void onFailure(int statusCode,
									org.apache.http.Header[] headers,
									String responseString,
									java.lang.Throwable throwable) {
								dismissDialogFragment(TAG);
								// Re-enabled here because the lookup is finished; the two-argument
								// OrderDone disables it again before its own request.
								btn_confirm.setEnabled(true);
								try {
									responseString = URLDecoder.decode(
											responseString, "GBK");
									System.out.println("用户详情:" + responseString);
									Log.d("responseString1", responseString);
									JSONObject msgbody = new JSONObject(
											responseString)
											.getJSONObject("MsgBody");
									JSONObject head = msgbody
											.getJSONObject("head");
									String resp_code = head
											.getString("resp_code");
									if (resp_code.equals("0000000")) {
										JSONObject body = msgbody
												.getJSONObject("body");
										Gson gson = new Gson();
										User _user = gson.fromJson(
												body.toString(), User.class);
										// A success reply whose body yields no User is reported as
										// a missing account and no order is sent.
										if (_user == null) {
											showLongToast("账户不存在");
										} else {
											OrderDone(_user.getAccount_no(),
													_user.getAccount_name());
										}
									} else {
										String message = head
												.getString("message");
										showLongToast(message);
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									Throwable throwable, JSONObject errorResponse) {
								dismissDialogFragment(TAG);
								btn_confirm.setEnabled(true);
								showLongToast(R.string.net_time_out);
							}
						});
			} else {
				/*
				 * 如果不是手机号 直接以输入内容作为账号和户名下单
				 */
				OrderDone(pay_accno, pay_accno);
			}
		} else {
			showLongToast("请输入正确的支付密码");
		}
	}

	/**
	 * Builds every order field up front; they are captured by the password-check callback and sent
	 * only after the server accepts the password.
	 */
	private void OrderDone(String _account_no,String _account_name) {
		String gather_accno = preferences.getString("account_no", "");
		// The yuan text is scaled by "100" with 0 decimals, so an entry of 12.34 is sent as 1234.
		String amount = Arith.mul(tdf_amount.getText().toString().trim(), "100", 0);
		// Both amount fields carry the same converted value.
		String org_amount = amount;
		String gather_username = preferences.getString("userId", "");
		String gather_mobile = mobile;
		String pay_username = _account_name;
		// The payer's mobile is sent only when the input is a mobile number; otherwise it is an
		// empty string.
		String pay_mobile = Utils.isMobileNO(tfd_pay_accno.getText()
				.toString()) ? tfd_pay_accno.getText().toString() : "";
		String pay_account = _account_no;
		String pay_accounttype = "1";
		String order_type = "0";
		String curr_code = "CNY";
		String description = tfd_description.getText().toString();

		// Both order numbers are sent empty.
		String order_sn = "";
		String pre_order_sn = "";
		// The key and key id come from preferences and are passed with the password to the check.
		String publicKey = preferences.getString("publicKey", "");
		String key_id = preferences.getString("keyId", "");
		// Disabled again here to cover the path from the mobile lookup, which re-enabled it.
		btn_confirm.setEnabled(false);
		try {
			// 支付密码经服务器校验通过后才提交收款订单；校验未通过按下单失败处理（提示并清空密码）
			WebService.checkPayPassword(gather_accno, gather_mobile, password, key_id, publicKey,
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							try {
								// Only the head of the check reply is read; its resp_code decides
								// whether the order is sent.
								JSONObject head = new JSONObject(URLDecoder.decode(responseString, "GBK"))
										.getJSONObject("MsgBody").getJSONObject("head");
								if (head.getString("resp_code").equals("0000000")) {
									// A passed check submits the order with WSHandler, and return
									// skips the fallback below so the reply is not handled twice.
									WebService.OrderDone(gather_accno, gather_username, gather_mobile,
											pay_account, pay_username, pay_mobile, pay_accounttype,
											order_type, curr_code, amount, org_amount, description,
											order_sn, pre_order_sn, WSHandler);
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A refused check, or a reply that cannot be parsed, goes to WSHandler
							// with the raw text. WSHandler decodes it again, re-enables confirm,
							// shows the message and clears the grid.
							WSHandler.onFailure(statusCode, headers, responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							// Routes the JSONObject failure to WSHandler's timeout handling, which
							// also re-enables confirm.
							WSHandler.onFailure(statusCode, headers, throwable, errorResponse);
						}
					});
		} catch (Exception e) {
			// An exception while starting the request leaves nothing to answer, so confirm is
			// re-enabled and a timeout is shown here.
			e.printStackTrace();
			btn_confirm.setEnabled(true);
			showLongToast(R.string.net_time_out);
		}
	}

	private void initUI() {
		setTitleText(R.string.collection_money);
		Button btn_next_collection_money = (Button) findViewById(R.id.btn_next_collection_money);
		btn_next_collection_money.setOnClickListener(this);
		lbl_user_name = (TextView) findViewById(R.id.lbl_user_name);
		lbl_balance = (TextView) findViewById(R.id.lbl_balance);
		builder = new AlertDialog.Builder(this);
		// The dialog layout is inflated once, and the grid and both dialog buttons are looked up
		// in it.
		dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);
		gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
		gpv_normal.setOnPasswordChangedListener(this);
		builder.setView(dia_view);
		dialog = builder.create();
		btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
		btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
		tdf_amount = (EditText) findViewById(R.id.tdf_amount);
		tfd_pay_accno = (EditText) findViewById(R.id.tfd_pay_accno);
		tfd_description = (EditText) findViewById(R.id.tfd_description);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		// The amount field gets MyInputFilter, so edits that would not form a valid amount are
		// dropped as they are typed.
		tdf_amount.setFilters(new InputFilter[] { new MyInputFilter() });
		tdf_amount.setOnFocusChangeListener(this);
		tfd_pay_accno.setOnFocusChangeListener(this);
		tfd_description.setOnFocusChangeListener(this);
	}

	// 金额输入过滤，只接受合法的金额格式
	public class MyInputFilter implements InputFilter {

		/**
		 * Checks the text as the edit would leave it (source replacing dest's dstart..dend).
		 * Returning "" drops input that would not form a valid amount.
		 */
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Rebuilds the text after the edit, e.g. typing 4 after "12.3" checks "12.34";
			// Utils.isAmount then decides whether the edit is kept.
			String amt = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			if (!Utils.isAmount(amt)) {
				return "";
			}
			return source;
		}

	}

	// 获取用户的基本信息
	public void getUserInfo() {
		// The stored account number is passed as the first argument, with an empty second
		// argument; the reply goes to WSHandlerUser.
		String account_no = preferences.getString("account_no", "");
		Log.i(TAG, "account_no:" + account_no);
		WebService.getUserInfo(account_no, "", WSHandlerUser);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each check runs only when a field loses focus and only shows a toast; nothing is
		// blocked, and onClick runs its own checks.
		switch(v.getId()){
		case R.id.tfd_pay_accno:
			if(!hasFocus){
				if (tfd_pay_accno.getText().toString() == null
						|| tfd_pay_accno.getText().toString().equals("")) {
					showLongToast("请输入付款人手机号");
				}else if(Utils.isMobileNO(tfd_pay_accno.getText().toString())||Utils.isUserName(tfd_pay_accno.getText().toString())){
					if(tfd_pay_accno.getText().toString().toLowerCase().equals(user.getMobile())||tfd_pay_accno.getText().toString().toLowerCase().equals(user.getUserId())||tfd_pay_accno.getText().toString().toLowerCase().equals(user.getAccount_no())){
						showLongToast("您不能给自己收款");
					}
				}else{
					showLongToast("您输入的付款人手机号有误，请核对后重新输入");
				}
			}
			break;
		case R.id.tdf_amount:
			if(!hasFocus){
				if (tdf_amount.getText().toString() == null
						|| tdf_amount.getText().toString().equals("")) {
					showLongToast("请输入付款金额");
				}
			}
			break;
		case R.id.tfd_description:
			if(!hasFocus){
				if(tfd_description.getText().toString().length()==0){
					showLongToast("请输入摘要");
				}else if(tfd_description.getText().toString().length()>100){
					showLongToast("您输入的摘要内容字数过多，请核对后重新输入");
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order (payer present, not oneself, amount present, description present),
		// and the first failure shows its toast without opening the dialog.
		case R.id.btn_next_collection_money:
			System.out.println("EditText:" + tdf_amount.getText());
			if (tfd_pay_accno.getText().toString() != null
					&& !tfd_pay_accno.getText().toString().equals("")) {
				// Collecting from oneself is refused when the input matches the user's mobile,
				// user ID or account number.
				if (!tfd_pay_accno.getText().toString().toLowerCase()
						.equals(user.getMobile())
						&& !tfd_pay_accno.getText().toString().toLowerCase()
								.equals(user.getUserId())
						&& !tfd_pay_accno.getText().toString().toLowerCase()
								.equals(user.getAccount_no())) {
					if (tdf_amount.getText().toString() != null
							&& !tdf_amount.getText().toString().equals("")) {
						if (tfd_description.getText().toString() != null
								&& !tfd_description.getText().toString()
										.equals("")) {
							dialog.show();
							// The grid is cleared each time the dialog opens, so digits from an
							// earlier attempt are not reused.
							gpv_normal.clearPassword();
							gpv_normal.forceInputViewGetFocus();
						} else {
							showLongToast("请输入摘要");
						}
					} else {
						showLongToast("请输入付款金额");
					}
				} else {
					showLongToast("您不能给自己收款");
				}
			} else {
				showLongToast("请输入付款人手机号");
			}
			break;
		// This is the header's right-hand text, set to the limits label in onCreate.
		case R.id.tvHeaderRight:
			IntentUtils.showActivity(this, AccountLimitActivity.class);
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		case R.id.btn_confirm:
			// 确认按钮

			OrderDone();

			break;
		}
	}

	@Override
	public void onChanged(String psw) {
		// Every change is stored, so OrderDone always reads the latest content of the grid.
		password = psw;
	}

	/**
	 * Reaching the maximum length does nothing; the order is sent only when confirm is pressed.
	 */
	@Override
	public void onMaxLength(String psw) {

	}
	
	
}
