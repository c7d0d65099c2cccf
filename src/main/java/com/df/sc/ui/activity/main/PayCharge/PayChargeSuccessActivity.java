/*
 * Shows the payment success screen titled 付款成功 with a back button, opened after a payment reply
 * with code 0000000.
 */
package com.df.sc.ui.activity.main.PayCharge;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class PayChargeSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_pay_charge_success);
		setTitleText("付款成功");
	}
}
