/*
 * Screen where the user enters a bank card number and the app looks up which bank issued it. A tap
 * on the Next button checks the entry, shows a progress dialog and sends the number to
 * WebService.findBankCardType, with WSHandler as the callback. WSHandler dismisses the dialog,
 * decodes and checks the reply and, on success, builds a BankCardType holding the typed number. It
 * then opens WriteBankCardActivity with that object and closes this screen. The right-hand title
 * text opens the list of supported banks.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.BankCardType;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 添加银行卡
 * 
 */
public class AddBankCardActivity extends BaseActivity implements OnClickListener{
/***************************************基础属性**********************************************/
	private static String TAG=AddBankCardActivity.class.getSimpleName();
	/**
	 * Next button; its taps go through onClick to findBankCardType.
	 */
	private Button addBankCardNext;
	/**
	 * The field is read twice: once when the number is checked and sent, and again inside
	 * WSHandler when the result is stored. An edit made while the request is running therefore
	 * ends up in the stored object.
	 */
	private EditText ed_bankCardNo;
	
	
	
/*****************************************界面初始化*****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, because initUI looks up views in it.
		setStandardLayoutWithBack(R.layout.activity_add_bankcard);
		initUI();
	}


	private void initUI() {
		setTitleText("添加银行卡");
		// Taps on this text view arrive in onRightTvClick.
		setRightTvText("支持银行卡");
		
		addBankCardNext=(Button)findViewById(R.id.addBankCardNext);
		addBankCardNext.setOnClickListener(this);
		
		ed_bankCardNo=(EditText)findViewById(R.id.ed_bankCardNo);
		
	}


 
/********************************************点击事件********************************************/
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.addBankCardNext:
			 findBankCardType();
			break;
		default:
			break;
		}		
	}
	/**
	 * 支持的银行
	 */
	@Override
	protected void onRightTvClick() {//支持银行卡
		IntentUtils.showActivity(this, BankCardListActivity.class);	
	}

/**
 * 根据银行卡号，查询所属银行的信息
 */
	private void findBankCardType(){	
		// An entry of only spaces counts as empty here, but the length check below and the number
		// sent below both use the untrimmed text.
		if (ed_bankCardNo.getText().toString().trim().equals("")){
			showLongToast("请输入银行卡号");
		}else if(ed_bankCardNo.length() < 16 || ed_bankCardNo.length() > 19){
			showLongToast("请输入16~19位的银行卡号");
		}else{
			// The dialog is tagged with TAG so that WSHandler can dismiss it by that tag.
			ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager())
			   .setMessage("数据请求...").setTag(TAG).show();
			
			// The reply does not come back here; it is handled in WSHandler.
			WebService.findBankCardType(ed_bankCardNo.getText().toString(), WSHandler);
			
		}
	}

	/**
	 * 网络请求回调
	 */
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler(){
	
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			
			// Dismissed before parsing, so a parse exception caught below cannot leave the
			// progress dialog on screen.
			dismissDialogFragment(TAG);
			
			// Starts empty and holds whichever server message gets shown.
			String MessageInfo="";
		
		try {
            // The body arrives URL-encoded in GBK and must be decoded before it can be parsed as
            // JSON.
            responseString = java.net.URLDecoder.decode(responseString, "GBK");
            JSONObject jsonTag = new JSONObject(responseString);
                                    
            JSONObject MsgBody = jsonTag.getJSONObject("MsgBody"); 
            JSONObject head=MsgBody.has("head") ?MsgBody.getJSONObject("head"):null;//数据头部

            // A head with a code other than "0000000" wins; otherwise MsgBody's own messageCode
            // decides. A missing messageCode throws and shows the network-error toast.
            if (head!=null && !head.getString("resp_code").equals("0000000")){
    			MessageInfo = head.getString("message");
    			showLongToast(MessageInfo);
            } else {
            	if (!MsgBody.getString("messageCode").equals("0000000")) {
        			MessageInfo = MsgBody.getString("message");
        			showLongToast(MessageInfo);
                }else{
	            	Gson gson=new Gson();
	
	            	// Gson fills BankCardType from the whole MsgBody by matching field names.
	            	BankCardType bankcardtype= gson.fromJson(MsgBody.toString(), BankCardType.class);
	            	                    	
	            	//把卡号加入bankcardtype里面去
	            	bankcardtype.setBankCardNo(ed_bankCardNo.getText().toString());
	                Log.i(TAG, "ss"+bankcardtype.getBankname());
	                System.out.println(responseString);
	                Bundle bundle = new Bundle();
	                // The card object travels to WriteBankCardActivity under the key
	                // "bankCardType".
	                bundle.putSerializable("bankCardType", bankcardtype);             
	                IntentUtils.showActivity(AddBankCardActivity.this, WriteBankCardActivity.class,
							bundle);
					// Finishing here takes the entry form off the back stack.
					AddBankCardActivity.this.finish();
            	}                
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any decoding or parsing error, or a missing key, shows the time-out message.
            showLongToast(R.string.net_time_out);
        }   

		}				
	};
}
