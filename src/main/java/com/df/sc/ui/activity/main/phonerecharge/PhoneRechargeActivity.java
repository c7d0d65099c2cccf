/*
 * Lets a logged-in user top up a mobile number from their account balance. The user picks an
 * amount on a two-entry wheel dialog, the number and balance are checked, and a pay password is
 * typed into a grid dialog. On confirm, the number first goes to a zone lookup through
 * WebService.TaobaoMobile; taobaoHandler turns that reply into a carrier code and province and
 * only then submits WebService.PhoneRecharge, whose reply WSHandler reads. The account is loaded
 * at start by getUserInfo into user, and onClick needs it before opening the password dialog.
 * amount, rech_amount and password are fields shared between the click listeners and the network
 * handlers.
 */
package com.df.sc.ui.activity.main.phonerecharge;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.PickerEntity;
import com.df.sc.entity.user.User;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.mine.AccountLimitActivity;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.util.Arith;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.JSONUtils;
import com.df.sc.widget.wheel.OnWheelChangedListener;
import com.df.sc.widget.wheel.PickerListAdapter;
import com.df.sc.widget.wheel.PickerListView;
import com.df.sc.widget.wheel.PickerView;
import com.df.sc.widget.wheel.WheelView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for its own buttons, the password grid, the picker dialog and the mobile
 * field's focus, so each callback is routed through the switch statements below.
 */
