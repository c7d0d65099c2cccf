package com.df.pay.activity.gesturelock;

import com.df.sc.ui.activity.gesturelock.ReSetGestureActivity;

/**
 * 设置手势密码（即 ReSetGestureActivity）
 */
public class SetGestureActivity extends ReSetGestureActivity {
}
