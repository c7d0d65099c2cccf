/*
 * Shows a sign-in screen that checks the account and password, makes sure a push device token is
 * stored, and sends the login through WebService with the saved key id and public key. The server
 * reply arrives in WSHandler, which decodes it, saves the returned account identifiers to
 * preferences and picks the next screen: pay-password setup when no account number comes back,
 * gesture setup on a user's first login without a stored pattern, or the class named by the
 * "activity" extra. A progress dialog tagged TAG_PROGRESS_LOGIN is shown before each request, and
 * both WSHandler callbacks dismiss it. The two AsyncTask helpers share the single mAsyncTask slot,
 * so starting one cancels whichever task ran before.
 */
package com.df.sc.ui.activity.account;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.df.pay.activity.BaseActivity;
import com.df.pay.activity.HomeActivity;
import com.df.pay.activity.gesturelock.SetGestureActivity;
import com.df.pay.entity.UserInfo;
import com.df.pay.entity.request.parameters.AuthVerify;
import com.df.pay.util.ActivityHelper;
import com.df.pay.util.LockPatternUtils;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.app.Constants;
import com.df.sc.app.PayApplication;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.MainActivity;
import com.df.sc.ui.activity.MyApplication;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.gesturelock.ReSetGestureActivity;
import com.df.sc.util.IntentUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.message.PushAgent;

