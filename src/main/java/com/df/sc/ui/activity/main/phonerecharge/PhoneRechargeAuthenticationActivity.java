/*
 * Shows the pay-password authentication screen with its title from a string resource, and opens
 * SelectPaymentMethodActivity when a click arrives.
 */
package com.df.sc.ui.activity.main.phonerecharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.SelectPaymentMethodActivity;
import com.df.sc.util.IntentUtils;

public class PhoneRechargeAuthenticationActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_paypassword_authentication);
		initUI();
	}

	private void initUI(){
		setTitleText(R.string.pay_password_authentication);
		Button btnNextStep = (Button)findViewById(R.id.btnNextStep);
		btnNextStep.setOnClickListener(this);
	}

	/**
	 * Only btnNextStep is registered here, so a click means that button; it opens payment-method
	 * selection without calling finish.
	 */
	@Override
	public void onClick(View v) {
		IntentUtils.showActivity(this, SelectPaymentMethodActivity.class);
	}

}
