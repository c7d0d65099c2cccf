/*
 * Shows the bill details screen that the transfer success screen opens; it sets only the layout
 * with a back control and the title, and loads no data.
 */
package com.df.sc.ui.activity.main.transferaccounts;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

/**
 * 转账成功--查看账单--》账单明细界面
 */
public class TransferAccountsBillActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activtiy_transferaccounts_bill);
		initUI();
	}

	private void initUI(){
		setTitleText(R.string.bill_details);
	}
	
}
