/*
 * Shows the bill details screen: a standard layout with a back control and a title, with no
 * further behaviour.
 */
package com.df.sc.ui.activity.main.pay;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class PayBillActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activtiy_pay_bill);
        initUI();
    }

    private void initUI() {
        setTitleText(R.string.bill_details);
    }
}
