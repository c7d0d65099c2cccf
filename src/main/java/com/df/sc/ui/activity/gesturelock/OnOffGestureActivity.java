/*
 * Lets the user confirm their current gesture to switch the gesture lock on or off. A
 * LockPatternUtils built with the saved account_no checks each drawn pattern. A match flips that
 * user's on/off state, clears the saved timestamp, returns RESULT_OK and closes. A mismatch marks
 * the drawing wrong and shows a reset link; clicking it clears any reset pattern, the drawn
 * pattern and the 3x3 preview dots. The back key leaves only when the "activity" extra names the
 * gesture management screen.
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
import com.df.sc.ui.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的关闭开启界面
 *
 */
public class OnOffGestureActivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener
{
	private static final int TO_CONFIRM_GESTURE = 1;
	public static final String TAG_DIALOG_GIVE_UP_SET_GESTURE = "give_up_set_gesture";
	private LockPatternView lockPatternView;
	private LockPatternUtils lockPatternUtils;
	private TextView tips , resetPatten;
	public LinearLayout setting_preview ;
	private int gesture_mode ;
	private String paternPassword ;
	private String account_no ;
	/**
	 * Indexed [row][column], matching the Cell getRow and getColumn values used in
	 * updatePreviewViews.
	 */
	private View[][] mPreviewViews = new View[3][3];
	private String mActivityFrom;

	/**
	 * Copy of the last detected pattern, or null before any pattern; onPatternStart compares it
	 * against the reset pattern.
	 */
	protected List<LockPatternView.Cell> mChosenPattern = null;

   @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_on_off_gesture);
		// preferences comes from BaseActivity, and account_no must be read before it is passed to
		// LockPatternUtils below.
		account_no = preferences.getString("account_no","");
		Intent intent = getIntent();
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			mActivityFrom = bundle.getString("activity");
			// Bundle.getInt returns 0 when "gesture_mode" is absent.
			gesture_mode = bundle.getInt("gesture_mode");
			System.out.println("mActivityFrom:"+mActivityFrom);
		}
		setting_preview = (LinearLayout) findViewById(R.id.gesturepwd_setting_preview);
		   tips = (TextView) findViewById(R.id.draw_tips);
		   resetPatten = (TextView) findViewById(R.id.tv_resetpatten);
		   resetPatten.setOnClickListener(this);
		   
		   // The preview views must be looked up before cleanPreviewViews or updatePreviewViews
		   // touch the array.
		   initPreviewViews();
		   
		   //逻辑部分		 
		   lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);  
		   lockPatternUtils = new LockPatternUtils(this,account_no);
		   lockPatternView.setOnPatternListener(this);
		   paternPassword = lockPatternUtils.getLockPaternString();
	}
   @Override
