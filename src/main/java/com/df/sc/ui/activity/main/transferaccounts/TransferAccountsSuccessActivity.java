/*
 * Shows the transfer success screen, which TransferAccountsActivity opens after a success code.
 * onCreate sets the layout and then initUI sets the title and makes the bill text open the bill
 * details screen.
 */
package com.df.sc.ui.activity.main.transferaccounts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

/**
 *转账Activity
 *成功界面
 */
public class TransferAccountsSuccessActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_transferaccounts_success);
		initUI();
	}

	private void initUI(){
		setTitleText(R.string.transferaccounts_success);
		TextView tvTransferaccountsBill = (TextView)findViewById(R.id.tvTransferaccountsBill);
		tvTransferaccountsBill.setOnClickListener(this);
	}

	/**
	 * Only tvTransferaccountsBill uses this listener, so every click opens
	 * TransferAccountsBillActivity.
	 */
	@Override
	public void onClick(View v) {
		IntentUtils.showActivity(TransferAccountsSuccessActivity.this, TransferAccountsBillActivity.class);
	}

}
