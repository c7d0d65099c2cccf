/*
 * Lets a user who arrives with user_name and mobile extras finish registration by choosing a login
 * password and a pay password. onCreate wires the form and builds a dialog holding a
 * GridPasswordView. onClick validates the form and opens that dialog, onChanged mirrors each typed
 * pay password into password, and the dialog's confirm button calls RegisterPassword to send
 * everything to WebService.Register. Requesting an SMS code starts a 60-second Timer whose ticks
 * reach handler on the main thread, which counts down on btnGetCode. The timer field is shared by
 * getSmsCode, handler and onDestroy, which cancels it when the screen closes.
 */
package com.df.sc.ui.activity.account;

import android.app.AlertDialog;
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
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.util.IntentUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

//设置登录密码
public class RegisterSetLoginPasswordActivity extends BaseActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {

    private final String TAG = RegisterSetLoginPasswordActivity.class.getSimpleName();

    /**
     * Set to 60 by getSmsCode and decremented once per handler tick after its value has been shown
     * on btnGetCode.
     */
    private int recLen;// 倒计时剩余秒数
    private Button btnSubmit, btnGetCode;
    private EditText et_new_passwrod, et_confirm_passwrod, et_code;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private AlertDialog picker_dialog;
    private AlertDialog.Builder picker_builder;
    private Button btn_confirm;
    private Button btn_cancel;
    private View dia_view;
    private View picker_view;
    private GridPasswordView gpv_normal;
    /**
     * Replaced by each getSmsCode call; cancelled by handler when the count reaches zero, or by
     * onDestroy.
     */
    private Timer timer;// 计时器
    /**
     * Latest pay password typed into the dialog's GridPasswordView, kept in step by onChanged;
     * null until the user types.
     */
    private String password;
    String user_name;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_register_set_login_password);
        setTitleText("设置登陆密码");
        // Assumes the launching intent carries extras; both values are later passed to SendSms and
        // Register.
        Bundle bundle = getIntent().getExtras();
        user_name = bundle.getString("user_name");
        mobile = bundle.getString("mobile");

        et_new_passwrod = (EditText) findViewById(R.id.et_new_passwrod);
        et_confirm_passwrod = (EditText) findViewById(R.id.et_confirm_passwrod);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        et_code = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(this);

        // The dialog is built once here and reused: each valid submit shows it again and clears
        // the grid instead of creating a new dialog.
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

        getRsa();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCode:// 获取验证码
                getSmsCode();
                break;
            // Checks run in order and only the first failing one shows a toast, e.g. a 5-character
            // password stops at the 6~20 length check even if the confirmation and code are also
            // wrong.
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
                    // Clearing the grid drops any earlier input, and forcing focus sends typing
                    // straight into the grid.
                    dialog.show();
                    gpv_normal.clearPassword();
                    gpv_normal.forceInputViewGetFocus();
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            // Confirm does not close the dialog itself; RegisterPassword first validates password
            // and returns early if it is too short.
            case R.id.btn_confirm:
                RegisterPassword();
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

    @Override
    public void onChanged(String psw) {
        // Fires on each change, so password holds the grid's current text when confirm is pressed.
        password = psw;
    }

    @Override
    public void onMaxLength(String psw) {

    }

    private void getSmsCode() {
        // 创建一个Map对象，作为JSONObject的构造参数
        Map<String, String> dataMap = new HashMap<String, String>();
        // 往Map中添加数据
        dataMap.put("authCode", "authCodeValue");
        JSONObject jData = new JSONObject(dataMap);

        // Disabling the button first stops a second tap from starting another Timer while the
        // countdown runs.
        btnGetCode.setEnabled(false);
        btnGetCode.setPressed(true);
        timer = new Timer();
        recLen = 60;
        // First tick after one second, then every second; starting from 60, the label goes from
        // 重新获取(60) down to 重新获取(1) over 60 ticks.
        timer.schedule(new MyTimeTask(), 1000, 1000);
        // The request is sent alongside the countdown; only the string failure callback is
        // overridden, and it just decodes the body as GBK and prints it, so the countdown runs
        // whatever the reply.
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

    private void RegisterPassword() {
        // Null, empty or shorter-than-6 pay passwords show a toast and send nothing, leaving the
        // dialog open for another try.
        if (password == null || password.equals("") || password.length() < 6) {
            showLongToast("请输入正确的支付密码");
            return;
        }
        // keyId and publicKey are inherited fields, reloaded from preferences right before each
        // submit.
        keyId = preferences.getString("keyId", "");
        publicKey = preferences.getString("publicKey", "");
        //显示等待窗口
        ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("提交注册...").setTag(TAG).show();

        try {
            // Sends user_name twice, the mobile, the login password from et_new_passwrod, the pay
            // password from the dialog and the SMS code, together with keyId and publicKey.
            WebService.Register(user_name, mobile, "1", user_name, keyId, et_new_passwrod.getText().toString()
                    , password, et_code.getText().toString(), publicKey, "", new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The reply body arrives here as a raw string; it is URL-decoded as GBK and
                    // parsed as JSON whose MsgBody object holds messageCode and message.
                    dismissDialogFragment(TAG);
                    try {
                        String result = URLDecoder.decode(responseString, "GBK");
                        System.out.println(result);
                        JSONObject response = new JSONObject(result);
                        JSONObject MsgBody = response.getJSONObject("MsgBody");

                        String system_message = MsgBody.getString("message");
                        // messageCode 0000000 takes the success path: open LoginActivity with an
                        // empty activity extra and finish this screen; any other code shows the
                        // server's message.
                        if (MsgBody.getString("messageCode").equals("0000000")) {
                            showLongToast("注册成功，请返回登陆");
                            Bundle bundle = new Bundle();
                            bundle.putString("activity", "");
                            IntentUtils.showActivity(RegisterSetLoginPasswordActivity.this, LoginActivity.class, bundle);
                            RegisterSetLoginPasswordActivity.this.finish();
                        } else {
                            showLongToast(system_message);
                        }

                    } catch (Exception e) {
                        // Any decoding, parsing or missing-key error lands here and is reported
                        // with the network timeout toast.
                        e.printStackTrace();
                        showLongToast(R.string.net_time_out);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // The JSON-object variant only closes the progress dialog; no message is
                    // shown.
                    dismissDialogFragment(TAG);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message; the button is changed in
     * handler.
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
     * Created with the no-argument constructor while the activity is being constructed, so
     * handleMessage runs on the main thread, where the views may be touched.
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