import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG_PROGRESS_LOGIN      = "Login";              // 登录进度对话框TAG
    private static final String TAG_GIVE_UP_LOGIN       = "give_up_login";      // 放弃登录对话框TAG
    /**
     * Message code the timer posts to mHandler once per tick.
     */
    private static final int    WHAT_TIMER_SHOW         = 0x200;
    /**
     * Request code checked in onActivityResult; a RESULT_OK under this code sends the user to
     * HomeActivity.
     */
    private static final int    FORGET_GESTURE_PSW      =  0x01;                // 忘记手势密码
    private LoginHandler        mHandler;
    private EditText            edtAccount, edtPassword;
    /**
     * Holds at most one running task; each helper cancels the previous value before it stores a
     * new one, and onDestroy and onCancelled cancel it too.
     */
    private AsyncTask<Object, Void, SparseArray<Object>> mAsyncTask;
    private Timer               mTimer;
    private TimerTask           mTimerTask;
    private RelativeLayout relative_NavBar;
    private ImageView img_back;
    private PushAgent mPushAgent;
    /**
     * Filled from MsgBody in WSHandler and then written to preferences under the same key names.
     */
    String account_no, userId,ucid,mobile;  //点击登陆后返回的账户信息

    /**
     * Holds the "forgetGesture" extra; LoginTask only checks it against the literal
     * "forgetGesture" to send the user straight to gesture setup.
     */
    private String flag;
    private String activityCls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused field stays above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        if (intent!=null){
            flag = getIntent().getStringExtra("forgetGesture");
            // The "activity" extra is a class name opened after a successful login. It takes
            // priority over the gesture-setup flows, and is null when the intent has no extras.
            activityCls = intent.getStringExtra("activity");
            System.out.println("传递过来的activityCls:"+activityCls);
        }
        mHandler = new LoginHandler(this);
        initView();
        getRsa();
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        edtAccount = (EditText) findViewById(R.id.txt_user_name);
        edtPassword = (EditText) findViewById(R.id.passwordEdit);
        edtAccount.addTextChangedListener(mAccountWatcher);
        edtAccount.setOnFocusChangeListener(this);
        edtPassword.setOnFocusChangeListener(this);
        relative_NavBar = (RelativeLayout) findViewById(R.id.relative_NavBar);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // Pre-fills the account field from the "account_no" value in the private SHARE_INFO file,
        // with the cursor placed after the last character.
        SharedPreferences shared = getSharedPreferences("SHARE_INFO", MODE_PRIVATE);
        String staffCode = shared.getString("account_no", "");
        if (!TextUtils.isEmpty(staffCode)) {
            edtAccount.setText(staffCode);
            edtAccount.setSelection(staffCode.length());
        }

        findViewById(R.id.loginButon).setOnClickListener(this);
        findViewById(R.id.retrievePassword).setOnClickListener(this);
        findViewById(R.id.regist).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        cancelTask(mAsyncTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButon: {
                // Spaces are removed before validation, so "12 34 5" becomes "12345", which has
                // five characters and fails the six-character minimum.
                String account = Utils.removeAllSpaces(edtAccount.getText().toString());
                String password = Utils.removeAllSpaces(edtPassword.getText().toString());
                String securityCode = "";
                if (TextUtils.isEmpty(account)) {
                    edtAccount.requestFocus();
                    showShortToast(R.string.account_is_empty);
                } else if (TextUtils.isEmpty(password)) {
                    edtPassword.requestFocus();
                    showShortToast(R.string.password_is_empty);
                } else if (password.length() < 6) {
                    edtPassword.requestFocus();
                    showShortToast(R.string.password_is_short);
                } else {
                    // Hides the keyboard only if it is currently attached to the account field, so
                    // the progress dialog is not covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive(edtAccount)) {
                        imm.hideSoftInputFromWindow(edtAccount.getWindowToken(), 0);
                    }
                    // Fills the shared AuthVerify object with the device identifiers and the fixed
                    // verify level "000" and type "0002"; the WebService.Login call below takes
                    // its own arguments instead.
                    mAuthVerify.IMEI = Utils.getDeviceImei(this);
                    mAuthVerify.IMSI = Utils.getDeviceImsi(this);
                    mAuthVerify.PASSWORD = password;
                    mAuthVerify.STAFFCODE = account;
                    mAuthVerify.VERIFYCODE = securityCode;
                    mAuthVerify.VERIFYLEVEL = "000";
                    mAuthVerify.VERIFYTYPE = "0002";
                    mAuthVerify.WIFIMAC = Utils.getDeviceWifiMac(this);
                    //注册并启动消息推送
                    String device_tokens=preferences.getString("DeviceToken","");   //获取deviceToken
                    // Without a stored push token the click ends here, and getPushAgent sends the
                    // login itself once a registration id is available. If no id is available yet,
                    // this click sends no request.
                    if ((device_tokens==null||device_tokens.equals(""))){   //若之前没有保存过deviceToken,则需要重新注册获取一下
                        getPushAgent();
                        return;
                    }
                    String key_id = preferences.getString("keyId", "");
                    String publicKey = preferences.getString("publicKey", "");
                    ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("正在登录...").setTag(TAG_PROGRESS_LOGIN).show();
                    // The reply is handled by WSHandler, which dismisses the dialog shown just
                    // above.
                    WebService.Login(account, device_tokens, password,key_id,publicKey,WSHandler);
                }
            }
            break;
            case R.id.img_back:
                finish();
                break;
            case R.id.regist://注册
                IntentUtils.showActivity(this, RegisterActivity.class);
                // The login screen closes, so returning from registration does not land back here.
                finish();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.txt_user_name:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(edtAccount.getText().toString())) {
                        showShortToast(R.string.account_is_empty);
                    } else if (!Utils.isMobileNO(edtAccount.getText().toString()) && !Utils.isUserName(edtAccount.getText().toString())) {
                        showShortToast("您输入的用户名/手机号有误，请核对后重新输入");
                    }
                }
                break;

            case R.id.passwordEdit:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                        showShortToast(R.string.password_is_empty);
                    } else if (edtPassword.getText().toString().length() < 6) {
                        showShortToast("您输入的登录密码有误，请核对后重新输入");
                    }
                }
                break;
        }

    }

    private void doRequestSecurityCodeTask(String params) {
        // Cancels any earlier task first, so only one task is ever held in mAsyncTask.
        cancelTask(mAsyncTask);
        mAsyncTask = new RequestSecurityCodeTask().execute(params);
    }

    /**
     * Cancels any running timer first so only one schedule is active. The daemon Timer does not
     * keep the process alive, and it posts WHAT_TIMER_SHOW after 500 ms and then every 1000 ms
     * until closeTimer runs.
     */
    private void startTimer(int second) {
        closeTimer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(WHAT_TIMER_SHOW);
            }
        };
        mTimer = new Timer(true);
        mTimer.schedule(mTimerTask, 500, 1000);
    }

    /**
     * Cancelling stops all future ticks; nulling both fields lets startTimer build fresh ones,
     * because a cancelled Timer cannot be scheduled again.
     */
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }

    public void showView(View v) {
        // Accepts null and only writes visibility when it would change.
        if (v!=null&&v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View v) {
        if (v != null && View.GONE != v.getVisibility()) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositiveButtonClicked(String tag, int requestCode) {
        super.onPositiveButtonClicked(tag, requestCode);
        // Confirming the give-up dialog resets the stored "timestamp" to 0 and then exits the
        // whole application through ActivityHelper.
        if (TAG_GIVE_UP_LOGIN.equals(tag)) {
            preferences.edit().putLong("timestamp", 0).commit();
            ActivityHelper.getInstance().exitApplication();
        }
    }

    @Override
    public void onCancelled(String tag, int requestCode) {
        super.onCancelled(tag, requestCode);
        // Dismissing the login progress dialog also cancels the background task it belongs to.
        if (TAG_PROGRESS_LOGIN.equals(tag)) {
            cancelTask(mAsyncTask);
        }
    }

    private AuthVerify mAuthVerify = new AuthVerify();

    private void doLoginTask(AuthVerify parameter) {
        cancelTask(mAsyncTask);
        mAsyncTask = new LoginTask().execute(parameter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the result code and the request code match; any other result leaves
        // the screen open.
        if (resultCode == RESULT_OK && requestCode == FORGET_GESTURE_PSW) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }


    /**
     * 请求验证码异步任务
     */
    private class RequestSecurityCodeTask extends AsyncTask<Object, Void, SparseArray<Object>> {

        @Override
        protected SparseArray<Object> doInBackground(Object... params) {
            SparseArray<Object> sparseArray = new SparseArray<Object>();
            return sparseArray;
        }

        @Override
        protected void onPostExecute(SparseArray<Object> result) {
            super.onPostExecute(result);
            // Reads index 0 as the response code and index 1 as the message. On "000000" it shows
            // the message and starts the timer; any other code is shown with the code in
            // parentheses.
            if (result != null && result.size() > 0) {
                String responseCode = (String) result.get(0);
                String responseContent = (String) result.get(1);

                if ("000000".equals(responseCode)) {
                    showLongToast(responseContent);
                    startTimer(30);
                } else {
                    showLongToast(responseContent + "（" + responseCode + "）");
                }
            }
        }

    }

    /**
     * Static with a SoftReference, so a queued message does not hold a strong reference to the
     * activity through an inner-class pointer.
     */
    private static class LoginHandler extends Handler {

        SoftReference<LoginActivity> reference;

        public LoginHandler(LoginActivity activity) {
            reference = new SoftReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }

    }

    /**
     * 登录异步任务
     */
    private class LoginTask extends AsyncTask<Object, Void, SparseArray<Object>> {

        @Override
        protected SparseArray<Object> doInBackground(Object... params) {
            SparseArray<Object> sparseArray = new SparseArray<Object>();
            return sparseArray;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the dialog is showing while the task
            // works.
            ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("登录中...").setTag(TAG_PROGRESS_LOGIN).show();
        }

        @Override
        protected void onPostExecute(SparseArray<Object> result) {
            super.onPostExecute(result);
            dismissDialogFragment(TAG_PROGRESS_LOGIN);
            // Replaces the stored user with a new UserInfo and saves its staff code under
            // "staff_code" before the result is checked.
            PayApplication.setUserInfo(new UserInfo());
            preferences.edit().putString("staff_code", PayApplication.getUserInfo().getStaffCode()).commit();
            if (result == null && (result.size() <= 0 || isCancelled())) {
                return;
            }
            String responseCode = (String) result.get(0);
            String responseContent = (String) result.get(1);
            if ("000000".equals(responseCode)) {
                preferences.edit().putLong("timestamp", 0).commit();
                // Order of routing after success: a non-empty "activity" class name wins, then the
                // forgetGesture flag, then whether a lock pattern is stored for the current staff
                // code. With a pattern the user goes to MainActivity, without one to gesture
                // setup. Every success path ends with finish().
                if (activityCls!=null && !activityCls.equals("")){
                    try {
                        // Loads the target screen by its fully qualified name; if no such class
                        // exists, the stack trace is printed and no screen is opened.
                        Class cls = Class.forName(activityCls);
                        IntentUtils.showActivity(LoginActivity.this,cls);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    if ("forgetGesture".equals(flag)) {  //进入设置手势密码界面
                        Intent intent = new Intent(LoginActivity.this, SetGestureActivity.class);
                        intent.putExtra("activity", getRunningActivityName());
                        startActivity(intent);
                    } else {
                        LockPatternUtils lpUtils = new LockPatternUtils(getApplicationContext(), getStaffCode());
                        String paternString = lpUtils.getLockPaternString();
                        if (!TextUtils.isEmpty(paternString)) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                                /*进入设置手势密码*/
                            Intent intent = new Intent(LoginActivity.this, SetGestureActivity.class);
                            intent.putExtra("activity", getRunningActivityName());
                            startActivity(intent);
                        }
                    }
                }
                finish();
            }
        }
    }

    /**
     * 输入框改变监听器
     */
    private TextWatcher mAccountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Starts the push service and registers MyApplication's callback. Only on API 11 and above
     * does it read the registration id; if that id is non-empty it copies it to the clipboard,
     * saves it as "DeviceToken" so later clicks skip this step, and sends the same login request
     * as the click handler.
     */
    public void getPushAgent() {// 获取消息推送代理实例
        mPushAgent = PushAgent.getInstance(this);
        // 开启推送并设置注册的回调处理
        mPushAgent.onAppStart();
        mPushAgent.enable(MyApplication.mRegisterCallback);
        if (Build.VERSION.SDK_INT >= 11) {//如果sdk版本在3.0以上，剪切板方法需要这么使用
            String deviceToken = mPushAgent.getRegistrationId();//获取并保存deviceToken
            if (!TextUtils.isEmpty(deviceToken)) {
                ClipboardManager myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(deviceToken);
                System.out.println("deviceToken:"+deviceToken);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("DeviceToken",deviceToken);
                edit.commit();
                /*推送处理*/
                String key_id = preferences.getString("keyId", "");
                String account = Utils.removeAllSpaces(edtAccount.getText().toString());
                String password = Utils.removeAllSpaces(edtPassword.getText().toString());
                String publicKey = preferences.getString("publicKey", "");
                ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("正在登录...").setTag(TAG_PROGRESS_LOGIN).show();
                WebService.Login(account, deviceToken, password,key_id,publicKey,WSHandler);
            }
        }
    }



    /**
     * The login result is read in the overload that receives the raw body string, not in a JSON
     * success callback.
     */
    JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
            dismissDialogFragment(TAG_PROGRESS_LOGIN);
            try {
                // The body is URL-decoded as GBK before it is parsed as JSON; a decode or parse
                // error falls through to the catch at the end, which only prints the trace while
                // the dialog is already dismissed.
                String resString = URLDecoder.decode(responseString, "GBK");
                System.out.println("登陆后返回："+resString);
                JSONObject jsonObject = new JSONObject(resString);
                JSONObject MsgBody = jsonObject.getJSONObject("MsgBody");
                // When MsgBody has a "head" and its resp_code is not "0000000", the call itself
                // failed: the head message is shown and nothing else happens.
                if (MsgBody.has("head")){
                    JSONObject head = MsgBody.getJSONObject("head");
                    if (!head.getString("resp_code").equals("0000000")){//接口调取失败
                        String message = head.getString("message");
                        showLongToast(message);
                        return;
                    }
                }
                if (MsgBody.getString("messageCode").equals("0000000")) { //登录成功
                    account_no = MsgBody.getString("accountNo");
                    userId = MsgBody.getString("userId");
                    ucid = MsgBody.getString("ucid");
                    mobile = MsgBody.getString("mobile");
                    // An empty accountNo means the user has no account yet, so they are sent to
                    // pay-password setup with their user id, mobile and ucid. The second put under
                    // "activity" replaces the empty string with the running activity's name.
                    if (account_no==null||account_no.equals("")){
                        Bundle bundle = new Bundle();
                        bundle.putString("activity","");
                        bundle.putString("user_name",userId);
                        bundle.putString("mobile",mobile);
                        bundle.putString("ucid",ucid);
                        bundle.putString("activity",getRunningActivityName());
                        IntentUtils.showActivity(LoginActivity.this,RegisterSetPayPasswordActivity.class,bundle);
                        finish();
                        return;
                    }
                    // Account identifiers are saved only after the account-number check, so users
                    // sent to pay-password setup have nothing stored here.
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("account_no",account_no);
                    edit.putString("userId",userId);
                    edit.putString("ucid",ucid);
                    edit.putString("mobile",mobile);
                    edit.commit();
                    // The flag key is built per user, e.g. userId "1001" gives "first_login1001".
                    // A missing key defaults to true, and it is set to false before the pattern
                    // check, so the check runs only on that user's first login.
                    if(preferences.getBoolean("first_login"+userId,true)){   //每个用户只在首次登录时检查一次是否设置过手势密码
                        //判断该账号是否设置过手势密码没有就进入设置手势界面
                        preferences.edit().putBoolean("first_login"+userId,false).commit();
                        // The lock pattern is looked up by account number, while the first-login
                        // flag is keyed by userId.
                        LockPatternUtils lockPatternUtils = new LockPatternUtils(LoginActivity.this, account_no);
                        String paternPassword = lockPatternUtils.getLockPaternString();
                        if (paternPassword==null||paternPassword.equals("")){
                            Bundle bundle = new Bundle();
                            // The gesture screen gets the caller's target class when one was
                            // passed in; otherwise it gets this activity's name, so it knows where
                            // to return after setup.
                            if (activityCls!=null&&!activityCls.equals("")){
                                bundle.putString("activity",activityCls);
                            }else {
                                bundle.putString("activity",getRunningActivityName());
                            }
                            bundle.putInt("gesture_mode",Constants.GESTURE_MODIFY);
                            IntentUtils.showActivity(LoginActivity.this,ReSetGestureActivity.class,bundle);
                            finish();
                            return;
                        }
                    }
                    // A successful login also resets "timestamp" to 0 here. If the named class
                    // cannot be loaded, the trace is printed and this screen stays open because
                    // finish() is skipped.
                    if (activityCls!=null&&!activityCls.equals("")){//跳转到传入的页面
                        preferences.edit().putLong("timestamp", 0).commit();
                        try {
                            Class<?> cls = Class.forName(activityCls);
                            IntentUtils.showActivity(LoginActivity.this,cls);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else {
                        finish();
                    }
                } else {
                    // A messageCode other than "0000000" means the server refused the login, and
                    // its message is shown as given.
                    String message = MsgBody.getString("message");
                    showLongToast(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            dismissDialogFragment(TAG_PROGRESS_LOGIN);
            showLongToast(R.string.net_time_out);
        }
    };
}
