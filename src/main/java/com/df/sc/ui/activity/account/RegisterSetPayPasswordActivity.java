/*
 * Final registration step that submits a pay password together with an SMS code. onCreate reads
 * user_name, mobile and the calling activity name from the extras. onClick validates the form and
 * calls RegisterPayPassword, which posts to WebService.RegisterBindAccount. On success it either
 * stores account details in preferences or reopens LoginActivity, depending on the activity extra.
 * The SMS countdown works as in the login-password screen: getSmsCode starts a Timer whose ticks
 * reach handler on the main thread, and onDestroy cancels the timer.
 */
package com.df.sc.ui.activity.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

//设置支付密码
public class RegisterSetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = RegisterSetPayPasswordActivity.class.getSimpleName();

    private int recLen;// 倒计时剩余秒数
    private Button btnSubmit, btnGetCode;
    private EditText et_new_passwrod, et_confirm_passwrod, et_code;
    private Timer timer;// 计时器
    String user_name;
    String mobile;
    /**
     * Name of the screen that launched this one; compared in RegisterPayPassword against
     * LoginActivity's full class name to choose the success path.
     */
    private String activityCls;
    /**
     * Kept as a field because the success path reads ucid from it or forwards it to LoginActivity.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_register_set_pay_password);
        setTitleText("设置支付密码");
        bundle = getIntent().getExtras();
        user_name = bundle.getString("user_name");
        mobile = bundle.getString("mobile");
        activityCls = bundle.getString("activity");
        et_new_passwrod = (EditText) findViewById(R.id.et_new_passwrod);
        et_confirm_passwrod = (EditText) findViewById(R.id.et_confirm_passwrod);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        et_code = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(this);

        getRsa();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCode:
                getSmsCode();
                break;
            // Same ordered checks as the login-password form, where the first failure shows its
            // toast and nothing is sent; when all pass, submission starts at once with no extra
            // dialog.
            case R.id.btnSubmit:
                if (et_new_passwrod.getText().toString() == null || et_new_passwrod.getText().toString().equals("")) {
                    showLongToast("请输入动付宝登录密码");
                } else if (et_new_passwrod.getText().length() < 6 || et_new_passwrod.getText().length() > 20) {
                    showLongToast("请输入6~20位的动付宝登录密码");
                } else if (et_confirm_passwrod.getText().toString() == null || et_confirm_passwrod.getText().toString().equals("")) {
                    showLongToast("请输入确认密码");
                } else if (!et_confirm_passwrod.getText().toString().equals(et_new_passwrod.getText().toString())) {
                    showLongToast("密码不一致");
                } else if (et_code.getText().toString() == null || et_code.getText().toString().equals("") || et_code.getText().length() < 6) {
                    showLongToast("请输入正确的手机验证码");
                } else {
                    RegisterPayPassword();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止验证码倒计时
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void getSmsCode() {
        // 创建一个Map对象，作为JSONObject的构造参数
        Map<String, String> dataMap = new HashMap<String, String>();
        // 往Map中添加数据
        dataMap.put("authCode", "authCodeValue");
        JSONObject jData = new JSONObject(dataMap);

        // Disabled so the countdown cannot be started twice while it runs.
        btnGetCode.setEnabled(false);
        btnGetCode.setPressed(true);
        timer = new Timer();
        recLen = 60;
        // 60 ticks, one per second, starting one second after the tap.
        timer.schedule(new MyTimeTask(), 1000, 1000);
        // Sent alongside the countdown; the only overridden callback decodes the failure body as
        // GBK and prints it.
        WebService.SendSms(mobile, "temp", "3", mobile, "01", jData.toString(), "0", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    String result = URLDecoder.decode(responseString, "GBK");
                    System.out.println(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void RegisterPayPassword() {
        // keyId and publicKey are inherited fields reloaded from preferences before each submit.
        keyId = preferences.getString("keyId", "");
        publicKey = preferences.getString("publicKey", "");
        //显示等待窗口
        ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("提交注册...").setTag(TAG).show();

        try {
            // The password typed in et_new_passwrod is sent with user_name, keyId, publicKey,
            // mobile and the SMS code; et_confirm_passwrod takes part only in validation.
            WebService.RegisterBindAccount(user_name, et_new_passwrod.getText().toString(), keyId, publicKey, mobile, et_code.getText().toString(), new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dismissDialogFragment(TAG);
                    try {
                        // The raw reply is URL-decoded as GBK and parsed as JSON; MsgBody carries
                        // messageCode, message and, on success, accountNo.
                        String result = URLDecoder.decode(responseString, "GBK");
                        System.out.println("设置支付密码返回：" + result);
                        JSONObject response = new JSONObject(result);
                        JSONObject MsgBody = response.getJSONObject("MsgBody");

                        String system_message = MsgBody.getString("message");
                        if (MsgBody.getString("messageCode").equals("0000000")) {
                            showLongToast("注册成功，请返回登陆");
                            // When launched from LoginActivity, the new accountNo, user_name as
                            // userId, the incoming ucid and the mobile are committed to
                            // preferences. From any other caller, the original extras with
                            // activity cleared are passed on to a new LoginActivity. A null
                            // activity extra throws here and ends in the catch.
                            if (activityCls.equals("com.df.sc.ui.activity.account.LoginActivity")) {
                                String account_no = MsgBody.getString("accountNo");
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("account_no", account_no);
                                editor.putString("userId", user_name);
                                editor.putString("ucid", bundle.getString("ucid"));
                                editor.putString("mobile", mobile);
                                editor.commit();
                            } else {
                                bundle.putString("activity", "");
                                IntentUtils.showActivity(RegisterSetPayPasswordActivity.this, LoginActivity.class, bundle);
                            }
                            // Finishing in both branches returns control to the caller or to the
                            // newly started LoginActivity.
                            RegisterSetPayPasswordActivity.this.finish();
                        } else {
                            showLongToast(system_message);
                        }

                    } catch (Exception e) {
                        // Decoding, parsing, missing-key errors and a null activity extra all end
                        // here with the timeout toast, possibly after the success toast was
                        // already shown.
                        e.printStackTrace();
                        showLongToast(R.string.net_time_out);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // The JSON-object variant only closes the progress dialog.
                    dismissDialogFragment(TAG);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's background thread and only posts a message for handler to act on.
     */
    private class MyTimeTask extends TimerTask {

        @Override
        public void run() {
            // 需要做的事:发送消息
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }

    /**
     * Bound to the main thread when the activity is constructed, so it may update btnGetCode
     * directly.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    btnGetCode.setPressed(true);
                    btnGetCode.setText("重新获取(" + recLen + ")");
                    recLen--;
                    // After the 60th tick recLen is 0: the timer stops and the button is
                    // re-enabled with its original label.
                    if (recLen <= 0) {
                        timer.cancel();
                        btnGetCode.setEnabled(true);
                        btnGetCode.setPressed(false);
                        btnGetCode.setText("获取验证码");
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };
}
