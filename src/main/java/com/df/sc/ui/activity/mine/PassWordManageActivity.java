/*
 * Password management menu with two rows. One opens ModifyPaymentActivity, and the other opens
 * GesturesPasswordManagementActivity with the current running activity name in its bundle.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

/**
 * 密码管理界面
 *
 */
public class PassWordManageActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_Modify_PayPW;
	private LinearLayout layout_Modify_GesturePW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_pass_word_manage);
		setTitleText("密码管理");

		layout_Modify_PayPW = (LinearLayout) findViewById(R.id.layout_Modify_PayPW);
		layout_Modify_PayPW.setOnClickListener(this);

		layout_Modify_GesturePW = (LinearLayout) findViewById(R.id.layout_Modify_GesturePW);
		layout_Modify_GesturePW.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_Modify_PayPW: // 支付密码
			IntentUtils.showActivity(this, ModifyPaymentActivity.class);
			break;
		case R.id.layout_Modify_GesturePW: // 手势密码
			// Only the gesture screen gets a bundle; its "activity" entry holds whatever
			// getRunningActivityName returns at tap time.
			Bundle bundle = new Bundle();
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(this, GesturesPasswordManagementActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
