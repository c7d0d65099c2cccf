/*
 * Screen that only runs the base activity's creation step and sets no layout of its own.
 */
package com.df.pay.activity.myapp;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;

public class BillInquiryActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
