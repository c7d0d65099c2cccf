package com.df.sc.ui.activity;

import com.df.pay.activity.BaseActivity;

/**
 * 带公共标题栏的页面基类，子类在 initUI() 中找控件、在 initData() 中准备数据
 */
public abstract class MyBaseActivity extends BaseActivity {

	protected abstract void initUI();

	protected abstract void initData();

}
