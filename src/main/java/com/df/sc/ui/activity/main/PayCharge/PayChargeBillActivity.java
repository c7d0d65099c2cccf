/*
 * Opens the payment bill list. When no account number is stored in preferences, it sends the user
 * to the login screen, passing this activity's running name under "activity", and closes itself.
 * Otherwise it adds a header button that leads to the limit screen and shows a single
 * BillFragment(1) page in a ViewPager.
 */
package com.df.sc.ui.activity.main.PayCharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.df.pay.activity.BaseActivity;
import com.df.sc.adapter.BillFragmentAdapter;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.mine.AccountLimitActivity;
import com.df.sc.ui.fragment.BillFragment;
import com.df.sc.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class PayChargeBillActivity extends BaseActivity implements
		View.OnClickListener {
	private ViewPager viewpager_bill;
	private BillFragmentAdapter billAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_pay_charge_bill);
		setTitleText("付款");
		

		
		String account_no = preferences.getString("account_no", "");
		// The empty-string default makes a missing key count as logged out. The return keeps the
		// rest of the setup from running on an activity that is finishing.
		if (account_no == null || account_no.equals("")) {

			Bundle bundle = new Bundle();
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(this, LoginActivity.class, bundle);
			this.finish();
			return;

		}

		setRightTvText("查看限额");
		mTvRight.setOnClickListener(this);

		viewpager_bill = (ViewPager) findViewById(R.id.viewpager_bill);

		// There is only one page, so setCurrentItem(0) below selects the sole fragment.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new BillFragment(1));

		billAdapter = new BillFragmentAdapter(getSupportFragmentManager(),
				fragments);
		viewpager_bill.setAdapter(billAdapter);
		viewpager_bill.setCurrentItem(0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The right header text set in onCreate carries this id, so tapping it opens the limit
		// screen.
		case R.id.tvHeaderRight:
			IntentUtils.showActivity(this, AccountLimitActivity.class);
			break;

		}
	}

}
