/*
 * Comment-entry screen for a coupon. It sets the title and puts a submit image and "commit" text
 * on the right; this class adds no click handling of its own.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class CoupondCommentActivity extends BaseActivity {

	/*****************************************界面初始化*****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_coupond_comment);
		initUI();
	}

	private void initUI() {
		setTitleText(R.string.want_comment);
		setRightBtnImg(R.drawable.ic_btn_submit);
		setRightTvText(R.string.commit);

	}

}
