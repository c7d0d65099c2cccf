/*
 * Screen for setting the login password; it only sets the layout with a back button and the title
 * text, and has no handlers.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

/**
 * 
 * <br>
 * <b>功能：</b>我的-设置登录密码 <br>
 */
public class ModifyPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_modify_password);
		setTitleText("设置登录密码");
	}
}