public class PhoneRechargeActivity extends BaseActivity implements
		View.OnClickListener, GridPasswordView.OnPasswordChangedListener, PickerView.onSelectListener,
		OnWheelChangedListener, View.OnFocusChangeListener,PickerListView.OnMyPickerListViewListener {

	private final String TAG = PhoneRechargeActivity.class.getSimpleName();

	private AlertDialog dialog,picker_dialog;

	private Button btnNextPhoneRecharge;

	private AlertDialog.Builder builder,picker_builder;
	private GridPasswordView gpv_normal;
	private View dia_view, picker_view;
	private Button btn_cancel;
	private Button btn_confirm;
	private TextView lbl_phone_rech_cancel;
	private TextView lbl_phone_rech_confirmed;

	private TextView tfd_mobile;
	/**
	 * Discounted price actually charged, held as a decimal string in currency units such as
	 * "99.30"; rech_amount holds the face value credited to the phone.
	 */
	private String amount;
	private String rech_amount;
	private TextView lbl_amount;
	private TextView lbl_rech_amount;
	
	private RelativeLayout reLayout_rech_amount;

	private List<PickerEntity> pickerList;
	private PickerListView myWheelView;
	private PickerListAdapter pickerListAdapter;
	
	/**
	 * Snapshot of amount and rech_amount taken when the picker opens, so cancelling can roll back
	 * a selection made while it was showing.
	 */
	private String old_amount,old_rech_amount;
	
	/**
	 * Latest grid contents from onChanged; PhoneRecharge sends it only once it has at least six
	 * characters.
	 */
	private String password;
	
	/**
	 * Filled by WSHandlerUser and null until the account reply is parsed, which onClick checks
	 * before the balance comparison.
	 */
	private User user;
	
	private TextView lbl_user_name;
	private TextView lbl_balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_phone_recharge);
		//登录判断
		String account_no = preferences.getString("account_no", "");
		// With no stored account number the user is sent to login, with this activity's name in
		// the bundle under "activity", and this screen finishes without building its UI or loading
		// the account.
		if (account_no == null || account_no.equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(this, LoginActivity.class, bundle);
			finish();
		}else{
			setRightTvText("查看限额");
			mTvRight.setOnClickListener(this);
			initUI();
			getUserInfo();
		}
	}

	private void initUI() {
		setTitleText(R.string.phone_recharge);
		setRightTvText(R.string.check_quota);
		
		btnNextPhoneRecharge = (Button)findViewById(R.id.btnNextPhoneRecharge);
		btnNextPhoneRecharge.setOnClickListener(this);

		lbl_amount = (TextView)findViewById(R.id.lbl_amount);
		lbl_rech_amount = (TextView)findViewById(R.id.lbl_rech_amount);
		lbl_amount.setOnClickListener(this);
		lbl_rech_amount.setOnClickListener(this);
		reLayout_rech_amount =(RelativeLayout) findViewById(R.id.reLayout_rech_amount);
		reLayout_rech_amount.setOnClickListener(this);
		
		lbl_user_name=(TextView) findViewById(R.id.lbl_user_name);
		lbl_balance = (TextView) findViewById(R.id.lbl_balance);
		
		// Both dialogs are built once here and reused, so show and dismiss act on the same
		// instances and the grid and wheel keep their state between openings.
		builder = new AlertDialog.Builder(this);
		dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);

		// get View and set onPasswordChangedListener
		gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
		gpv_normal.setOnPasswordChangedListener(this);
		
		builder.setView(dia_view);
		dialog = builder.create();
		
		btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
		btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
		
		tfd_mobile = (EditText)findViewById(R.id.tfd_mobile);
		
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		//设置初始金额
		amount = "99.30";
		rech_amount  = "100";
		
		picker_view = View.inflate(this, R.layout.dialog_phone_recharge, null);
		picker_builder = new AlertDialog.Builder(this);
		picker_builder.setView(picker_view);
		picker_dialog = picker_builder.create();
		picker_dialog.setCancelable(false);
		
		lbl_phone_rech_cancel = (TextView) picker_view.findViewById(R.id.lbl_phone_rech_cancel);
		lbl_phone_rech_confirmed = (TextView) picker_view.findViewById(R.id.lbl_phone_rech_confirmed);
		lbl_phone_rech_cancel.setOnClickListener(this);
		lbl_phone_rech_confirmed.setOnClickListener(this);
		tfd_mobile.setOnFocusChangeListener(this);
		
		myWheelView = (PickerListView)picker_view.findViewById(R.id.myWheelView);
		pickerList = new ArrayList<PickerEntity>();
		pickerList.add(new PickerEntity(0, "100.00元","(优惠价：99.30元)"));
		pickerList.add(new PickerEntity(1, "50.00元","(优惠价：49.65元)"));
		
		pickerListAdapter = new PickerListAdapter(this, pickerList);
		myWheelView.setAdapter(pickerListAdapter);
		myWheelView.setMyPickerListViewListener(this);
	}

	public void getUserInfo() {
		String account_no = preferences.getString("account_no", "");
		Log.i(TAG, "account_no:"+account_no);
		// The reply arrives asynchronously in WSHandlerUser, so user may still be null when the
		// first click comes in.
		WebService.getUserInfo(account_no, "", WSHandlerUser);
	}
	public void PhoneRecharge(){
		// A null, empty or shorter-than-six password stops here before any network call.
		if(password==null||password.equals("")||password.length()<6){
			showLongToast("请输入正确的支付密码");
			return;
		}else{
			String rech_mobile = tfd_mobile.getText().toString();
			//手机号码规则验证
			if(!Utils.isMobileNO(rech_mobile)){
				showLongToast("您输入的手机号格式有误，请核对后重新输入");
			}

			String pubKey  = preferences.getString("publicKey", "");
			Log.d(TAG, pubKey);
			String KeyId  = preferences.getString("keyId", "");
			Log.d(TAG, KeyId);
			
			// The progress dialog is tagged with TAG so the handlers can close it with
			// dismissDialogFragment(TAG).
			ProgressDialogFragment.createBuilder(getApplicationContext(),
					getSupportFragmentManager())
					.setMessage("数据提交...").setTag(TAG)
					.show();
			
			// The recharge is not sent here: the number first goes to the zone lookup, and
			// taobaoHandler submits the payment once carrier and province are known.
			WebService.TaobaoMobile(rech_mobile, taobaoHandler);
		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.tfd_mobile:
			// Checks run only when the field loses focus, warning on an empty or malformed number
			// without blocking input.
			if (!hasFocus){
				if(tfd_mobile.getText().toString()==null||tfd_mobile.getText().toString().equals("")){
					showLongToast("请输入充值手机号");
				}else{
					//手机号码规则验证
					if(!Utils.isMobileNO(tfd_mobile.getText().toString())){
						showLongToast("您输入的手机号格式有误，请核对后重新输入");
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lbl_amount:
		case R.id.reLayout_rech_amount:
		case R.id.lbl_rech_amount:
			// The current choice is saved before the picker opens so lbl_phone_rech_cancel can
			// restore it.
			old_amount = amount;
			old_rech_amount = rech_amount;
			picker_dialog.show();
			break;
		case R.id.btnNextPhoneRecharge:
			System.out.println("EditText:"+tfd_mobile.getText());
			if(tfd_mobile.getText().toString()==null||tfd_mobile.getText().toString().equals("")){
				showLongToast("请输入手机号码");
			}else{
				//手机号码规则验证
				if(!Utils.isMobileNO(tfd_mobile.getText().toString())){
					showLongToast("您输入的手机号格式有误，请核对后重新输入");
				}else{
					//valid balance  
					if(user==null){
						// 用户信息未取到时无法核对余额
						showLongToast(R.string.net_time_out);
					}else if(Double.valueOf(amount)*100 > Double.valueOf(user.getBalance())){
						// Reached when the charged amount times 100 exceeds the balance, which is
						// held in hundredths: for amount "99.30" the test is 9930.0 against, for
						// example, a balance of "9000", so this warning shows.
						showLongToast("您输入的充值金额超过账户余额，请核对后重新输入");
					}else{
						// The password dialog opens only after the number and balance checks pass,
						// and the grid is cleared and focused for fresh input.
						dialog.show();
						gpv_normal.clearPassword();
						gpv_normal.forceInputViewGetFocus();
					}
				}
			}
			break;
		case R.id.tvHeaderRight:
			IntentUtils.showActivity(this,
					AccountLimitActivity.class);
			break;
		case R.id.lbl_phone_rech_cancel:
			picker_dialog.dismiss();
			// Cancel rolls back to the values saved when the picker opened, so wheel moves made
			// meanwhile are discarded; confirm keeps them.
			amount=old_amount;
			rech_amount=old_rech_amount;
			lbl_rech_amount.setText(rech_amount+"元");
			lbl_amount.setText("(优惠价："+amount+"元)");
			break;
		case R.id.lbl_phone_rech_confirmed:
			picker_dialog.dismiss();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		case R.id.btn_confirm:
			// Validation and submission start from the password dialog's confirm button.
			PhoneRecharge();
			break;
		default:
			break;
		}
	}
	@Override
	public void onChanged(String psw) {
		// Stores every change, so password always mirrors the grid.
		password=psw;
	}

	@Override
	public void onMaxLength(String psw) {
	}

	@Override
	public void onSelect(String text) {
		selectPicker(text);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
	
	public void selectPicker(String text){
		// Matches by substring, so text containing "100.00" selects the 100 entry and text
		// containing "50.00" selects the 50 entry; any other text leaves amount, rech_amount and
		// the labels unchanged.
		if(text.indexOf("100.00")>=0){
			lbl_rech_amount.setText("100.00元");
			lbl_amount.setText("99.30元");
			amount="99.30";
			rech_amount="100.00";
		}else if (text.indexOf("50.00")>=0){
			lbl_rech_amount.setText("50.00元");
			lbl_amount.setText("49.65元");
			amount="49.65";
			rech_amount="50.00";
		}
	}
	
	/**
	 * Handles the account lookup started by getUserInfo.
	 */
	JsonHttpResponseHandler WSHandlerUser = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// The account reply is read in this string callback: it is URL-decoded as GBK,
			// unwrapped from MsgBody and then body, and mapped onto User with Gson.
			try {
				String decoded = URLDecoder.decode(responseString, "GBK");
				Log.d("responseString1", decoded);

				JSONObject mainJson = JSONUtils.getJsonObject(decoded);
				mainJson = mainJson.getJSONObject("MsgBody");

				mainJson = JSONUtils.getJsonObject(mainJson.toString());
				mainJson = mainJson.getJSONObject("body");
				Log.d("jsonObject", mainJson.toString());
				
				Gson gson = new Gson();
				user = gson.fromJson(mainJson.toString(), User.class);
				
				//显示款项信息
				lbl_user_name.setText(preferences.getString("userId", ""));
				// The balance is kept in hundredths, so it is shown divided by 100 to two
				// decimals.
				lbl_balance.setText(Arith.div(user.getBalance(), "100",2)+"元");
				Log.i(TAG, "AccountName:"+user.getAccount_no());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// A JSON-shaped failure closes the progress dialog and shows the timeout message.
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		}
	};
	/**
	 * Handles the zone lookup for the entered number and, on success, places the recharge order.
	 */
	AsyncHttpResponseHandler taobaoHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			dismissDialogFragment(TAG);
			showLongToast("淘宝解析手机号出错，请重新输入!");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			dismissDialogFragment(TAG);
			try {
				// 将byte转换为String，设定编码
				String Json = new String(responseBody, "GBK");
				// The reply wraps a JSON-like object in an assignment; removing the prefix and
				// every "=", space, CR and LF leaves text that JSONObject can parse. These
				// characters are also removed inside values.
				Json=Json.replaceAll("__GetZoneResult_", "");
				Json=Json.replaceAll("=", "");
				Json=Json.replaceAll(" ", "");
				Json=Json.replaceAll("\r", "");
				Json=Json.replaceAll("\n", "");
				System.out.println(Json);
				
				JSONObject msgBody = new JSONObject(Json);
				System.out.println(msgBody.toString());
				String province= msgBody.getString("province");
				String carrier = msgBody.getString("carrier");
				// Carrier names are reduced to the codes DX, YD or UN by substring, and an
				// unrecognised carrier falls back to YD.
				if(carrier.indexOf("电信")>=0){
					carrier="DX";
				}else if(carrier.indexOf("移动")>=0){
					carrier="YD";
				}else if(carrier.indexOf("联通")>=0){
					carrier="UN";
				}else{
					carrier="YD";
				}
				
				//支付渠道
				String account_no = preferences.getString("account_no", "");
				String Currency="CNY";
				String rech_mobile = tfd_mobile.getText().toString();
				
				String pubKey  = preferences.getString("publicKey", "");
				Log.d(TAG, pubKey);
				String KeyId  = preferences.getString("keyId", "");
				Log.d(TAG, KeyId);
				
				System.out.println(amount+";"+rech_amount+";"+
						Arith.mul(amount, "100")+";"+
						Arith.mul(rech_amount, "100")+";"+
						Arith.mul(amount, "100",0)+";"+
						Arith.mul(rech_amount, "100",0));
				
				try {
					// The charged amount is passed twice and the face value once, each scaled by
					// 100 with zero decimals through Arith.mul, the same hundredths unit as the
					// balance check. The grid password, stored key id and public key go with it,
					// and WSHandler receives the reply.
					WebService.PhoneRecharge(account_no,
							"",
							Arith.mul(amount, "100",0),
							Arith.mul(amount, "100",0),
							Currency,
							Arith.mul(rech_amount, "100",0),
							rech_mobile,
							KeyId,
							password,
							carrier,
							province,
							"000000",
							pubKey,
							WSHandler);
				} catch (Exception e) {
					e.printStackTrace();
					showLongToast(R.string.net_time_out);
				}

			} catch (Exception e) {
				// Any parse error, including a missing province or carrier key, is reported as a
				// lookup failure.
				System.out.println("淘宝出错");
				showLongToast("淘宝解析手机号出错，请重新输入!");
				e.printStackTrace();
			}
		}
	};
	/**
	 * Handles the recharge reply.
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			dismissDialogFragment(TAG);
			try {
				String decoded = URLDecoder.decode(responseString, "GBK");
				Log.d("responseString", decoded);

				JSONObject mainJson = new JSONObject(decoded);
				mainJson = mainJson.getJSONObject("MsgBody");

				JSONObject head = mainJson.getJSONObject("head");

				// Only resp_code "0000000" counts as success: the success screen opens and this
				// activity finishes. Otherwise the server message is shown, and the grid is
				// cleared and refocused for another attempt.
				if (head.getString("resp_code").equals("0000000")) {
					IntentUtils.showActivity(PhoneRechargeActivity.this, PhoneRechargeSuccessActivity.class);
					PhoneRechargeActivity.this.finish();
				} else {
					String message = head.getString("message");
					showLongToast(message);
					//清空密码重新输入
					gpv_normal.clearPassword();
					gpv_normal.forceInputViewGetFocus();
				}

			} catch (Exception e) {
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

	@Override
	public void onMyPickerRow(int row) {
		System.out.println(row);
		selectPicker(pickerList.get(row+2).getTitle());
	}
}
