/*
 * Shows the withdraw bill details screen, with only a layout and a title.
 */
package com.df.sc.ui.activity.main.withdraw;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class WithdrawMoneyBillActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activtiy_withdraw_money_bill);
		initUI();
	}
	private void initUI() {
		setTitleText(R.string.bill_details);
		
	}
	

}
