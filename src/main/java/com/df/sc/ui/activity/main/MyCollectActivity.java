/*
 * Shows the favourites screen by setting its layout directly rather than through the standard
 * back-enabled layout, then initUI sets the title.
 */
package com.df.sc.ui.activity.main;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class MyCollectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mycollect);
		initUI();
	}

	protected void initUI() {
		setTitleText("收藏");
	}

	protected void initData() {
	
	}
}
