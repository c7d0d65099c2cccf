/*
 * Shows the account-balance screen: its layout with a back button and a title from resources. No
 * data is loaded here.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class AccountBalanceActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_account_balance);
        initUI();
    }

    private void initUI() {
        setTitleText(R.string.account_balance);

    }
}
