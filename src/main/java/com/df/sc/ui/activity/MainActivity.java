package com.df.sc.ui.activity;

import com.df.pay.activity.HomeActivity;

/**
 * 主界面：首页、生活、我的三个标签页（即 HomeActivity）
 */
public class MainActivity extends HomeActivity {
}
