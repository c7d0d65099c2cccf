/*
 * Shows the bill-details screen: onCreate applies the shared back-button layout, and initUI only
 * sets the title; no data is loaded.
 */
package com.df.sc.ui.activity.main.collectionmoney;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class CollectionMoneyBillActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**使用公共的标题栏*/
		setStandardLayoutWithBack(R.layout.activtiy_collectionmoney_bill);
		initUI();
	}
	private void initUI(){
		setTitleText(R.string.bill_details);
	}
}
