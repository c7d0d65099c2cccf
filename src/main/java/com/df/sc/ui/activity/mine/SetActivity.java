/*
 * Settings screen without a header. One row opens ModifyPasswordActivity to change the login
 * password; the logout button clears the stored account number and closes this screen.
 */
package com.df.sc.ui.activity.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

/**
 * 更多设置
 *
 */

public class SetActivity extends BaseActivity implements View.OnClickListener {
	private Button logoutButon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNoHeaderLayout(R.layout.activity_set);
		initUI();
	}

	private void initUI() {
		LinearLayout llModifyPassword = (LinearLayout) findViewById(R.id.llModifyPassword);
		llModifyPassword.setOnClickListener(this);

		logoutButon = (Button) findViewById(R.id.logoutButon);
		logoutButon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llModifyPassword:
			IntentUtils.showActivity(this, ModifyPasswordActivity.class);// 修改用户登录密码
			break;
		case R.id.logoutButon:// 退出登录，清空用户单号
			// Logout writes an empty account_no rather than removing the key, and commit saves it
			// synchronously before finish closes the screen.
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("account_no", "");
			edit.commit();
			finish();
			break;
		default:
			break;
		}
	}
}
