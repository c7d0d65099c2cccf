/*
 * Base activity for screens: on creation it registers itself with ActivityHelper, caches the
 * PayApplication singleton and opens the private "SHARE_INFO" preferences that getStaffCode reads.
 * Title setters and getCustomTitle act only once a subclass has assigned mCustomTitle. Custom
 * toasts go through showCustomToast, whose static state is shared by all activities and drops a
 * repeat of the same text until ToastHandler resets it a second later. The dialog callbacks are
 * empty so subclasses can override them, and reLoginApplication clears session state and restarts
 * at the login screen.
 */
package com.df.pay.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.df.pay.util.ActivityHelper;
import com.df.pay.util.ValueUtil;
import com.df.pay.view.CustomToast;
import com.df.pay.view.dialog.ISimpleDialogCancelListener;
import com.df.pay.view.dialog.ISimpleDialogListener;
import com.df.sc.app.PayApplication;
import com.df.sc.ui.activity.account.LoginActivity;

public class CommonActivity extends Activity implements ISimpleDialogListener, ISimpleDialogCancelListener {

    protected SharedPreferences preferences;
    protected PayApplication application;
    protected View mCustomActionBar;
    protected TextView mCustomTitle;
    protected ImageView mGoBack;
    protected Spinner mSpinner;
    /**
     * One Toast per activity instance, reused by showToast so each call changes text and duration
     * rather than creating a new Toast.
     */
    private Toast mToast;
    /**
     * 是否显示 
     */
    private static Boolean isShowToast = false;
    /**
     * Handler 执行完毕前，之前显示的内容。
     */
    static String lastContent = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().pushActivity(this);
        application = PayApplication.getInstance();
        preferences = getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    /**
     * Overloads rather than overrides Activity.setTitle(CharSequence), so a String argument only
     * updates the custom title and is ignored while mCustomTitle is null.
     */
    public void setTitle(String title) {
        if (null != mCustomTitle) {
            mCustomTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (null != mCustomTitle) {
            mCustomTitle.setText(getString(resId));
        }
    }

    protected void showToast(int resId, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(this, resId, duration);
        } else {
            mToast.setText(resId);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    protected void showShortToast(Object pMsg) {
        CustomToast toast = new CustomToast(getApplicationContext(), pMsg, Toast.LENGTH_SHORT);
        showCustomToast(toast);
    }

    protected void showLongToast(Object pMsg) {
        CustomToast toast = new CustomToast(getApplicationContext(), pMsg, Toast.LENGTH_LONG);
        showCustomToast(toast);
    }

    /**
     * Compares the text after ValueUtil.sNull with lastContent. Example: showShortToast("A") twice
     * in quick succession shows one toast, because the first sets lastContent to "A" and schedules
     * a reset, and the second matches and is dropped. A different text inside that window is shown
     * and schedules its own reset, and the earlier reset then clears lastContent first.
     */
    private void showCustomToast(CustomToast toast) {
        isShowToast = true;
        if (ValueUtil.equals(lastContent, ValueUtil.sNull(toast.getContent()))) {
            isShowToast = false;
        }
        if (isShowToast) {
            lastContent = ValueUtil.sNull(toast.getContent());
            toast.show();
            new ToastHandler().sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Static, so it keeps no reference to the activity. The no-argument Handler binds to the
     * calling thread's Looper, so showCustomToast must run on a thread that has one.
     */
    private static class ToastHandler extends Handler {

        public ToastHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isShowToast = true;
            lastContent = "-1";
        }
    }

    /**
     * Asks ActivityManager for the single most recent task and returns its top activity's class
     * name. get(0) assumes the list is not empty.
     */
    public String getRunningActivityName() {

        return ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity
                .getClassName();
    }

    protected String getStaffCode() {
        return preferences.getString("staff_code", "");
    }

    protected String getCustomTitle() {
        return mCustomTitle != null ? mCustomTitle.getText().toString() : "";
    }

    @Override
    public void onPositiveButtonClicked(String tag, int requestCode) {

    }

    @Override
    public void onNegativeButtonClicked(String tag, int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(String tag, int requestCode) {

    }

    @Override
    public void onCancelled(String tag, int requestCode) {

    }

    /**
     * Clears the timestamp and both receivers on the application, and starts LoginActivity in a
     * new task before ActivityHelper.exitApplication closes the tracked activities.
     */
    protected void reLoginApplication() {
        PayApplication app = (PayApplication) getApplication();
        app.resetTimestamp();
        app.unRegisterHomeReceiver();
        app.unRegisterScreenOffReceiver();
        PayApplication.getUserInfo();
        Intent intent = new Intent(CommonActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityHelper.getInstance().exitApplication();
    }

    /**
     * Only a RUNNING task is cancelled, with interruption allowed; null, pending or finished tasks
     * are left alone.
     */
    protected void cancelTask(AsyncTask<?, ?, ?> asyncTask) {
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
    }

}
