/*
 * Shows the payment success screen with its title and can move on to the bill details.
 */
package com.df.sc.ui.activity.main.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPayBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_pay_success);
        initUI();
    }

    private void initUI() {
        setTitleText(R.string.pay_success);
    }

    @Override
    public void onClick(View v) {
        // Finishes after opening the bill, so going back from the bill skips this screen.
        IntentUtils.showActivity(this, PayBillActivity.class);
        finish();
    }
}
