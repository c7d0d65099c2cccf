/*
 * Service agreement screen: a titled page with a back control and a WebView that loads an HTML
 * file bundled with the app.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

/**
 * 服务协议
 * 
 */
public class AgreementActivity extends BaseActivity {
	/*****************************************基础属性************************************************/
	private WebView wv_agreement;

	/*****************************************界面初始化*****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_agreement);
		setTitleText("示例钱包服务协议");

		wv_agreement = (WebView) findViewById(R.id.wv_agreement);
		wv_agreement.loadUrl("file:///android_asset/Agreement.html");
	}

}
