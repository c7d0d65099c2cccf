/*
 * Lists the signed-in user's bank cards and lets the user set a default card or delete one.
 * onCreate sends users with no stored account_no to login; otherwise it calls getRsa. onResume
 * reloads the cards through listBankCard, and WSHandler refills the list that the adapter also
 * holds. clickStatus and clickDelete take a list position. clickDelete saves the position in row
 * and opens a pay-password dialog whose GridPasswordView keeps password up to date through
 * onChanged. The dialog's confirm button then calls DeleteBankCard, which uses row and password.
 * The right-hand title text switches the adapter's delete mode.
 */
package com.df.sc.ui.activity.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.adapter.card.BankCardAdapter;
import com.df.sc.entity.BankCard;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView.OnPasswordChangedListener;
import com.df.sc.util.IntentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardActivity extends BaseActivity implements OnClickListener,OnPasswordChangedListener {

	/**
	 * Tag shared by the progress dialogs of both the default and the delete requests, so each
	 * reply can dismiss its dialog by it.
	 */
	private final String TAG = BankCardActivity.class.getSimpleName();

	private final List<HashMap<String,String>> BankCardTypeList = new ArrayList<HashMap<String,String>>();
	/**
	 * This same list object is given to the adapter in initUI, so it must be refilled in place and
	 * never reassigned.
	 */
	private  List<BankCard> listBankCard;

	/**
	 * Latest text from the password grid, replaced on every change and sent with the delete
	 * request.
	 */
	private String password;//支付密码
	private LinearLayout btAddBankCard;
	private ListView lvBankCard;// 银行卡列表
	private BankCardAdapter mAdapter;// 列表适配器
	private AlertDialog.Builder builder;
	private View dia_view;
	private AlertDialog dialog;
	private GridPasswordView gpv_normal;
    private Button btn_cancel;
    private Button btn_confirm;
	/**
	 * Position picked in clickDelete; DeleteBankCard reads it when the user confirms.
	 */
	private int row;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_bank_card);
		initUI();
		setRightTvText("编辑");
		// An empty default means no account is stored, which is treated as not logged in.
		String account_no = preferences.getString("account_no", "");// 账号

		if (account_no == null || account_no.equals("")) {
			// 当接收到的数据为空时跳转到登录页面
			Bundle bundle = new Bundle();
			// Passes this activity's running name to the login screen under the key "activity".
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(BankCardActivity.this, LoginActivity.class,
					bundle);
			// Finishing means no list request is made without an account.
			this.finish();// 销毁当前页面
		} else {
			getRsa();//获取RSA公钥，用于加密支付密码
		}
	}

	@Override
	protected void onRightTvClick() {// 编辑
		// The label shows the action the next tap will take, so it is set from the state before
		// the flip below.
		if (mAdapter.isDelete()) {
			setRightTvText("编辑");
		} else {
			setRightTvText("取消");
		}
		mAdapter.setDelete(!mAdapter.isDelete());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and again each time the screen comes back to the front, for example
		// after AddBankCardActivity closes, so the list is reloaded each time.
		super.onResume();
		// 查询银行卡
		listBankCard();
	}
    
	private void initUI() {
		setTitleText("我的银行卡");
		// 添加银行卡
		btAddBankCard = (LinearLayout) findViewById(R.id.btAddBankCard);
		btAddBankCard.setOnClickListener(this);
		
		lvBankCard = (ListView) findViewById(R.id.lvBankCard);
		listBankCard = new ArrayList<BankCard>();
		
		String account_no = preferences.getString("account_no", "");
		// The adapter also gets the account number along with the shared list.
		mAdapter = new BankCardAdapter(BankCardActivity.this, listBankCard,account_no);
		mAdapter.setDelete(false);
		lvBankCard.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		// The password dialog is built once here and reused for every deletion; clickDelete only
		// shows it again.
		builder = new AlertDialog.Builder(this);
		dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);//alertdialog布局
		gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
		gpv_normal.setOnPasswordChangedListener(this);
		builder.setView(dia_view);
		dialog = builder.create();
		
		btn_cancel =(Button) dia_view.findViewById(R.id.btn_cancel);
		btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
        // Both dialog buttons are handled by this activity's onClick, the same handler as the
        // add-card button.
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
	}

	public void listBankCard() {// 查询银行卡
		String account_no = preferences.getString("account_no", "");
		// The reply is handled in WSHandler.
		WebService.listBankCard(account_no, WSHandler);
	}

	// 网络请求回调
	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
		// The cards are read from MsgBody.body.row. A missing key or a decoding error throws, so
		// the list, the adapter mode and the label are left as they were.
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			try {

				responseString = java.net.URLDecoder.decode(responseString,
						"GBK");
				JSONObject json = new JSONObject(responseString);
				System.out.println(responseString);
				JSONObject MsgBody = json.getJSONObject("MsgBody");
				JSONObject body = MsgBody.getJSONObject("body");
				JSONArray jsonArray = body.getJSONArray("row");
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic List<BankCard> type, so Gson
				// can build BankCard elements.
				Type t = new TypeToken<List<BankCard>>() {
				}.getType();
				List<BankCard> bankcardlist = gson.fromJson(jsonArray.toString(),
						t);
				// The list object passed to the adapter in initUI is refilled in place rather than
				// replaced.
				listBankCard.clear();  //清空列表
				for (BankCard bankcard : bankcardlist) {
					listBankCard.add(bankcard);
				}   
				System.out.println("返回来的数量:"+listBankCard.size());
				
				// After each reload, delete mode is switched off and the label is reset to match,
				// so onRightTvClick stays in step.
				mAdapter.setDelete(false);
				setRightTvText("编辑");
				mAdapter.notifyDataSetChanged();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btAddBankCard:// 添加银行卡
			IntentUtils.showActivity(BankCardActivity.this,
					AddBankCardActivity.class);
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		// The dialog stays open here; DeleteBankCard closes it only when the server reports
		// success.
		case R.id.btn_confirm:	
			DeleteBankCard();//删除银行卡
			
			break;

		}
	}

	
	@Override
	public void onChanged(String psw) {	
		password = psw;

	}

	/**
	 * Nothing happens when the grid is full; the user still has to tap confirm.
	 */
	@Override
	public void onMaxLength(String psw) {
		
	}
	
	public void clickStatus(int position) {  //设为默认银行卡
		Log.i("item里面的","点击事件" + position);
		String account_no = preferences.getString("account_no", "");// 客户号、用户名
		String cust_no = preferences.getString("cust_no", "");

		
		ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager())
		.setMessage("数据提交...").setTag(TAG).show();
		
		// The position indexes the list as it is now, so it has to match the rows the adapter is
		// showing.
		WebService.defaultBankCard(account_no, listBankCard.get(position).getBank_accno(),cust_no, 
				new JsonHttpResponseHandler() {
			// Reloads the list once the reply is decoded and parsed; if parsing fails, the reload
			// is skipped.
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dismissDialogFragment(TAG);
				
				try {
					responseString = java.net.URLDecoder.decode(responseString,
							"GBK");
					JSONObject jsonTag = new JSONObject(responseString);
					System.out.println(responseString);
					
					mAdapter.notifyDataSetChanged();  
					listBankCard();  //刷新列表
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// JSON error replies: shows a connection-failure toast and still reloads the list.
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dismissDialogFragment(TAG);
				showLongToast("请求连接失败!");
				
				mAdapter.notifyDataSetChanged();  
				listBankCard();

			}
		});
		
}
	
	public void clickDelete(int position) {  //删除银行卡
		row = position;
		System.out.println("row:"+row);
		dialog.show();
		// The grid is cleared each time the dialog opens, so it starts empty.
		gpv_normal.clearPassword();
		gpv_normal.forceInputViewGetFocus();
	}
	
	/**
	 * 删除银行卡
	 */
	public void DeleteBankCard() {
		String account_no = preferences.getString("account_no", "");

		ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager())
		.setMessage("提交删除数据...").setTag(TAG).show();
		
		try{
		// keyId and publicKey come from the base activity and are sent along with the typed
		// password.
		WebService.deleteBankCard(account_no, listBankCard.get(row).getBank_accno(),
				keyId, password, publicKey,new JsonHttpResponseHandler() {
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					dismissDialogFragment(TAG);
					try {
						responseString = java.net.URLDecoder.decode(responseString,
								"GBK");
						System.out.println("删除银行卡："+responseString);
						JSONObject json = new JSONObject(responseString);
						System.out.println(responseString);
						JSONObject msgbody = json.getJSONObject("MsgBody");
						JSONObject head = msgbody.getJSONObject("head");
														
						// On "0000000" the list reloads and the dialog closes. Any other code
						// shows the server message and leaves the dialog open with the entered
						// password, so the user can retry.
						if (head.getString("resp_code").equals("0000000")){
							listBankCard();
							gpv_normal.clearPassword();
							dialog.dismiss();
						} else {
							String MessageInfo = head.getString("message");
							showLongToast(MessageInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					dismissDialogFragment(TAG);
					showLongToast("请求连接失败!");
					
				}
			});
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