protected void onResume() {
	super.onResume();
	//存在待重置的手势密码时，清除并恢复提示
	if (!ValueUtil.isEmpty(lockPatternUtils.getResetLockPaternString())) {
		lockPatternUtils.clearResetLock();
		cleanPreviewViews();
		tips.setTextColor(Color.WHITE);
		tips.setText("验证手势密码");		
	}
}
	@Override
	public void onBackPressed() 
	{	   
	  
		// Comparing on the literals tolerates a null mActivityFrom. Any value other than the
		// management screen, including null, leaves back without effect.
		if("com.chinatelecom.bestpayeeclient.activity.main.SplashActivity".equals(mActivityFrom))
		{
			// 不用来监听back键
			return;
		}
		else if("com.df.sc.ui.activity.account.LoginActivity".equals(mActivityFrom))
		{
			// 不用来监听back键
			return;
		}
		else if(("com.df.sc.ui.activity.mine.GesturesPasswordManagementActivity").equals(mActivityFrom)) 
		{
			super.onBackPressed();
		}
		else
		{
			return;
		}
	}


	/**
	 * 设置3x3的手势小点
	 */
	private void initPreviewViews() {
		mPreviewViews[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
		mPreviewViews[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
		mPreviewViews[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
		mPreviewViews[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
		mPreviewViews[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
		mPreviewViews[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
		mPreviewViews[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
		mPreviewViews[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
		mPreviewViews[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_resetpatten:
			lockPatternUtils.clearResetLock();
			lockPatternView.clearPattern();//还要调用函数，用以刷新底层的界面
			cleanPreviewViews();//清除预览的手势小点
			tips.setTextColor(Color.WHITE);
			tips.setText("绘制解锁图案");
			resetPatten.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	private void cleanPreviewViews()
	{
		for(int i = 0 ; i < 9 ; i++)
		{
			// Visits each of the nine cells once, with i % 3 as the first index and i / 3 as the
			// second; for example, i = 5 gives [2][1]. Order does not matter, since every cell
			// gets the same background.
			mPreviewViews[i%3][i/3].setBackgroundResource(R.drawable.gesture_create_grid_bg);
		}
	}
	/**
	 * 更新手势Bottons
	 */
	private  void updatePreviewViews() {
	        // Nothing is marked before the first detected pattern.
	        if (mChosenPattern != null) {
	            for (LockPatternView.Cell cell : mChosenPattern) 
	            {
	                mPreviewViews[cell.getRow()][cell.getColumn()].setBackgroundResource(R.drawable.gesture_create_grid_selected);
	            }
	      }
	}

	/**
	 * Cancelled whenever a new drawing starts or the pattern clears, so a pending clear cannot
	 * wipe a fresh drawing.
	 */
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			lockPatternView.clearPattern();
		}
	};
	
	@Override
	public void onPatternStart(int count) {
		lockPatternView.removeCallbacks(mClearPatternRunnable);
      //与上一次绘制的手势密码进行比较
		int VerificationResult = lockPatternUtils.checkResetPattern(mChosenPattern);
		if(VerificationResult == 0){
			tips.setTextColor(Color.WHITE);
			tips.setText("重新绘制");
		}
		// The reset link is hidden as soon as a new drawing starts.
		resetPatten.setVisibility(View.GONE);

	    }

	@Override
	public void onPatternCleared() {

		lockPatternView.removeCallbacks(mClearPatternRunnable);

	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

	}

	/**
      * 绘制完成后验证手势密码
      */
	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) 
	{
		int VerificationResult = -1;
	   // Stored as a new list even for short patterns, so the next onPatternStart compares against
	   // this drawing.
	   mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern); 
	   // Loaded on each detection and used only by the mismatch branch.
	   Animation shake = AnimationUtils.loadAnimation(OnOffGestureActivity.this, R.anim.shake);
	     if (pattern.size() < 4)//手势选择点小于4个
		 {
		 showShortToast("请至少连接四个点");
		 lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);		
		 }
	    	else
	    	{
	    		 // 0 means mismatch and -1 means an error; any other value counts as success.
	    		 VerificationResult = lockPatternUtils.checkPattern(pattern) ;
	    		 if (VerificationResult == 0 ) 	    		    
	    		 {
	    			 //密码输入错误
	    			 lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
	    			 tips.setTextColor(getResources().getColor(R.color.red_ges));
	    			 tips.setText("您的手势密码不一致，请重新绘制");
	    			 tips.startAnimation(shake);
	    			resetPatten.setVisibility(View.VISIBLE);
	    		 }
	    		 else if (VerificationResult == -1 )
	    		 {
	    			 // The display mode and the tip colour are left as they were.
	    			 tips.setText("验证手势密码出错");
	    		 }
	    		 else
	    		 {		    			
					   String newPaterPassword = LockPatternUtils.patternToString(pattern); 
					   showShortToast("设置成功！");
	    			   // Reports success to a caller that started this screen for a result.
	    			   setResult(RESULT_OK);
		    		   //清空时间戳
		    		   preferences.edit().putLong("timestamp", 0).commit();
		    			//将该用户对应的手势密码开关状态取反
		    			lockPatternUtils.saveGesture_onState(OnOffGestureActivity.this, !lockPatternUtils.getGesture_onState(OnOffGestureActivity.this));
	    			   // Closes only after the state has been flipped and the timestamp cleared.
	    			   finish();
	    		 }
	    	}	
	
	   
	}
}
