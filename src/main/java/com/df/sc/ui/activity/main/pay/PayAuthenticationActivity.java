/*
 * Shows the pay-password authentication screen; its next-step button opens the payment success
 * screen.
 */
package com.df.sc.ui.activity.main.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

public class PayAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_paypassword_authentication);
        initUI();
    }

    private void initUI() {
        setTitleText(R.string.pay_password_authentication);
        Button btnNextStep = (Button) findViewById(R.id.btnNextStep);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, so any view using this listener opens the success screen;
        // only btnNextStep is registered.
        IntentUtils.showActivity(this, PaySuccessActivity.class);
    }
}
