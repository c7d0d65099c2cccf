/*
 * Gesture-password settings for the account number stored in preferences. onCreate builds the
 * views, creates a LockPatternUtils for that account, and stores the lock state as off when no
 * pattern is saved. It then shows the stored state on the ib_open toggle, and onResume shows it
 * again whenever the screen comes back. Both clicks start another screen with this activity's name
 * and GESTURE_MODIFY. Tapping the toggle opens ReSetGestureActivity when no pattern exists and
 * OnOffGestureActivity otherwise.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.LockPatternUtils;
import com.df.sc.app.Constants;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.gesturelock.OnOffGestureActivity;
import com.df.sc.ui.activity.gesturelock.ReSetGestureActivity;
import com.df.sc.util.IntentUtils;

/**
 * 
 * <br>
 * <b>功能：</b>手势密码管理 <br>
 */
public class GesturesPasswordManagementActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layout_ModifyGestures;
    private ImageButton ib_open;
    private String account_no;

    private LockPatternUtils lockPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_gestures_password_management);
        // initUI runs before lockPattern exists; this works because it only finds views and sets
        // listeners. It must run before ib_open is used at the end of onCreate.
        initUI();
        // With no saved account the empty string is passed on as the account number.
        account_no = preferences.getString("account_no", "");
        lockPattern = new LockPatternUtils(this, account_no);
        String password = lockPattern.getLockPaternString();
        // Without a saved pattern the on state is set to false, so the toggle cannot appear on
        // when there is no pattern.
        if(password == null||password.equals("")){
            lockPattern.saveGesture_onState(this, false);
        }
        ib_open.setSelected(lockPattern.getGesture_onState(GesturesPasswordManagementActivity.this));
    }

    /**
     * <B>方法名称：</B>initUI<BR>
     * <B>概要说明：</B>初始化控件<BR>
     * <B>参数说明：</B><BR>
     *
     * @return void<BR>
     */
    private void initUI() {
        setTitleText(R.string.gestures_password_management);
        layout_ModifyGestures = (LinearLayout) findViewById(R.id.layout_ModifyGestures);
        layout_ModifyGestures.setOnClickListener(this);
        ib_open = (ImageButton) findViewById(R.id.ib_open);
        ib_open.setOnClickListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so the state is applied twice on
        // first display. Later calls pick up changes made on the gesture screens.
        ib_open.setSelected(lockPattern.getGesture_onState(GesturesPasswordManagementActivity.this));
    }
    /* (非 Javadoc)
     * <p>Title: onClick</p>
     * @param v
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.layout_ModifyGestures://修改手势密码
            Bundle bundle = new Bundle();
            // The caller's name goes under the "activity" key, the same key used by the other
            // navigations here.
            bundle.putString("activity", getRunningActivityName());
            bundle.putInt("gesture_mode", Constants.GESTURE_MODIFY);
            IntentUtils.showActivity(this, ReSetGestureActivity.class,bundle);
            break;
        case R.id.ib_open://开启手势密码
            String pw = lockPattern.getLockPaternString();
            // TextUtils.isEmpty is true for both null and "", matching the check in onCreate.
            if(TextUtils.isEmpty(pw)){
                Bundle bundle1 = new Bundle();
                bundle1.putString("activity", getRunningActivityName());
                bundle1.putInt("gesture_mode", Constants.GESTURE_MODIFY);
                IntentUtils.showActivity(this, ReSetGestureActivity.class,bundle1);
            }else{
                Bundle bundle1 = new Bundle();
                bundle1.putString("activity", getRunningActivityName());
                bundle1.putInt("gesture_mode", Constants.GESTURE_MODIFY);
                IntentUtils.showActivity(this, OnOffGestureActivity.class,bundle1);
            }
            break;
        }
    }
}
