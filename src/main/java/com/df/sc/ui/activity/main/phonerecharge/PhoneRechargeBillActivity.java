/*
 * Shows the recharge bill details layout under its title; the code here adds no listeners and
 * loads no data.
 */
package com.df.sc.ui.activity.main.phonerecharge;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class PhoneRechargeBillActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activtiy_phonerecharge_bill);
		initUI();
	}
	private void initUI(){
		setTitleText(R.string.bill_details);
	}

}
