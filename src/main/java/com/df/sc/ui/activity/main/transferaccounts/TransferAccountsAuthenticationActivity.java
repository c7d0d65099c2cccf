/*
 * Shows the pay-password authentication layout. onCreate sets the layout with a back control, then
 * initUI sets the title and registers the next-step button, whose tap opens the transfer success
 * screen.
 */
package com.df.sc.ui.activity.main.transferaccounts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

/**
 *转账--更改金额--》转账账户--》转账密码界面
 */
public class TransferAccountsAuthenticationActivity extends BaseActivity implements View.OnClickListener {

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
	 * Only btnNextStep uses this listener, so every click here opens the success screen.
	 */
	@Override
	public void onClick(View v) {
		IntentUtils.showActivity(TransferAccountsAuthenticationActivity.this, TransferAccountsSuccessActivity.class);
	}

}
