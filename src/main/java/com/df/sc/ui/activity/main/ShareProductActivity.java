/*
 * Shows the share-product screen: onCreate installs the standard back-enabled layout and initUI
 * sets its title. ProductDetailsActivity opens it.
 */
package com.df.sc.ui.activity.main;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class ShareProductActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_shake_product);
		initUI();
	}

	protected void initUI() {
		setTitleText("分享");
	}

	protected void initData() {
	
	}
}
