/*
 * Lets the user bind the bank card passed in through the intent, by entering holder name, ID
 * number, bank phone and SMS code. Tapping the get-code button sends an SMS request and starts a
 * 60-second countdown, driven by a Timer whose ticks are posted to a main-thread Handler. The next
 * button checks the four fields and opens a payment-password grid dialog. Confirming that dialog
 * calls CheckSms, which calls AddBankCard only on a success code; WSHandler then finishes the
 * activity when the submission succeeds. The grid password, the ID type chosen in a wheel dialog
 * and the inherited rsa and user fields are shared state read at submission.
 */
package com.df.sc.ui.activity.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.adapter.BankCardTypeListAdapter;
import com.df.sc.entity.BankCardType;
import com.df.sc.entity.PickerEntity;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.widget.wheel.PickerListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is the single click listener for its own layout and both dialogs, the grid's
 * password listener and the wheel's row listener, so all of them route into this one instance.
 */
public class WriteBankCardActivity extends BaseActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener, PickerListView.OnMyPickerListViewListener {

	private final String TAG = WriteBankCardActivity.class.getSimpleName();

	/**
	 * Taken from the "bankCardType" intent extra; initUI dereferences it at once, so a missing
	 * extra fails at startup.
	 */
	private BankCardType bankCardType;

	private ImageView civBanCardPic;
	private TextView tvBanCardName, tvBanCardTailNumber;
	private TextView etCardHolderName, etCardNumber, etBankPhoneNumber, etBankCode;
	private CheckBox cbIsAgree;
	private Button btnGetCode, btWriteBankCardNext;
	/**
	 * password mirrors the grid through onChanged; an empty string means nothing has been typed
	 * yet.
	 */
	private String password, paymentsType;
	private String idTypeName;
	/**
	 * IDType is the committed ID type sent to the server, while IDTypeTmp holds the wheel's
	 * current row and is copied into IDType only when the picker's confirm label is tapped.
	 */
	private int IDType;
	private int IDTypeTmp;

	// 支付密码窗体
	private AlertDialog.Builder builder;
	private View dia_view;
	private AlertDialog dialog;
	// 支付密码控件
	private GridPasswordView gpv_normal;
	// 证件类型弹窗
	private AlertDialog.Builder picker_builder;
	private AlertDialog picker_dialog;

	private View picker_view;
	// 选择框
	private Button btn_bankcard_type;
	private ImageView img_bankcard_type;
	// 证件类型弹窗两个按钮
	private TextView lbl_phone_rech_cancel, lbl_phone_rech_confirmed;
	private Button btn_cancel, btn_confirm;
	private PickerListView myWheelView;

	private View line_top_0, line_middle_1;

	private TextView tv_barkCard;

	private ProgressDialog Pdialog;

	/**
	 * A new Timer is created on each SMS request; it is cancelled when the countdown reaches zero
	 * or in onDestroy.
	 */
	private Timer timer;

	/** 倒计时时间 */
	private int recLen;

