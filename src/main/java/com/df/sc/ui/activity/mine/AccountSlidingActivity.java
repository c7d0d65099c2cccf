/*
 * Account hub with a sliding menu: shows the user's details, opens the password, limit and
 * system-setting screens and the mall address page, and logs out. Without a stored account number,
 * onCreate sends the user to LoginActivity and finishes. Otherwise it binds the views, and every
 * onResume refetches the user details through WSHandler, which fills the main fields and the
 * menu's name and mobile labels. Logout asks for confirmation in a dialog, then calls Exit; on
 * success, Exit's reply handler clears the stored session and closes the screen.
 */
package com.df.sc.ui.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.user.User;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.sc.ui.view.SlidingMenu;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.JSONUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSlidingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAccountNo;

    private TextView tvAccountName;

    private TextView tvRealName;

    private TextView tvIdentificationCard;

    private TextView tvMobile;

    private TextView tv_status;

    private LinearLayout myAddlistLayout;
    private LinearLayout llModifyPassword;
    private LinearLayout llPaymentLimit;
    private LinearLayout llSystemSettings;

    private TextView lbl_set_username,lbl_set_mobile;

    private  Button logoutButon;

    /**
     * Bound only on the logged-in path of onCreate; toggleMenu and the right title button both
     * depend on it.
     */
    private SlidingMenu mMenu;

    private static String TAG = AccountSlidingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String  account_no=preferences.getString("account_no", "");
        if(account_no==null||account_no.equals("")){
            Bundle bundle  = new Bundle();
            // Hands LoginActivity the running activity's name under the key activity, then
            // finishes so this screen does not stay beneath the login screen.
            bundle.putString("activity", this.getRunningActivityName());
            IntentUtils.showActivity(this, LoginActivity.class,bundle);
            // Finishing inside onCreate makes Android skip onStart and onResume, so getUserDetail
            // never runs against unbound views.
            this.finish();
        }else{
            // Sets a plain content view rather than calling setStandardLayoutWithBack as the other
            // screens here do.
            setContentView(R.layout.activity_account_sliding);
            findViews();
            // initUI replaces this title with the account_info string right afterwards, and the
            // later call wins.
            setTitleText("账户信息");
            mMenu = (SlidingMenu)findViewById(R.id.id_menu);
            initUI();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the details after the user comes back from the
        // screens opened in onClick, not only on first display.
        getUserDetail();
    }

    /** 打开滑动菜单*/
    public void toggleMenu(View view){
        // Takes a View so it can serve as a click handler; it relies on mMenu having been bound in
        // onCreate.
        mMenu.toggle();
    }

    private void initUI() {
        setTitleText(R.string.account_info);
        setRightBtnImg(R.drawable.ic_setup);
        setView();
    }

    private void setView() {
        tvAccountNo=(TextView)findViewById(R.id.tvAccountNo);
        tvAccountName=(TextView)findViewById(R.id.tvAccountName);
        tvRealName=(TextView)findViewById(R.id.tvRealName);
        tvIdentificationCard=(TextView)findViewById(R.id.tvIdentificationCard);
        tvMobile=(TextView)findViewById(R.id.tvMobile);
        tv_status=(TextView)findViewById(R.id.tv_status);
        myAddlistLayout=(LinearLayout)findViewById(R.id.myAddlistLayout);

        myAddlistLayout.setOnClickListener(this);

        lbl_set_username=(TextView)findViewById(R.id.lbl_set_username);
        lbl_set_mobile=(TextView)findViewById(R.id.lbl_set_mobile);

        llModifyPassword=(LinearLayout)findViewById(R.id.llModifyPassword);
        llPaymentLimit=(LinearLayout)findViewById(R.id.llPaymentLimit);
        llSystemSettings=(LinearLayout)findViewById(R.id.llSystemSettings);

        llModifyPassword.setOnClickListener(this);
        llPaymentLimit.setOnClickListener(this);
        llSystemSettings.setOnClickListener(this);

        logoutButon=(Button)findViewById(R.id.logoutButon);
        logoutButon.setOnClickListener(this);

    }


    public void getUserDetail(){
        // Reads SHARE_INFO explicitly, whereas onCreate and WSHandler read the inherited
        // preferences; the results match only if both refer to the same store.
        String account_no=getSharedPreferences("SHARE_INFO",MODE_PRIVATE).getString("account_no","");
        Log.i(TAG, "account_no:" + account_no);
        WebService.getUserDetail(account_no, "", WSHandler);
    }

    @Override
    public void onRightBtnClick(View view) {
        // Here the settings icon toggles the menu instead of opening a separate settings screen.
        mMenu.toggle();
    }
    /** 具体点击事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myAddlistLayout:
                Bundle bundle=new Bundle();
                bundle.putString("web_url","https://www.mall.example/wap.php?mapp=mall&app=my_address");
                bundle.putString("title","我的地址");
                IntentUtils.showActivity(this, ShopActivity.class,bundle);
                break;
            case R.id.llModifyPassword:
                //修改密码
                IntentUtils.showActivity(this,PassWordManageActivity.class);
                break;
            case R.id.llPaymentLimit:
                //支付限额
                IntentUtils.showActivity(this,AccountLimitActivity.class);
                break;
            case R.id.llSystemSettings:
                //系统设置
                IntentUtils.showActivity(this, SystemActivity.class);
                break;
            case R.id.logoutButon:
                //注销
                logoutAction();
                break;
        }
    }

    /**
     * 方法描述：注销对话框
     */
    private void logoutAction() {
        // The negative button's listener is empty, so choosing it only closes the dialog; only the
        // positive button calls Exit.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("温馨提示？");
        alertDialog.setMessage("是否真的要退出当前账号？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "是的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Exit();
            }
        });
        alertDialog.show();
    }

    /**
     * 方法描述：注销方法调用
     */
    private void Exit() {
        // If no device token is stored, the fixed default "111111" is sent.
        String device_tokens = preferences.getString("DeviceToken", "111111");
        String userId = preferences.getString("userId", "");
        // Uses the same TAG as the dialog lookup, so either onFailure overload below can close it.
        ProgressDialogFragment.createBuilder(getApplicationContext(),getSupportFragmentManager()).
                setMessage("正在注销...").setTag(TAG).show();
        WebService.Exit(userId, device_tokens, new JsonHttpResponseHandler() {
            // This reply carries message and messageCode directly under MsgBody, not the
            // head/resp_code pair the detail handler reads.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissDialogFragment(TAG);

                try {
                    String str = URLDecoder.decode(responseString,"GBK");
                    System.out.println(str);
                    JSONObject jsonObject=new JSONObject(str);
                    JSONObject msgbody=jsonObject.getJSONObject("MsgBody");
                    String message = msgbody.getString("message");
                    String messageCode=msgbody.getString("messageCode");
                    if (messageCode.equals("0000000")){
                        showLongToast("注销成功");
                        // Clearing account_no makes the next onCreate take the login path.
                        // timestamp and ucid are reset too, and commit writes synchronously before
                        // the screen closes.
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("account_no", "");
                        edit.putLong("timestamp", 0);
                        edit.putString("ucid", null);
                        edit.commit();
                        AccountSlidingActivity.this.finish();
                    }else{
                        showLongToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                dismissDialogFragment(TAG);
            }
        });

    }

    /**
     * Fills the views from the user-detail reply. It checks no head code, so any reply with a
     * MsgBody.body is displayed. Only charset and JSON errors are caught, and they are logged
     * without a toast.
     */
    JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            JSONObject bodyJson;
            try {
                String decoded = URLDecoder.decode(responseString,
                        "GBK");
                Log.d("responseString1",decoded);
                JSONObject responseJson=JSONUtils.getJsonObject(decoded);
                JSONObject msgBodyJson = responseJson.getJSONObject("MsgBody");
                bodyJson = JSONUtils.getJsonObject(msgBodyJson.toString()).getJSONObject("body");
                Log.d("jsonObject",bodyJson.toString());

                Type type=new TypeToken<User>(){}.getType();
                User user=JSONUtils.jsonResultType(bodyJson.toString(),type);
                // The account number shown comes from preferences, not from the reply body.
                tvAccountNo.setText(preferences.getString("account_no", ""));
                tvAccountName.setText(user.getAccount_name());
                tvRealName.setText(user.getReal_name());
                tvIdentificationCard.setText(user.getIdentification_card());
                tvMobile.setText(user.getMobile());
                // getStatus turns the status code into a label.
                tv_status.setText(getStatus(user.getStatus()));

                // The same name and mobile number also fill the sliding menu's header labels.
                lbl_set_username.setText(user.getAccount_name());
                lbl_set_mobile.setText(user.getMobile());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Maps a status code to its label. Text that Utils.isNumeric rejects leaves s at 0, which
     * gives 销户. "2" gives 冻结, and any number outside 0 to 4, such as "7", falls to the default 正常.
     */
    private String getStatus(String status) {
        Integer s = 0;
        if (Utils.isNumeric(status)) {
            s = Integer.valueOf(status);
        }
        switch (s) {
            case 0:
                return "销户";
            case 1:
                return "正常";
            case 2:
                return "冻结";
            case 3:
                return "封闭贷方";
            case 4:
                return "封闭借方";

            default:
                return "正常";
        }
    }
}
