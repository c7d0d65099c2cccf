/*
 * Runs the withdraw screen: a signed-in user picks an amount, confirms with a six-digit pay
 * password, and the amount goes to the first active bound bank card. onCreate starts three
 * requests at once (getRsa, user info, bank card list). Their handlers fill the shared fields
 * user, bankacc_no, bank_accname, bank_name and bank_id at some later time. The "next" button and
 * the amount field's focus loss check those fields before the password dialog opens. The dialog's
 * confirm button calls Withdraw, whose response handler either opens the success screen or clears
 * the grid for another try.
 */
package com.df.sc.ui.activity.main.withdraw;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.BankCard;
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
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.LinkedList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawMoneyActivity extends BaseActivity implements View.OnClickListener,
		GridPasswordView.OnPasswordChangedListener, View.OnFocusChangeListener {

	private final String TAG = WithdrawMoneyActivity.class.getSimpleName();
	private Button btn_cancel;
	private Button btn_confirm;
	private ImageView civBankCardPic;
	private AlertDialog dialog;
	private GridPasswordView gpv_normal;
	private TextView lbl_balance;
	private TextView lbl_user_name;
	private TextView tvBanCardName;
	private TextView tvBanCardTailNumber;
	private User user;
	private AlertDialog.Builder builder;
	/**
	 * Empty until the bank card list answers with an active card; Withdraw and the next-step click
	 * both refuse to go on while it is empty.
	 */
	String bankacc_no;
	String bank_accname;
	String bank_name;
	String bank_id;
	/**
	 * Updated by onChanged on every keystroke in the password grid, so it holds whatever the grid
	 * shows at confirm time.
	 */
	private String password;
	private View dia_view;
	private EditText tdf_amount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_withdraw);
		// With no stored account number the user is sent to login, and the bundle carries this
		// activity's name. Nothing else is set up in that case.
		String account_no = preferences.getString("account_no", "");
		if(account_no==null||account_no.equals("")){
			Bundle bundle = new Bundle();
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(this, LoginActivity.class,bundle);
			finish();
		}else{
			// The bank fields start as empty strings, so the "no card bound" checks hold until
			// listBankCard's handler finds an active card.
			bankacc_no="";
			bank_accname="";
			bank_name="";
			bank_id="";
			password = "";
			setRightTvText("查看限额");
			mTvRight.setOnClickListener(this);
			initUI();
			getRsa();
			getUserInfo();
			listBankCard();
		}
	}
	/**
	 * Builds the password dialog once and reuses it. Its cancel and confirm buttons live inside
	 * the dialog view but are routed to this activity's onClick.
	 */
	private void initUI() {
		setTitleText(R.string.withdraw_money);
		Button btnNextWithdraw = (Button) this
				.findViewById(R.id.btnNextWithdraw);
		btnNextWithdraw.setOnClickListener(this);
		this.lbl_user_name = (TextView) this.findViewById(R.id.lbl_user_name);
		this.lbl_balance = (TextView) this.findViewById(R.id.lbl_balance);
		this.tvBanCardName = (TextView) this.findViewById(R.id.tvBanCardName);
		this.tvBanCardTailNumber = (TextView) this
				.findViewById(R.id.tvBanCardTailNumber);
	
		this.builder = new AlertDialog.Builder(this);
		dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);
		gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
		gpv_normal.setOnPasswordChangedListener(this);
		this.builder.setView(dia_view);
		this.dialog = builder.create();

		this.btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
		this.btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
		
		this.tdf_amount = (EditText) this.findViewById(R.id.tdf_amount);

		this.btn_cancel.setOnClickListener(this);
		this.btn_confirm.setOnClickListener(this);
		this.tdf_amount.setFilters(new InputFilter[]{new MyInputFilter()});
		civBankCardPic = (ImageView)this.findViewById(R.id.civBankCardPic);
		this.tdf_amount.setOnFocusChangeListener(this);
		
	}
	/**
	 * Checks that the password has at least six characters and that a card is bound. It then sends
	 * the amount in hundredths, the same unit as the balance, so an entry of 12.34 is sent as
	 * 1234.
	 */
	private void Withdraw(){
		if(this.password==null||this.password.equals("")||this.password.length()<6){
			showLongToast("请输入正确的支付密码");
			return;
		}
		if(this.bankacc_no==null||this.bankacc_no.equals("")){
			showLongToast("未绑定银行卡");
			return;
		}
		String account_no = preferences.getString("account_no", "");
		String amount=Arith.mul(this.tdf_amount.getText().toString().trim(), "100", 0);
		String org_amount=amount;
		String curr_code="CNY";
		// Both RSA values are read from preferences and fall back to empty strings when absent.
		String publicKey = preferences.getString("publicKey", "");
		Log.d(TAG,publicKey);
		String key_id = preferences.getString("keyId", "");
		Log.d(TAG,key_id);
		
		// The progress dialog tagged TAG is closed by either WSHandler callback, or by the catch
		// below if the call throws.
		ProgressDialogFragment.createBuilder(getApplicationContext(),getSupportFragmentManager()).setMessage("数据提交...").setTag(TAG).show();
		try {
			WebService.Withdraw(account_no, org_amount, amount,curr_code, 
					key_id, 
					this.password, 
					this.bankacc_no, 
					this.bank_accname, 
					this.bank_name, 
					this.bank_id, 		
					publicKey, WSHandler);
		} catch (Exception e) {
			e.printStackTrace();
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		} 
	}
	public void getUserInfo(){
		String account_no = preferences.getString("account_no", "");
		Log.i(TAG, "account_no:" + account_no);
		WebService.getUserInfo(account_no, "", WSHandlerUser);
	}
	public void listBankCard(){
		String account_no = preferences.getString("account_no", "");
		Log.i(TAG, "account_no:" + account_no);
		WebService.listBankCard(account_no, WSHandlerBankCard);
	}
	// The server answers with URL-encoded GBK text, which arrives here rather than in onSuccess.
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			dismissDialogFragment(TAG);
	    	try {
	    		responseString = URLDecoder.decode(responseString, "GBK");
				JSONObject jsonObject = new JSONObject(responseString);
	    		// Only MsgBody.head is read here: resp_code decides the outcome, and message is
	    		// shown to the user in every case.
	    		jsonObject = jsonObject.getJSONObject("MsgBody");
	    		jsonObject = jsonObject.getJSONObject("head");
	    		String resp_code = jsonObject.getString("resp_code");
	    		String message = jsonObject.getString("message");
	    		showLongToast(message);
	    		if(resp_code.equals("0000000")){
	    			IntentUtils.showActivity(WithdrawMoneyActivity.this, WithdrawMoneySuccessActivity.class);
	    			finish();
	    		}else{
	    			// On any other code the grid is emptied and refocused so the user can re-enter
	    			// the password without reopening the dialog.
	    			gpv_normal.clearPassword();
	    			gpv_normal.forceInputViewGetFocus();
	    		}
	    		 
	    		
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    	Log.d("responseString", responseString);
	    	
		}

		// The JSON failure variant is treated as a network timeout.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		
		}
	};
	/**
	 * Reads MsgBody.body into user. The label shows the balance divided by 100 to two places, so a
	 * balance of "5000" shows as "50.00元".
	 */
	JsonHttpResponseHandler WSHandlerUser = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
	    	
	    	try {
	    		responseString = URLDecoder.decode(responseString, "GBK");
				Log.d("responseString1",responseString);
				JSONObject jsonObject = JSONUtils.getJsonObject(responseString);
				jsonObject = jsonObject.getJSONObject("MsgBody");
				jsonObject = JSONUtils.getJsonObject(jsonObject.toString());
				jsonObject = jsonObject.getJSONObject("body");
				 Log.d("jsonObject",jsonObject.toString());
				 Gson gson = new Gson();
				 // Once user is set, the balance checks in onFocusChange and onClick stop skipping
				 // or rejecting.
				 user =gson.fromJson(jsonObject.toString(), User.class);
				 lbl_user_name.setText(preferences.getString("userId", ""));
				 lbl_balance.setText(Arith.div(user.getBalance(), "100",2) + "元");		 
				 Log.i(TAG, "AccountName:" + user.getAccount_no());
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
			showLongToast(R.string.net_time_out);
		}
	};
	JsonHttpResponseHandler WSHandlerBankCard = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

	    	try {
	    		responseString = URLDecoder.decode(responseString, "GBK");
				Log.i("responseString1",responseString);
				JSONObject jsonObject = new JSONObject(responseString);
				jsonObject = jsonObject.getJSONObject("MsgBody");
				if(jsonObject.has("body")){
					jsonObject = jsonObject.getJSONObject("body");
					// MsgBody.body.row holds the card list, which Gson turns into BankCard
					// objects.
					JSONArray jsonArray = jsonObject.getJSONArray("row");
					 Type listType = new TypeToken<LinkedList<BankCard>>()
					 {}.getType();
					 Gson gson = new Gson();
					 LinkedList<BankCard> bankCards =gson.fromJson(jsonArray.toString(), listType);
					 // Use the first card with status 1
					 for (BankCard bankCard : bankCards) {	
						if(bankCard.getStatus()!=1)continue;
						tvBanCardName.setText(bankCard.getBankname());
						// The label shows the last four characters of the account number, so
						// "6222000012345678" shows as "尾号5678".
						tvBanCardTailNumber.setText("尾号"+bankCard.getBank_accno().substring(bankCard.getBank_accno().length()-4,bankCard.getBank_accno().length()));
						civBankCardPic.setImageResource(Utils.getBankIcon(bankCard.getBankname()));
						bankacc_no=bankCard.getBank_accno();
						bank_accname=bankCard.getBank_accname();
						bank_name=bankCard.getBankname();
						bank_id=bankCard.getBankid()+"";
						System.out.println("银行号"+bankacc_no);
						break;
					 }
					 // goAddBankInfo is called whether or not an active card was found, so the
					 // fields passed may still be empty.
					 goAddBankInfo(WithdrawMoneyActivity.this,bank_accname,bankacc_no);
				}else{
				   goAddBankInfo(WithdrawMoneyActivity.this,bank_accname,bankacc_no);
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
	public void onChanged(String psw) {
		this.password = psw;
	}
	@Override
	public void onMaxLength(String psw) {
	}
	/**
	 * Runs when the amount field loses focus. It only shows a warning and never stops the user;
	 * the real gate is the next-step click.
	 */
	@Override
	public void onFocusChange(View view, boolean isFocus) {
		switch(view.getId()){
		case R.id.tdf_amount: 
			if(!isFocus){
				if(tdf_amount.getText().toString()==null||tdf_amount.getText().toString().equals("")){
					showLongToast("请输入提现金额");
					return;
				}
				
				// Compared in hundredths, like the balance: 50.5 becomes 5050 and is rejected
				// against a balance of "5000". Skipped until the user has loaded.
				if(user==null){
					return;
				}
				double amt=Double.valueOf(tdf_amount.getText().toString())*100;
				double userbalance=Double.valueOf(user.getBalance());
				if(amt>userbalance) {
					showLongToast("您输入的提现金额超过账户余额，请核对后重新输入");
					return;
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
		case R.id.tvHeaderRight:
			IntentUtils.showActivity(this, AccountLimitActivity.class);
			break;
		case R.id.btn_cancel:
			this.dialog.dismiss();
			break;
		case R.id.btn_confirm:
			Withdraw();
			break;
		// Checks a bound card, a non-empty amount, a loaded user and an amount no larger than the
		// balance, in that order. Only then does it open the password dialog.
		case R.id.btnNextWithdraw:
			if(this.bankacc_no==null||this.bankacc_no.equals("")){
				showLongToast("未绑定银行卡");
				return;
			}
			if(tdf_amount.getText().toString()==null||tdf_amount.getText().toString().equals("")){
				showLongToast("请输入提现金额");
				return;
			}
			// 用户信息未取到时无法核对余额
			if(user==null){
				showLongToast(R.string.net_time_out);
				return;
			}
			double amt=Double.valueOf(tdf_amount.getText().toString())*100;
			double userbalance=Double.valueOf(user.getBalance());
			if(amt>userbalance){
				showLongToast("您输入的提现金额超过账户余额，请核对后重新输入");
				return;
			}
		    this.dialog.show();
		    // Clearing the grid also resets password through onChanged, so a value typed before
		    // cannot carry over to this confirm.
		    gpv_normal.clearPassword();
			gpv_normal.forceInputViewGetFocus();
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the amount field from ever holding text that Utils.isAmount rejects, which lets the
	 * Double.valueOf calls parse it.
	 */
	public class MyInputFilter implements InputFilter{  
	     
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){  
	    	 // The candidate text is the text as the edit would leave it (source replacing dest's
	    	 // dstart..dend); returning "" drops the keystroke.
	    	 String amt =dest.subSequence(0, dstart).toString()+source.subSequence(start, end)+dest.subSequence(dend, dest.length());
		    	 if ( !Utils.isAmount(amt) )  
		        {  
		            return "";  
		        }  
		        else  
		        {  
		            return source;  
		        }   
	    }  
	}  
}
