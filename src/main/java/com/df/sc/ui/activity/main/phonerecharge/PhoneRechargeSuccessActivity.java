/*
 * Confirms a finished recharge with a success title and, on a click, opens
 * PhoneRechargeBillActivity to show the bill details.
 */
package com.df.sc.ui.activity.main.phonerecharge;

import android.os.Bundle;
import android.view.View;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

public class PhoneRechargeSuccessActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_phonerecharge_success);
		initUI();
	}
	
	private void initUI(){
		setTitleText(R.string.pay_success);
	}
	
	/**
	 * Any click that reaches this method opens the bill screen, whatever view was clicked.
	 */
	@Override
	public void onClick(View v) {
		IntentUtils.showActivity(this, PhoneRechargeBillActivity.class);
	}
	
}
