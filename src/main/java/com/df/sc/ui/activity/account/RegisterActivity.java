/*
 * Drives the sign-up screen. It collects a user name, mobile number, SMS code, login password and
 * pay password, checks each field as focus leaves it, and submits them all to WebService.Register.
 * When the mobile field loses focus holding a well-formed number, the number is sent to
 * WebService.RegisterMobile, and certain reply codes open a dialog that routes to login or to a
 * password-setup screen. Requesting an SMS code starts a 60-second countdown: a Timer thread posts
 * messages to a main-thread Handler that relabels the button, and the two share timer and recLen,
 * with onDestroy cancelling the timer. Server replies are URL-decoded as GBK, parsed as JSON and
 * judged by MsgBody.messageCode, where "0000000" is treated as success.
 */
package com.df.sc.ui.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.mine.AgreementActivity;
import com.df.sc.util.IntentUtils;
import com.df.sc.widget.CustomDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is the click, focus and checked-change listener for its own views, so each of those
 * callbacks switches on the view id to tell the sources apart.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Every progress dialog here is shown under this tag, and each response callback closes it
     * with dismissDialogFragment(TAG); changing the tag in one place only would leave the dialog
     * open.
     */
    private final String TAG = RegisterActivity.class.getSimpleName();
    // 用户名EditText，
    private EditText et_user_name;
    // 手机号EditText，
    private EditText et_mobile;
    // 验证码EditText，
    private EditText etCode;
    // 密码EditText，
    private EditText etPassword;
    // 确认密码EditText，
    private EditText etConfirmPassword;
    // 支付密码EditText，
    private EditText et_pay_password;
    // 确认支付密码EditText，
    private EditText etConfirmPayPassword;
    // 是否同意协议checkbox
    private CheckBox cbIsAgree;
    // 是否显示密码checkbox
    private CheckBox cbIsShowPW;
    // 获取验证码Button，
    private Button btnGetCode;
    // 下一步Button，
    private Button btnNextStep;

    // 协议
    private TextView tvAgreement1;

    /**
     * Null until the first code request; getSmsCode creates a new Timer for each request, and it
     * is cancelled by the handler when recLen reaches zero or by onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left on the countdown. getSmsCode sets it to 60, and after that it is read and
     * decremented only inside handler on the main thread.
     */
    private int recLen;

    /**
     * Visibility of this clear button is driven by mobileTW, so it shows only while the mobile
     * field has text.
     */
    private ImageView img_del_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_register);
        setTitleText("动付宝注册");
        initUI();
        getRsa();
    }

    private void initUI() {
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        // mobileTW reads img_del_mobile, which is assigned at the end of initUI; attaching a
        // watcher fires nothing, so no text change reaches it before then.
        et_mobile.addTextChangedListener(mobileTW);
        etCode = (EditText) findViewById(R.id.etCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        et_pay_password = (EditText) findViewById(R.id.et_pay_password);
        etConfirmPayPassword = (EditText) findViewById(R.id.etConfirmPayPassword);
        cbIsAgree = (CheckBox) findViewById(R.id.cbIsAgree);
        btnGetCode = (Button) findViewById(R.id.btnGetCode);
        btnNextStep = (Button) findViewById(R.id.btnNextStep);


        // One onFocusChange serves all five fields, which it tells apart by id; the user-name and
        // code fields get no focus listener and are checked only in registerAction.
        et_mobile.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
        et_pay_password.setOnFocusChangeListener(this);
        etConfirmPayPassword.setOnFocusChangeListener(this);


        btnGetCode.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);

        cbIsShowPW = (CheckBox) findViewById(R.id.cbIsShowPW);
        cbIsShowPW.setOnCheckedChangeListener(this);

        // Each pay-password field gets a filter bound to itself, because the filter measures the
        // length of the EditText it holds; setFilters replaces any filter array the layout set.
        et_pay_password.setFilters(new InputFilter[] { new MyInputFilter(et_pay_password) });
        etConfirmPayPassword.setFilters(new InputFilter[] { new MyInputFilter(etConfirmPayPassword) });

        tvAgreement1 = (TextView) findViewById(R.id.tvAgreement1);

        tvAgreement1.setOnClickListener(this);

        img_del_mobile = (ImageView) findViewById(R.id.img_del_mobile);
        img_del_mobile.setOnClickListener(this);
        // Starts hidden because the mobile field is empty when the screen opens; mobileTW takes
        // over from here.
        img_del_mobile.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
        case R.id.et_mobile:
            // Entering the mobile field requires a user name first. If the name is empty, focus
            // and the keyboard go back to the name field; if the name fails Utils.isUserName, only
            // a toast appears and focus stays here.
            if (hasFocus) {
                System.out.println("获得焦点");
                if (et_user_name.getText().toString() == null || et_user_name.getText().toString().equals("") || et_user_name.getText().toString().length() == 0) {
                    showLongToast("请先输入用户名");
                    checkUserNameEditText();
                } else if (!Utils.isUserName(et_user_name.getText().toString())) {
                    showLongToast("您输入的用户名格式有误，请核对后重新输入");
                }
            } else {
                System.out.println("失去焦点");
                // When an empty mobile field loses focus, focus is pulled back to it unless the
                // name field now holds focus. That exception stops the two fields bouncing focus:
                // the empty-name branch above moves focus to the name field, which makes this
                // field lose focus while still empty.
                if (et_mobile.getText().toString() == null || et_mobile.getText().toString().equals("") || et_mobile.getText().toString().length() == 0) {
                    if (!et_user_name.hasFocus()) {
                        showLongToast("请输入手机号");
                        et_mobile.requestFocus();
                    }
                } else if (!Utils.isMobileNO(et_mobile.getText().toString())) {
                    showLongToast("您输入的手机号格式有误，请核对后重新输入");
                } else {
                    // Only a non-empty, well-formed number reaches the server check, and each such
                    // focus loss sends a new request; RegisterCheckMobileHandler closes this
                    // dialog.
                    ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("检验手机号...").setTag(TAG).show();
                    WebService.RegisterMobile(et_mobile.getText().toString(), RegisterCheckMobileHandler);
                }
            }
            break;
        case R.id.etPassword:
            // Login-password rules apply on focus loss only: an empty value or one under 6
            // characters shows a toast, but focus is not pulled back. registerAction repeats the
            // empty and match checks, not the length rule.
            if (!hasFocus) {
                if (etPassword.getText().toString() == null || etPassword.getText().toString().equals("")) {
                    showLongToast("请输入登录密码");
                } else if (etPassword.getText().toString().length() < 6) {
                    showLongToast("您输入的登录密码格式有误，请核对后重新输入");
                }
            }
            break;
        case R.id.etConfirmPassword:
            if (!hasFocus) {
                if (etConfirmPassword.getText().toString() == null || etConfirmPassword.getText().toString().equals("")) {
                    showLongToast("请输入确认密码");
                } else if (etConfirmPassword.getText().toString().length() < 6) {
                    showLongToast("您输入的登录密码格式有误，请核对后重新输入");
                } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                    showLongToast("您两次输入的登录密码不一致，请核对后重新输入");
                }
            }
            break;


        case R.id.et_pay_password:
            if (!hasFocus) {
                if (et_pay_password.getText().toString() == null || et_pay_password.getText().toString().equals("")) {
                    showLongToast("请输入支付密码");
                } else if (et_pay_password.getText().toString().length() < 6) {
                    showLongToast("您输入的支付密码有误，请核对后重新输入");
                }
            }
            break;
        case R.id.etConfirmPayPassword:
            if (!hasFocus) {
                if (etConfirmPayPassword.getText().toString() == null || etConfirmPayPassword.getText().toString().equals("")) {
                    showLongToast("请输入确认支付密码");
                } else if (etConfirmPayPassword.getText().toString().length() < 6) {
                    // As with the login pair, the match against et_pay_password is tested only
                    // after the confirmation passes the empty and length checks.
                    showLongToast("您输入的确认支付密码有误，请核对后重新输入");
                } else if (!et_pay_password.getText().toString().equals(etConfirmPayPassword.getText().toString())) {
                    showLongToast("您两次输入的支付密码不一致，请核对后重新输入");
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Caps a pay-password field at 6 characters; a longer paste keeps only the characters that
     * fit. Each instance checks the EditText it was built with, so each field needs its own filter.
     */
    public class MyInputFilter implements InputFilter {
        private EditText editText;

        public MyInputFilter(EditText editText) {
            this.editText = editText;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Once the field already holds 6 characters, returning an empty string keeps any new
            // text out.
            if (editText.getText().toString().length() >= 6) {
                return "";
            }
            // Otherwise the incoming text is trimmed to the room left. For example, a field
            // holding 4 characters and a 5-character paste gives 4 + 5 > 6, so source[start, start
            // + 2) is kept. The room is measured from the current length, without subtracting the
            // dend - dstart characters being replaced.
            if (editText.getText().length() + end - start > 6) {
                return source.subSequence(start, start + 6 - editText.getText().length());
            }
            return source;
        }
    }

    private void checkUserNameEditText() {
        et_user_name.setFocusable(true);
        et_user_name.setFocusableInTouchMode(true);
        et_user_name.requestFocus();

        // SHOW_IMPLICIT asks for the soft keyboard as a request that the input method may decline,
        // not as a forced show.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is made focusable first so that requestFocus can succeed.
        imm.showSoftInput(et_user_name, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnNextStep:// 下一步
            registerAction();
            break;
        case R.id.tvAgreement1:// 遵守.《动付宝协议》
            IntentUtils.showActivity(this, AgreementActivity.class);
            break;
        case R.id.btnGetCode:// 获取验证码
            getSmsCode();
            break;
        case R.id.img_del_mobile://清除手机号
            // Clearing the text fires mobileTW, which hides this button again.
            et_mobile.setText("");
            break;

        default:
            break;
        }
    }

    @Override
    public void onLeftBtnClick(View view) {
        // Leaves for LoginActivity with an empty "activity" extra and finishes this screen, the
        // same route onBackPressed takes.
        Bundle b = new Bundle();
        b.putString("activity", "");
        IntentUtils.showActivity(this, LoginActivity.class, b);
        finish();
    }

    @Override
    public void onBackPressed() {
        Bundle b = new Bundle();
        b.putString("activity", "");
        IntentUtils.showActivity(this, LoginActivity.class, b);
        finish();
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止验证码倒计时
        if (timer != null) {
            // Cancelling stops the timer thread from posting further ticks to handler once the
            // screen is gone.
            timer.cancel();
        }
        super.onDestroy();
    }

    /** 用户注册事件 */
    private void registerAction() {
        // Checks run in a fixed order and only the first failure is reported. The SMS code must be
        // at least 6 characters, the passwords only non-empty and matching, and the agreement box
        // is checked last. When everything passes it goes straight to regist, which sends the code
        // together with the other fields.
        if (et_user_name.getText().toString() == null || et_user_name.getText().toString().equals("")) {
            showLongToast("请输入用户名");
        } else if (!Utils.isUserName(et_user_name.getText().toString())) {
            showLongToast("您输入的用户名格式有误，请核对后重新输入");
        } else if (et_mobile.getText().toString() == null || et_mobile.getText().toString().equals("")) {
            showLongToast("请输入手机号");
        } else if (!Utils.isMobileNO(et_mobile.getText().toString())) {
            showLongToast("您输入的手机号格式有误，请核对后重新输入");
        } else if (etCode.getText().toString() == null || etCode.getText().toString().equals("")) {
            showLongToast("请输入验证码");
        } else if (etCode.getText().toString().length() < 6) {
            showLongToast("您输入的验证码有误，请核对后重新输入");
        } else if (etPassword.getText().toString() == null || etPassword.getText().toString().equals("")) {
            showLongToast("请输入登录密码");
        } else if (etConfirmPassword.getText().toString() == null || etConfirmPassword.getText().toString().equals("")) {
            showLongToast("请输入确认密码");
        } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            showLongToast("您两次输入的登录密码不一致，请核对后重新输入");
        } else if (et_pay_password.getText().toString() == null || et_pay_password.getText().toString().equals("")) {
            showLongToast("请输入支付密码");
        } else if (etConfirmPayPassword.getText().toString() == null || etConfirmPayPassword.getText().toString().equals("")) {
            showLongToast("请输入确认支付密码");
        } else if (!et_pay_password.getText().toString().equals(etConfirmPayPassword.getText().toString())) {
            showLongToast("您两次输入的支付密码不一致，请核对后重新输入");
        } else if (cbIsAgree.isChecked() == false) {
            showLongToast("请阅读并同意《动付宝服务协议》");
        }
        else {
            regist();
        }
    }

    /** 验证短信 */
    private void CheckSms() {
        // Sends the typed code to WebService.CheckSms. A decoded messageCode of "0000000"
        // continues into regist; any other code shows the server's message. A decoding or parsing
        // exception is only printed, so the user gets no toast.
        ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("验证短信验证码...").setTag(TAG).show();
        WebService.CheckSms(et_mobile.getText().toString(), "temp", "3", etCode.getText().toString(), new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissDialogFragment(TAG);
                try {
                    String s = java.net.URLDecoder.decode(responseString, "GBK");
                    System.out.println(s);
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject MsgBody = jsonObject.getJSONObject("MsgBody");
                    String messageCode = MsgBody.getString("messageCode");
                    if (!messageCode.equals("0000000")) {
                        String message = MsgBody.getString("message");
                        showLongToast(message);
                    } else {
                        regist();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 注册 */
    private void regist() {

        // Both values fall back to an empty string when not stored in preferences; they are passed
        // to WebService.Register alongside the field texts as typed.
        keyId = preferences.getString("keyId", "");
        publicKey = preferences.getString("publicKey", "");

        ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("提交注册...").setTag(TAG).show();

        try {

            // The user name text is passed in both the first and fourth positions; "1" and the
            // trailing "" are fixed arguments.
            WebService.Register(et_user_name.getText().toString(), et_mobile.getText().toString(), "1", et_user_name.getText().toString(), keyId, etPassword.getText().toString(),
                    et_pay_password.getText().toString(), etCode.getText().toString(), publicKey, "", new JsonHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            dismissDialogFragment(TAG);
                            try {
                                String str = java.net.URLDecoder.decode(responseString, "GBK");
                                System.out.println(str);

                                JSONObject jsonObject = new JSONObject(str);

                                JSONObject MsgBody = jsonObject.getJSONObject("MsgBody");

                                String message = MsgBody.getString("message");
                                String messageCode = MsgBody.getString("messageCode");

                                // On success the screen shows a toast and finishes without opening
                                // LoginActivity, so the user returns to the activity below it in
                                // the back stack.
                                if (messageCode.equals("0000000")) {

                                    showLongToast("注册成功，请返回登陆");
                                    finish();
                                } else {
                                    showLongToast(message);
                                }
                            } catch (Exception e) {
                                // Any decoding or parsing failure is reported with the
                                // net_time_out string.
                                e.printStackTrace();
                                showLongToast(R.string.net_time_out);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            dismissDialogFragment(TAG);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 获取短信验证码 */
    private void getSmsCode() {
        // An empty number sends focus back to the mobile field; a malformed one only shows a
        // toast. Neither starts the countdown.
        if (et_mobile.getText().toString() == null || et_mobile.getText().toString().equals("") || et_mobile.getText().toString().length() == 0) {
            showLongToast("请输入手机号");
            et_mobile.requestFocus();
        } else if (!Utils.isMobileNO(et_mobile.getText().toString())) {
            showLongToast("您输入的手机号格式有误，请核对后重新输入");
        } else {
            // 生成json串，格式：{"authCode"："authCodeValue" }
            Map<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put("authCode", "authCodeValue");
            JSONObject authCode = new JSONObject(jsonMap);
            // The button is disabled and the countdown started before the request goes out, and
            // neither depends on the reply; the SendSms callback below only logs the decoded body.
            btnGetCode.setEnabled(false);
            btnGetCode.setPressed(true);
            timer = new Timer();
            recLen = 60;
            // The first tick comes after one second, then one per second, so 60 ticks pass before
            // the handler re-enables the button.
            timer.schedule(new MyTimeTask(), 1000, 1000);
            // The mobile number is passed twice; "temp", "3", "01" and "0" are fixed arguments.
            WebService.SendSms(et_mobile.getText().toString(), "temp", "3", et_mobile.getText().toString(), "01", authCode.toString(), "0", new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        String s = java.net.URLDecoder.decode(responseString, "GBK");
                        System.out.println(s);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
        case R.id.cbIsShowPW:// 是否显示密码
            if (isChecked) {// 显示密码
                // Only the two login-password fields are toggled; the pay-password fields keep
                // whatever transformation the layout gives them.
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {// 不显示
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            break;
        default:
            break;
        }

    }

    TextWatcher mobileTW = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable e) {
            // Visibility follows emptiness after every edit, including setText("") from the clear
            // button and from the dialog's cancel button.
            if (et_mobile.getText().toString().length() == 0) {
                img_del_mobile.setVisibility(View.INVISIBLE);
            } else {
                img_del_mobile.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    /** 获取验证码按钮倒计时 */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This Handler is created on the main thread together with the activity, so these
            // updates run there even though ticks come from the Timer thread. Each tick shows
            // recLen and then decrements it: "(60)" on the first tick, "(1)" on the sixtieth. At
            // that point recLen hits 0, so the timer is cancelled and the button is re-enabled
            // with the plain label.
            switch (msg.what) {
            case 1:
                btnGetCode.setPressed(true);
                btnGetCode.setText("重新获取(" + recLen + ")");
                recLen--;
                if (recLen <= 0) {
                    timer.cancel();
                    btnGetCode.setEnabled(true);
                    btnGetCode.setPressed(false);
                    btnGetCode.setText("重新获取");
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the Timer's own thread, so it only posts message 1 to handler and never touches
     * views itself.
     */
    private class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /** 手机验证异步回调函数 */
    JsonHttpResponseHandler RegisterCheckMobileHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            dismissDialogFragment(TAG);
            try {
                // The reply body arrives in this String callback, is URL-decoded as GBK, and is
                // then parsed as JSON.
                String s = java.net.URLDecoder.decode(responseString, "GBK");
                System.out.println("验证手机号返回:" + s);
                JSONObject jsonObject = new JSONObject(s);
                JSONObject MsgBody = jsonObject.getJSONObject("MsgBody");
                String message = MsgBody.getString("message");
                String messageCode = MsgBody.getString("messageCode");
                // Only the three codes below open RegisterDialog; "0000000" and any other code
                // leave the user on this screen with no message.
                if (!messageCode.equals("0000000")) {
                    if (messageCode.equals("PA11037")) { // 该手机号已经注册，要求登录
                        RegisterDialog("您已注册过动付宝，请直接登录", messageCode);
                    } else if (messageCode.equals("PA11035")) { // 已注册其他产品，跳转到设置支付密码页面
                        RegisterDialog("您已注册过动付其他产品，请直接登录。登录后，需设置支付密码", messageCode);
                    } else if (messageCode.equals("PA11036")) {
                        RegisterDialog("您已注册过动付宝微信版，请设置登录密码后，直接登录", messageCode);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // In the JSON variant the dialog is closed and the net_time_out string is shown.
            dismissDialogFragment(TAG);
            showLongToast(R.string.net_time_out);
        }
    };

    /**
     * 手机号已注册提示框。
     */
    @SuppressWarnings("deprecation")
    private void RegisterDialog(String message, final String messageCode) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);

        String btn_ok = "确定";
        String btn_cel = "取消";
        // Button labels come from the same three codes that RegisterMobile's handler passes in;
        // any other code would keep the "确定" default.
        if (messageCode.equals("PA11037"))
            btn_ok = "马上登录";
        else if (messageCode.equals("PA11035"))
            btn_ok = "马上设置";
        else if (messageCode.equals("PA11036"))
            btn_ok = "马上设置";
        builder.setPositiveButton(btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The positive button always carries the typed user name and mobile. For PA11035
                // and PA11036 the "activity" extra is overwritten with getRunningActivityName(),
                // while PA11037 keeps the empty value. Each matched branch finishes this screen.
                Bundle b = new Bundle();
                b.putString("activity", "");
                b.putString("user_name", et_user_name.getText().toString());
                b.putString("mobile", et_mobile.getText().toString());
                if (messageCode.equals("PA11037")) {
                    IntentUtils.showActivity(RegisterActivity.this, LoginActivity.class, b);
                    finish();
                } else if (messageCode.equals("PA11035")) {
                    b.putString("activity", getRunningActivityName());
                    IntentUtils.showActivity(RegisterActivity.this, RegisterSetPayPasswordActivity.class, b);
                    finish();
                } else if (messageCode.equals("PA11036")) {
                    b.putString("activity", getRunningActivityName());
                    IntentUtils.showActivity(RegisterActivity.this, RegisterSetLoginPasswordActivity.class, b);
                    finish();
                }
            }
        });

        builder.setNegativeButton(btn_cel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling clears the mobile number, and mobileTW then hides the clear button as
                // well.
                et_mobile.setText("");
            }
        });
        builder.create().show();
    }

}
