/*
 * Shows the withdraw success screen after the server accepts a withdrawal. A click handler opens
 * the bill details and closes this screen.
 */
package com.df.sc.ui.activity.main.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

public class WithdrawMoneySuccessActivity extends BaseActivity implements View.OnClickListener{

	private TextView tvWithdrawMoneyBill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_withdrawmoney_success);
		initUI();
	}
	private void initUI() {
		setTitleText(R.string.withdraw_money_success);
	}
	@Override
	public void onClick(View v) {
		IntentUtils.showActivity(this, WithdrawMoneyBillActivity.class);
		// Finishing means Back from the bill screen skips this success page.
		finish();
	}

}
