/*
 * Shows a web page inside the app, with the title and the URL taken from the launching intent's
 * extras.
 */
package com.df.sc.ui.activity.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.PublicFunc;

/**
 * 商城网页：标题取 extra "title"，网页地址取 extra "web_url"，页内的链接仍在本页打开
 */
public class ShopActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_shop);
		// The intent must carry extras, because getExtras() returns null when it has none.
		Bundle extras = getIntent().getExtras();
		setTitleText(extras.getString("title"));
		webView = (WebView) findViewById(R.id.webView);
		PublicFunc.DefaultWebViewOptions(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link in this WebView and returning true keeps navigation in this
				// page instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(extras.getString("web_url"));
	}

}
