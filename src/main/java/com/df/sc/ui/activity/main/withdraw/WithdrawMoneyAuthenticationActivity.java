/*
 * Shows the pay-password authentication screen, whose next-step button opens the withdraw success
 * screen. This screen stays open on the back stack.
 */
package com.df.sc.ui.activity.main.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

public class WithdrawMoneyAuthenticationActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_paypassword_authentication);
		initUI();
	}
	private void initUI() {
		setTitleText(R.string.pay_password_authentication);
		Button btnNextStep = (Button)this.findViewById(R.id.btnNextStep);
		btnNextStep.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The only registered listener is btnNextStep, so any click here means "next".
		IntentUtils.showActivity(this, WithdrawMoneySuccessActivity.class);
	}

}
