/*
 * Shows a mall page inside a WebView. The user's "ucid" from the preferences is appended as a
 * query parameter, and link taps are kept in the same view.
 */
package com.df.sc.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.df.sc.ui.activity.R;
import com.df.sc.util.PublicFunc;

/**   
 * @title 生活频道
 */

public class LifeFragment extends BaseFragment {
  //生活view
    private View LifeView;
    private WebView lifeWebView;
    //生活频道地址
    String URL = "https://www.mall.example/wap.php?mapp=mall&app=default&act=nav";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LifeView = inflater.inflate(R.layout.fragment_life, null);
        // The preferences come from BaseFragment.onCreate, which runs before this method; a
        // missing "ucid" yields an empty value.
        URL = URL+"&ucid=" + preferences.getString("ucid", "");
        initView(LifeView, URL);
        return LifeView;
    }

    private void initView(View view, String URL) {
        lifeWebView = (WebView) view.findViewById(R.id.lifeWebView);
        //WebView的一些属性
        PublicFunc.DefaultWebViewOptions(lifeWebView);
        //加载要显示的地址
        lifeWebView.loadUrl(URL);
        //处理各种通知&请求事件
        lifeWebView.setWebViewClient(new WebViewClient() { 
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Loading the new address here and returning true keeps navigation inside this
                // WebView instead of handing the link to another app.
                view.loadUrl(url);// 在当前的webview中跳转到新的url  
                return true;  
            } 
            @Override  
            public void onPageFinished(WebView view, String url) {  
                super.onPageFinished(view, url);
          
            }              
            @Override  
            public void onPageStarted(WebView view, String url, Bitmap favicon) {  
                super.onPageStarted(view, url, favicon);
           
            }               
           
        });  
    }
}
