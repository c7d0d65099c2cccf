/*
 * Shows the life-services screen with the standard back-enabled layout and its title. The URL
 * field is only written to the info log in onCreate.
 */
package com.df.sc.ui.activity.life;

import android.os.Bundle;
import android.util.Log;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class LifeActivity extends BaseActivity {
	String URL="https://www.shop.example/wap.php?app=privilege_mer&act=index&cateid=&store_name=&mapp=mall&status=my_nearest";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life);
		setStandardLayoutWithBack(R.layout.activity_life);
		Log.i("动物法",URL);
		initUI();
	}

	protected void initUI() {
		setTitleText("动生活");
	
	}


	protected void initData() {
	
	}

}
