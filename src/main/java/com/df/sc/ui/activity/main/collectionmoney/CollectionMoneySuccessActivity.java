/*
 * Shows the result after a collection is accepted. It reads the payer and amount extras put in by
 * the collection screen and displays the payer as typed with the amount plus 元.
 */
package com.df.sc.ui.activity.main.collectionmoney;

import android.os.Bundle;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.Arith;

public class CollectionMoneySuccessActivity extends BaseActivity {
	private TextView tv_amount;
	private TextView tv_pay_accno;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_collection_money_success);
		initUI();
		Bundle bundle = getIntent().getExtras();
		String pay_accno = bundle.getString("pay_accno");
		String amount = bundle.getString("amount");
		tv_pay_accno = (TextView) findViewById(R.id.tv_pay_accno);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_pay_accno.setText(pay_accno);
		// Dividing by "1" at scale 2 leaves the yuan value unchanged and only fixes two decimals,
		// e.g. "12.3" shows as 12.30元.
		tv_amount.setText(Arith.div(amount, "1", 2) + "元");
	}
	
	private void initUI() {
		setTitleText("收款单");
	}
}
