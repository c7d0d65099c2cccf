/*
 * Shows a static about-us page: inflates its layout inside the base screen with a back button and
 * sets a fixed title.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class AboutUSActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_about_us);
        setTitleText("关于我们");
    }
}
