/*
 * Shows the gesture unlock screen: it masks and displays the saved mobile number, listens to a
 * LockPatternView and checks each finished pattern through LockPatternUtils. Each wrong pattern
 * raises a stored failure count. At four failures the application's timestamp is reset, its home
 * and screen-off receivers are unregistered, and reLoginAction wipes the stored pattern and user
 * data before opening login. A correct pattern resets the timestamp and the count, then opens
 * MainActivity. Messages go into the tips text view with a shake rather than a toast, and back
 * presses do nothing.
 */
package com.df.sc.ui.activity.gesturelock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.df.pay.util.ActivityHelper;
import com.df.pay.util.LockPatternUtils;
import com.df.pay.view.LockPatternView;
import com.df.sc.app.PayApplication;
import com.df.sc.ui.activity.MainActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.mine.GesturesPasswordManagementActivity;
import com.df.sc.util.IntentUtils;

import java.util.List;

/**
 * 手势密码登陆的Activity
 *
 */
public class GoLockByGestureActivity extends Activity implements View.OnClickListener, LockPatternView.OnPatternListener {

    public static final String TAG_DIALOG_GIVE_UP_UNLOCK = "give_up_unlock";
    public static final String TAG_DIALOG_RELOGIN = "tag_dialog_relogin";

