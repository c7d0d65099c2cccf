/*
 * Shows four payment checkboxes and enforces a single choice itself. Every box reports to
 * onCheckedChanged, which unchecks the other boxes when one is checked.
 */
package com.df.sc.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.df.pay.activity.BaseActivity;

/**
 * 选择支付方式：四种方式单选，勾选一种即取消其余各种
 */
public class SelectPaymentMethodActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private CheckBox[] cbPayments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_select_payment);
		setTitleText(R.string.select_payment);
		cbPayments = new CheckBox[] { (CheckBox) findViewById(R.id.checkBox1), (CheckBox) findViewById(R.id.cb2),
				(CheckBox) findViewById(R.id.cb3), (CheckBox) findViewById(R.id.cb4) };
		for (CheckBox cb : cbPayments) {
			cb.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check starts the clearing. The setChecked(false) calls re-enter this method with
		// isChecked false and stop there. Unchecking the selected box leaves no box checked.
		if (isChecked) {
			for (CheckBox cb : cbPayments) {
				if (cb != buttonView) {
					cb.setChecked(false);
				}
			}
		}
	}
}
