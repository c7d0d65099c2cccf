/*
 * Shows the username-change layout with a back header; no views are bound and no input is handled
 * here.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

/**
 * 修改用户名
 *
 */
public class ModifyUserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_modify_user);
	}

}
