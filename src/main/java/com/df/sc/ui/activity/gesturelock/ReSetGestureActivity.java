/*
 * Runs the gesture-pattern setup for the account stored in preferences. If a pattern is already
 * saved, the user must redraw it first (step 1); then they draw a new pattern twice (step 2)
 * before it is stored. onCreate reads the caller's class name and the gesture mode from the
 * intent, and picks the starting step. onPatternDetected then moves through the steps, with
 * LockPatternUtils holding both the saved pattern and a pending first draw. When the flow succeeds
 * or the user goes back, goPrimaryPage either finishes or reopens the caller by class name.
 */
package com.df.sc.ui.activity.gesturelock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.LockPatternUtils;
import com.df.pay.util.ValueUtil;
import com.df.pay.view.LockPatternView;
import com.df.pay.view.LockPatternView.Cell;
import com.df.pay.view.LockPatternView.DisplayMode;
import com.df.sc.app.Constants;
import com.df.sc.ui.activity.MainActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ReSetGestureActivity extends BaseActivity implements View.OnClickListener,LockPatternView.OnPatternListener{

	/**
	 * mActivityFrom is the fully qualified class name passed in the "activity" extra;
	 * onBackPressed and goPrimaryPage branch on it.
	 */
	private String account_no,paternPassword,mActivityFrom;
	
	private LockPatternUtils lockPatternUtils;
	private LockPatternView lockPatternView;
	private TextView tips,resetPatten;
	/**
	 * 1 means the old pattern must be verified, 2 means a new pattern is being drawn; onCreate
	 * sets it and onPatternDetected moves it from 1 to 2.
	 */
	private int step = 0;
	private final static int TO_CONFIRM_GESTURE = 1;
	public LinearLayout setting_preview;
	private TextView tv_phone_number;
	private String  mobile ;
	private int gesture_mode;//1:正常的设置手势 2:修改手势 
	public static final String TAG_DIALOG_GIVE_UP_SET_GESTURE = "give_up_set_gesture";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_re_set_gesture);
		setTitleText("手势密码管理");
		account_no = preferences.getString("account_no", "");
		tv_phone_number = (TextView) findViewById(R.id.phone_number);
		mobile =preferences.getString("mobile", "");
		
		// Masks the middle digits: for "12345678901" the span from index 3 up to length-4 (7)
		// becomes "****", giving "123****8901".
		if(mobile!=null&&!mobile.equals("")){
			StringBuilder builder = new StringBuilder(mobile); 
			builder.replace(3, mobile.length()-4, "****");
			mobile = builder.toString();
		}
		
		tv_phone_number.setText(mobile);

		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			mActivityFrom = bundle.getString("activity");
			gesture_mode = bundle.getInt("gesture_mode");
			System.out.println("mActivityFrom:"+mActivityFrom);
		}
		
		tips = (TextView) findViewById(R.id.draw_tips);
		resetPatten = (TextView) findViewById(R.id.tv_resetpatten);
		resetPatten.setOnClickListener(this);
		lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
		lockPatternUtils = new LockPatternUtils(this, account_no);
		lockPatternView.setOnPatternListener(this);
		paternPassword = lockPatternUtils.getLockPaternString();
		// A saved pattern forces verification first; with none, the flow starts straight at
		// drawing a new one.
		if(paternPassword != null && !paternPassword.equals("")){
			step = 1;
		}else{
			step = 2;
		}
		
		TipsText();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A pending first draw left from before the pause is discarded, so the user must start the
		// two-draw confirmation again.
		if (!ValueUtil.isEmpty(lockPatternUtils.getResetLockPaternString())) {
			lockPatternUtils.clearResetLock();
			cleanPreviewViews();
			tips.setTextColor(Color.WHITE);
			TipsText();
		}
	}
	
	/**
	 * Asks for the old pattern only in modify mode when one is saved; every other case asks the
	 * user to set a pattern.
	 */
	private void TipsText(){
		switch(gesture_mode){
		case Constants.GESTURE_MODIFY:
			if(paternPassword != null && !paternPassword.equals("")){
				tips.setText("请输入原手势密码");
			}else{
				tips.setText("设置手势密码");
			}
	   		break;
		default:
			tips.setText("设置手势密码");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The splash and login callers ignore back, the management screen uses normal back, and
		// any other caller goes through goPrimaryPage.
		if("com.chinatelecom.bestpayeeclient.activity.main.SplashActivity".equals(mActivityFrom)){
			//点击返回键无反应
		}else if("com.df.sc.ui.activity.account.LoginActivity".equals(mActivityFrom)){
			//点击返回键无反应
		}else if("com.df.sc.ui.activity.mine.GesturesPasswordManagementActivity".equals(mActivityFrom)){
			super.onBackPressed();
		}else{
			goPrimaryPage();
		}
	}
	
	/**
	 * For no caller, or for the management or login screen, the activity just finishes. Otherwise
	 * it resets "timestamp" to 0 and starts the caller's class by reflection; if that class can't
	 * be found, the stack trace is printed and this screen stays open.
	 */
	public void goPrimaryPage(){
		if(mActivityFrom == null || mActivityFrom.equals("") || mActivityFrom.equals("com.df.sc.ui.activity.mine.GesturesPasswordManagementActivity") || mActivityFrom.equals("com.df.sc.ui.activity.account.LoginActivity")){
			finish();
		}else{
    			preferences.edit().putLong("timestamp", 0).commit();
  		      try {
  		    	  Class mClass = Class.forName(mActivityFrom);
  		    	  IntentUtils.showActivity(ReSetGestureActivity.this, mClass);
  		    	  finish();
  		      } catch (ClassNotFoundException e) {
  				e.printStackTrace();
  			}
		}
	}

	private View[][] mPreviewViews = new View[3][3];
	private void initPreviewViews() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_resetpatten:
			/* 重新绘制的监听事件 */
			lockPatternUtils.clearResetLock();
	        lockPatternView.clearPattern();
	        cleanPreviewViews();
	        tips.setTextColor(Color.WHITE);
	        tips.setText("绘制解锁图案");
	        resetPatten.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	private void cleanPreviewViews() {
	}
	private void updatePreviewViews() {
	}

	@Override
	public void onPatternStart(int size) {
		// Cancels any queued clear so it can't wipe the pattern now being drawn.
		lockPatternView.removeCallbacks(mClearPatternRunnable);
		
		// A result of 0 from comparing the last detected pattern with the pending draw switches
		// the red mismatch tip back to a white redraw prompt.
		int result = lockPatternUtils.checkResetPattern(mChosenPattern);
		if(result == 0){
			tips.setTextColor(Color.WHITE);
			tips.setText("重新绘制");
		}
		resetPatten.setVisibility(View.GONE);
	}
	
	private List<Cell> mChosenPattern = null;
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            lockPatternView.clearPattern();
        }
    };

	@Override
	public void onPatternCleared() {
		lockPatternView.removeCallbacks(mClearPatternRunnable);
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// Keeps its own list of the drawn cells for onPatternStart to compare on the next draw.
		mChosenPattern = new ArrayList<Cell>(pattern);
		Animation shake = AnimationUtils.loadAnimation(ReSetGestureActivity.this, R.anim.shake);
		int result;
		// A pattern of fewer than four cells is rejected without changing the step, so the user
		// simply draws again.
		if(pattern.size()<4){
			showLongToast("请至少连接四个点");
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
		}else{
			if(step == 1){
				// 0 means the drawing does not match the saved pattern and the step stays 1; any
				// other result moves on to drawing the new pattern.
				result = lockPatternUtils.checkPattern(pattern);
				if(result == 0){
					lockPatternView.setDisplayMode(DisplayMode.Wrong);
					tips.setTextColor(getResources().getColor(R.color.red_ges));
					tips.setText("原密码不正确");
					tips.startAnimation(shake);
					resetPatten.setVisibility(View.VISIBLE);
				}else{
					step = 2;
					tips.setText("请输入新手势密码");
				}
			}else if(step == 2){
				// Three outcomes follow. 0 is a mismatch with the first draw. -1 stores this
				// drawing as the first draw and asks for a repeat. Anything else means both draws
				// agree.
				result = lockPatternUtils.checkResetPattern(pattern);
				if(result == 0){
					lockPatternView.setDisplayMode(DisplayMode.Wrong);
					tips.setTextColor(getResources().getColor(R.color.red_ges));
					tips.setText("您两次绘制密码不一致，请重新绘制");
					tips.startAnimation(shake);
					resetPatten.setVisibility(View.VISIBLE);
				}else if(result == -1){
					lockPatternUtils.saveResetLockPattern(pattern);
					updatePreviewViews();
					lockPatternView.clearPattern();
					tips.setText("请重复绘制一遍");
				}else{
					// On success the pattern is stored, the pending draw is cleared, and the
					// first-setup flag is turned off. The result is set to OK, "timestamp" is
					// reset, and the gesture lock is switched on.
					lockPatternUtils.saveLockPattern(pattern);
					lockPatternUtils.clearResetLock(); 
					lockPatternUtils.saveIsSetFirst(getApplicationContext(), false);
					showLongToast("设置成功！如忘记手势密码可通过登录验证进行密码重置");
					setResult(RESULT_OK);
    				preferences.edit().putLong("timestamp", 0).commit();
					lockPatternUtils.saveGesture_onState(this, true);
					// A splash-screen caller continues to MainActivity; all other callers go
					// through goPrimaryPage.
					if("com.chinatelecom.bestpayeeclient.activity.main.SplashActivity".equals(mActivityFrom)){
						Intent intent = new Intent(this,MainActivity.class);
						this.startActivity(intent);
						finish();
					}else{
						goPrimaryPage();
					}
				}
				
			}
		}
	}
}