    public static final String FORGET_GESTURE = "forgetGesture";
    public static boolean opFLag = true;
    /**
     * Private "SHARE_INFO" store read in onCreate and rewritten in reLoginAction; it holds
     * account_no, mobile and timestamp.
     */
    protected SharedPreferences preferences;
    private LockPatternView lockPatternView;
    private LockPatternUtils lockPatternUtils;
    private TextView tips, tv_phone_number, tv_GesturesPasswordManagement;
    /**
     * Class name passed in the "activity" extra; it is only compared against a literal in
     * onPatternDetected.
     */
    private String mActivityFrom;
    private Animation shake;
    private String account_no, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_lock_by_gesture);
        preferences = this.getSharedPreferences("SHARE_INFO", MODE_PRIVATE);
        tv_phone_number = (TextView) findViewById(R.id.phone_number);
        tips = (TextView) findViewById(R.id.draw_tips);
        tv_GesturesPasswordManagement = (TextView) findViewById(R.id.tv_GesturesPasswordManagement);
        tv_GesturesPasswordManagement.setOnClickListener(this);


        Intent intent = getIntent();
        // Null when the extra is absent, which is harmless because every comparison calls equals
        // on the literal.
        mActivityFrom = intent.getStringExtra("activity");

        //工号
        account_no = preferences.getString("account_no", "");

        mobile = preferences.getString("mobile", "");
        // Keeps the first three and last four characters. For example, "12345678901" has length
        // 11, so replace(3, 7, "****") gives "123****8901".
        if (mobile != null && !mobile.equals("")) {
            // 手机号中间部分用****遮盖
            StringBuilder strBuff = new StringBuilder(mobile);
            mobile = strBuff.replace(3, mobile.length() - 4, "****").toString();
        }

        // An empty string is shown when no mobile number was saved.
        tv_phone_number.setText(mobile);

        /**
         * 逻辑部分
         */
        lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
        lockPatternUtils = new LockPatternUtils(this);
        lockPatternView.setOnPatternListener(this);
        // The failure counter is kept while this screen is recreated, so the four-attempt limit
        // counts every attempt since the last unlock. It restarts at 0 on unlock and in
        // reLoginAction.

        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        //清空时间戳
        preferences.edit().putLong("timestamp", 0L).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_GesturesPasswordManagement:
                Bundle bundle = new Bundle();
                // Class name of the top activity in the current task, normally this screen, handed
                // to the management screen as its "activity" extra.
                String className = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                        .getRunningTasks(1).get(0).topActivity.getClassName();
                bundle.putString("activity", className);
                IntentUtils.showActivity(this, GesturesPasswordManagementActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onPatternStart(int count) {
        // Only logs the stored failure count; the count argument is not used.
        Log.v("lock", "输入4次提示==size" + lockPatternUtils.getCount(getApplicationContext()));
    }

    @Override
    public void onPatternCleared() {


    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<com.df.pay.view.LockPatternView.Cell> pattern) {
        // Stays -1 for patterns with fewer than four points, so none of the result branches run
        // for them.
        int verificationResult = -1;

        //显示手势选择点的两种方法：手势错误，或者密码验证失败
        if (pattern.size() < 4) {//手势选择点小于4个
            // Short patterns are rejected before checkPattern and do not add to the failure count.
            showShortToast("请至少连接四个点");
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        } else {
            // 0 means the pattern does not match and 1 means it matches; any other value is
            // treated as a failure to read the stored pattern.
            verificationResult = lockPatternUtils.checkPattern(pattern);
            if (verificationResult == 0) {
                //密码输入错误

                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // The count is read, incremented and saved, and then read back, so the checks
                // below use the stored value.
                lockPatternUtils.saveCount(getApplicationContext(), lockPatternUtils.getCount(getApplicationContext()) + 1);

                // For example, the third failure leaves the count at 3 and shows one chance left;
                // the fourth makes it 4 and triggers the re-login path.
                if (lockPatternUtils.getCount(getApplicationContext()) >= 4) {
                    //手势密码输入错误四次，手势解锁关闭
                    PayApplication myApplication = (PayApplication) this.getApplication();
                    myApplication.resetTimestamp();
                    myApplication.unRegisterHomeReceiver();
                    myApplication.unRegisterScreenOffReceiver();
                    showShortToast("你已经连续四次手势密码输入错误,手势解锁已经关闭，请重新登陆");
                    reLoginAction();
                } else {

                    // Remaining chances are 4 minus the stored count; after the first failure that
                    // is 4 - 1 = 3.
                    showShortToast("密码错误,还可以输入" + (4 - lockPatternUtils.getCount(getApplicationContext())) + "次机会");
                }

            } else if (verificationResult == 1) {
                //密码验证成功，重置时间戳并跳转界面
                PayApplication myApplication = (PayApplication) this.getApplication();
                myApplication.resetTimestamp();
                // Zeroing here means the next lock starts with a fresh four attempts.
                lockPatternUtils.saveCount(getApplicationContext(), 0);

                if ("com.chinatelecom.bestpayeeclient.activity.main.SplashActivity".equals(mActivityFrom)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                // Removes the lock screen after MainActivity is started, so back from MainActivity
                // does not return to it.
                finish();
            } else {//其他错误
                // Reached for any result other than 0 or 1.
                showShortToast("获取手势密码失败，请到密码管理页面重新设置");
                // The pattern cannot be checked, so the user has to log in again.
                reLoginAction();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // 不用来监听back键
    }

    /**
     * Unlike reLoginAction, this leaves the stored pattern and user data in place. The login
     * screen is started in a new task before ActivityHelper's exitApplication runs.
     */
    protected void reLoginApplication() {

        PayApplication myApplication = (PayApplication) this.getApplication();
        myApplication.resetTimestamp();
        myApplication.unRegisterHomeReceiver();
        myApplication.unRegisterScreenOffReceiver();
        Intent intent = new Intent(this, LoginActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityHelper.getInstance().exitApplication();

    }

    /**
     * 显示短暂的提示信息
     *
     * @param pMsg 提示信息内容
     */
    protected void showShortToast(Object pMsg) {
        // pMsg must not be null because toString is called on it; the red colour stays until other
        // code resets it.
        tips.setTextColor(getResources().getColor(R.color.red_ges));
        tips.setText(pMsg.toString());
        tips.startAnimation(shake);
    }

    /**
     * Removes the stored pattern, its failure count and the saved account, name and mobile, then
     * opens login with an empty "activity" extra and closes this screen.
     */
    protected void reLoginAction() {
        //删除用户密码
        lockPatternUtils.clearLock();
        // The failure count is zeroed together with the pattern, so a newly set pattern starts
        // with four attempts.
        lockPatternUtils.saveCount(getApplicationContext(), 0);
        //清空用户信息
        SharedPreferences.Editor editor = preferences.edit();
        // Values are blanked rather than removed; onCreate treats an empty mobile value as no
        // number.
        editor.putString("account_no", "");
        editor.putString("account_name", "");
        editor.putString("mobile", "");
        //清空时间戳
        editor.putLong("timestamp", 0);
        // commit writes synchronously, so the cleared values are saved before login opens.
        editor.commit();

        Bundle bundle = new Bundle();
        // An empty "activity" extra tells the login screen it was not opened from a named caller.
        bundle.putString("activity", "");
        IntentUtils.showActivity(this, LoginActivity.class, bundle);

        finish();
    }
}
