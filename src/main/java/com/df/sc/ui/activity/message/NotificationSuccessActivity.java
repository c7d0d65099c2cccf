/*
 * Completion screen shown after a confirmed payment, with the success layout, a back button and
 * the completed-payment title.
 */
package com.df.sc.ui.activity.message;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class NotificationSuccessActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_notification_success);
		setTitleText("完成付款");
	}
	

}