	private final List<String> CollectionsTypeList = new ArrayList<String>();
	private List<PickerEntity> pickerList;
	private BankCardTypeListAdapter pickerListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_write_bankcard);

		// getExtras() and the "bankCardType" entry must both be present, or later calls fail with
		// a NullPointerException.
		bankCardType = (BankCardType) getIntent().getExtras().getSerializable("bankCardType");// 添加银行卡数据
		// 默认身份证号
		IDType = 0;
		password = "";
		idTypeName = "身份证";
		IDTypeTmp = 0;
		initUI();
		// 获取rsa加密key
		getRsa();

		// The callback only logs the account number once the user details arrive.
		getUserDetail(new UserDetailHandler() {
			@Override
			public void getResponse() {
				System.out.println("获取用户信息:" + user.getAccount_no());
			}
		});
	}

	private void initUI() {
		setTitleText("填写银行卡信息");
		// Gridview输入密码控件
		builder = new AlertDialog.Builder(this);
		dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);
		gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
		gpv_normal.setOnPasswordChangedListener(this);
		builder.setView(dia_view);
		dialog = builder.create();
		btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
		btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		tvBanCardTailNumber = (TextView) findViewById(R.id.tvBanCardTailNumber);
		tvBanCardTailNumber.setText(bankCardType.getBankCardNo());
		tvBanCardName = (TextView) findViewById(R.id.tvBanCardName);
		tvBanCardName.setText(bankCardType.getBankname());
		etCardHolderName = (TextView) findViewById(R.id.etCardHolderName);
		etCardNumber = (TextView) findViewById(R.id.etCardNumber);
		etBankPhoneNumber = (TextView) findViewById(R.id.etBankPhoneNumber);
		etBankCode = (TextView) findViewById(R.id.etBankCode);
		cbIsAgree = (CheckBox) findViewById(R.id.cbIsAgree);
		btnGetCode = (Button) findViewById(R.id.btnGetCode);
		btnGetCode.setOnClickListener(this);
		civBanCardPic = (ImageView) findViewById(R.id.civBanCardPic);
		// When the lookup returns 0, the layout's default image is kept.
		if (Utils.getBankIcon(bankCardType.getBankname()) != 0) {
			civBanCardPic.setImageResource(Utils.getBankIcon(bankCardType.getBankname()));
		}
		btWriteBankCardNext = (Button) findViewById(R.id.btWriteBankCardNext);
		btWriteBankCardNext.setOnClickListener(this);

		CollectionsTypeList.add(getString(R.string.identity_card));
		CollectionsTypeList.add(getString(R.string.student_card));
		CollectionsTypeList.add(getString(R.string.military_card));
		CollectionsTypeList.add(getString(R.string.teacher_card));
		CollectionsTypeList.add(getString(R.string.passport));

		// 证件类型选择初始化
		picker_view = View.inflate(this, R.layout.dialog_bank_card_type, null);
		picker_builder = new AlertDialog.Builder(this);
		picker_builder.setView(picker_view);
		picker_dialog = picker_builder.create();
		picker_dialog.setCancelable(false);
		lbl_phone_rech_cancel = (TextView) picker_view.findViewById(R.id.lbl_phone_rech_cancel);
		lbl_phone_rech_confirmed = (TextView) picker_view.findViewById(R.id.lbl_phone_rech_confirmed);
		lbl_phone_rech_cancel.setOnClickListener(this);
		lbl_phone_rech_confirmed.setOnClickListener(this);
		// 证件类型滚轮
		myWheelView = (PickerListView) picker_view.findViewById(R.id.myWheelView);
		// 定义pickerViewData
		pickerList = new ArrayList<PickerEntity>();
		// Each entry's id equals its list position, 0 to 9.
		pickerList.add(new PickerEntity(0, "身份证", ""));
		pickerList.add(new PickerEntity(1, "户口簿", ""));
		pickerList.add(new PickerEntity(2, "护照", ""));
		pickerList.add(new PickerEntity(3, "军官证", ""));
		pickerList.add(new PickerEntity(4, "士兵证", ""));
		pickerList.add(new PickerEntity(5, "港澳居民来往内地通行证", ""));
		pickerList.add(new PickerEntity(6, "台湾同胞来往内地通行证", ""));
		pickerList.add(new PickerEntity(7, "临时身份证", ""));
		pickerList.add(new PickerEntity(8, "外国人居留证", ""));
		pickerList.add(new PickerEntity(9, "警官证", ""));

		pickerListAdapter = new BankCardTypeListAdapter(this, pickerList);

		myWheelView.setAdapter(pickerListAdapter);
		myWheelView.setMyPickerListViewListener(this);

		btn_bankcard_type = (Button) findViewById(R.id.btn_bankcard_type);
		btn_bankcard_type.setOnClickListener(this);
		img_bankcard_type = (ImageView) findViewById(R.id.img_bankcard_type);
		line_top_0 = findViewById(R.id.line_top_0);
		line_middle_1 = findViewById(R.id.line_middle_1);
		tv_barkCard = (TextView) findViewById(R.id.tv_barkCard);
	}

	@Override
	protected void onDestroy() {
		// 页面关闭时停止验证码倒计时
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onChanged(String psw) {
		password = psw;
		// 交易密码输入中
	}

	@Override
	public void onMaxLength(String psw) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGetCode:
			getSmsCode();
			break;
		case R.id.btn_bankcard_type:
			picker_dialog.show();
			break;
		case R.id.btWriteBankCardNext:
			nextButtonAction();
			break;
		case R.id.lbl_phone_rech_cancel:
			// 弹窗取消按钮事件
			picker_dialog.dismiss();
			break;
		case R.id.lbl_phone_rech_confirmed:
			// 弹窗确认按钮事件
			picker_dialog.dismiss();
			tv_barkCard.setText(idTypeName);
			IDType = IDTypeTmp;
			break;
		case R.id.btn_cancel:
			// dialog弹窗取消按钮
			dialog.dismiss();
			break;
		case R.id.btn_confirm:
			// dialog弹窗确认按钮
			CheckSms();
			break;
		}

	}

	// 点击下一步做验证
	private void nextButtonAction() {
		if (etCardHolderName.getText().toString() == null || etCardHolderName.getText().toString().equals("")) {
			showLongToast("请输入正确的持卡人姓名");
			return;
		} else if (etCardNumber.getText().toString() == null || etCardNumber.getText().toString().equals("")) {
			showLongToast("请输入正确的证件号");
			return;
		} else if (etBankPhoneNumber.getText().toString() == null || etBankPhoneNumber.getText().toString().equals("")) {
			showLongToast("请输入正确的手机号");
			return;
		} else if (etBankCode.getText().toString() == null || etBankCode.getText().toString().equals("")) {
			showLongToast("请输入正确的验证码");
			return;
		} else {
			// Reached only when all four fields are non-empty; the grid is cleared and focused so
			// each attempt starts with a fresh password.
			dialog.show();
			gpv_normal.clearPassword();
			gpv_normal.forceInputViewGetFocus();
		}
	}

	private void AddBankCard() {
		String account_no = preferences.getString("account_no", "");
		String cust_no = user.getCust_no();
		// acc_nature defaults to "21" and becomes "11" when the card type contains 借记 or "12" when
		// it contains 贷记; for example, "借记卡" yields "11".
		String acc_nature = "21";
		String status = "1";
		if (bankCardType.getCardtype().indexOf("借记") >= 0) {
			acc_nature = "11";
		} else if (bankCardType.getCardtype().indexOf("贷记") >= 0) {
			acc_nature = "12";
		}

		// status stays "1" when the agreement box is checked and becomes "2" otherwise.
		if (!cbIsAgree.isChecked()) {
			status = "2";
		}

		// The password dialog is closed before the progress fragment appears; that fragment is
		// tagged with TAG so WSHandler can dismiss it by the same tag.
		dialog.dismiss();
		// 显示进度条
		ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("数据提交...").setTag(TAG).show();

		try {
			// The holder name is passed twice and IDType is sent as a string; the rsa key id and
			// public key go with the typed password, and the reply goes to WSHandler.
			WebService.addBankCard(account_no, cust_no, bankCardType.getBankid() + "", bankCardType.getBankCardNo(), bankCardType.getBankname(),
					etCardHolderName.getText().toString(), acc_nature, "", "", "", status, etBankPhoneNumber.getText().toString(), IDType + "",
					etCardNumber.getText().toString(), etCardHolderName.getText().toString(), rsa.getKeyId(), password, etBankCode.getText().toString(),
					rsa.getPublicKey(), WSHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The grid, and with it the password field, is cleared only once the typed password has
		// been sent.
		gpv_normal.clearPassword();

	}

	private void getSmsCode() {
		if (etBankPhoneNumber.getText().toString() == null || etBankPhoneNumber.getText().toString().equals("")) {
			showLongToast("请输入正确的手机号");
			return;
		}

		Map<String, String> message = new HashMap<String, String>();
		// The map is serialised into the JSON string passed as one argument of SendSms.
		message.put("authCode", "authCodeValue");
		message.put("bankName", bankCardType.getBankname());
		message.put("cardNum", bankCardType.getBankCardNo());

		JSONObject json = new JSONObject(message);

		// 获取验证码按钮不可用
		btnGetCode.setEnabled(false);
		btnGetCode.setPressed(true);
		// 定义Timer计时器
		timer = new Timer();
		recLen = 60;
		// The first tick comes after one second and then one comes every second; the task runs on
		// the Timer's thread.
		timer.schedule(new MyTimeTask(), 1000, 1000);

		// The reply is only decoded as GBK and logged here; the countdown runs no matter how the
		// request ends.
		WebService.SendSms(user.getAccount_no(), "temp", "3", etBankPhoneNumber.getText().toString(), "04", json.toString(), "0", new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				try {
					final String s = URLDecoder.decode(responseString, "GBK");
					System.out.println(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void CheckSms() {
		if (etBankCode.getText().toString() == null || etBankCode.getText().toString().equals("")) {
			showLongToast("请输入正确的验证码");
			return;
		}

		// Both the SMS code and the grid password must be non-empty before the server check is
		// made.
		if (password == null || password.equals("")) {
			showLongToast("请输入正确的支付密码");
			return;
		}

		// The String-body callback decodes the reply as GBK and reads MsgBody.messageCode. Only
		// "0000000" leads on to AddBankCard; any other code shows MsgBody.message, and parse
		// errors are just printed.
		WebService.CheckSms(user.getAccount_no(), "temp", "3", etBankCode.getText().toString(), new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				try {
					final String s = URLDecoder.decode(responseString, "GBK");
					System.out.println(s);

					JSONObject jsonObj = new JSONObject(s);
					JSONObject msgbody = jsonObj.getJSONObject("MsgBody");
					String messageCode = msgbody.getString("messageCode");

					if (!messageCode.equals("0000000")) {
						String message = msgbody.getString("message");
						showLongToast(message);
						return;
					} else {
						AddBankCard();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 每次选择回调
	@Override
	public void onMyPickerRow(int row) {
		System.out.println(row);
		// The committed ID type is the raw row, but the label shown comes from the entry two
		// places further on. For example, row 0 gives IDTypeTmp 0 and the title of the entry with
		// id 2, so row + 2 must stay below the list's size of 10.
		IDTypeTmp = row;
		idTypeName = pickerList.get(row + 2).getTitle();

	}

	/**
	 * Each tick only posts a message with what = 1, leaving all view changes to handler on the
	 * main thread.
	 */
	private class MyTimeTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	/**
	 * Created on the main thread, so its messages run there and may touch the button.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				btnGetCode.setPressed(true);
				// The label shows recLen before it is decremented, so a countdown from 60 reads 60
				// down to 1. On the 60th tick recLen reaches 0, and the timer is cancelled and the
				// button restored.
				btnGetCode.setText("重新获取(" + recLen + ")");
				recLen--;
				if (recLen <= 0) {
					timer.cancel();
					btnGetCode.setEnabled(true);// 获取验证码按钮可用
					btnGetCode.setPressed(false);
					btnGetCode.setText("获取验证码");
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles the addBankCard reply; both of its callbacks hide the progress fragment tagged TAG.
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// 隐藏进度条
			dismissDialogFragment(TAG);

			try {
				// The body is decoded as GBK and MsgBody.head is read. Its message is always
				// toasted, and the activity finishes only when resp_code is "0000000".
				final String s = URLDecoder.decode(responseString, "GBK");
				JSONObject json = new JSONObject(s);
				System.out.println(s);
				JSONObject msgBody = json.getJSONObject("MsgBody");
				JSONObject Head = msgBody.getJSONObject("head");
				String resp_code = Head.getString("resp_code");
				String message = Head.getString("message");
				showLongToast(message);

				if (resp_code.equals("0000000")) {
					WriteBankCardActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);

			System.out.println("请求失败信息:" + errorResponse);

			// 隐藏进度条
			dismissDialogFragment(TAG);

			showLongToast("网络请求失败!");
		}
	};
}
