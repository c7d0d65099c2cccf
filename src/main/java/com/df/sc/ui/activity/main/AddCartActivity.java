/*
 * Shows the add-to-cart screen: onCreate installs the standard back-enabled layout and initUI sets
 * its title. ProductDetailsActivity opens it.
 */
package com.df.sc.ui.activity.main;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class AddCartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_add_cart);
		initUI();
	}

	protected void initUI() {
		setTitleText("加入购物车");
	}

	protected void initData() {
	
	}
}
