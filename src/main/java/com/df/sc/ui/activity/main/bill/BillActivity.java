/*
 * Shows the bill screen with two tabs. Page 0 holds BillFragment(1) under the not-finished label,
 * and page 1 holds TradesFragment(0) under the finished label. Users with no stored account number
 * are sent to login and this screen closes. Tapping a label and swiping a page both go through
 * switchingTab, which swaps the tab background and label styles and moves the pager, so label and
 * page stay in step.
 */
package com.df.sc.ui.activity.main.bill;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.adapter.BillFragmentAdapter;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.fragment.BillFragment;
import com.df.sc.ui.fragment.TradesFragment;
import com.df.sc.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class BillActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String TAG = BillActivity.class.getSimpleName();
	private ViewPager viewpager_bill;
	private BillFragmentAdapter billAdapter;
	/**
	 * Mirrors the selected tab: false for page 0 and true for page 1. It is set only in onCreate
	 * and switchingTab.
	 */
	private boolean isFinish;
	private TextView lbl_bill_finish, lbl_bill_not_finish;
	private ImageView img_bill_tab_bg;
	private int currIndex; // 当前页卡编号
	private int offset; // 动画图片偏移量
	private int bmpW; // 动画图片宽度

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_bill); 
		setTitleText("账单");
		
		String account_no = preferences.getString("account_no", "");
		// This is the same login gate as the payment bill screen. The current activity name goes
		// to login under "activity", and the return skips the view setup.
		if (account_no == null || account_no.equals("")) {

			Bundle bundle = new Bundle();
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(this, LoginActivity.class, bundle);
			this.finish();
			return;

		}

		lbl_bill_not_finish = (TextView) this
				.findViewById(R.id.lbl_bill_not_finish);
		lbl_bill_finish = (TextView) this.findViewById(R.id.lbl_bill_finish);
		img_bill_tab_bg = (ImageView) this.findViewById(R.id.img_bill_tab_bg);

		lbl_bill_not_finish.setOnClickListener(this);
		lbl_bill_finish.setOnClickListener(this);

		isFinish = false;

		viewpager_bill = (ViewPager) findViewById(R.id.viewpager_bill);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new BillFragment(1));
		fragments.add(new TradesFragment(0));

		billAdapter = new BillFragmentAdapter(getSupportFragmentManager(),
				fragments);
		viewpager_bill.setAdapter(billAdapter);
		viewpager_bill.setCurrentItem(0);
		// Swipes report back through this listener so the labels follow the page.
		viewpager_bill.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.lbl_bill_not_finish: {
			this.switchingTab(false);
			break;
		}

		case R.id.lbl_bill_finish: {
			this.switchingTab(true);
			break;
		}

		}
	}

	/**
	 * The active label gets style bill_title_0 and the other gets bill_title_1, with bill_left or
	 * bill_right as the tab background.
	 */
	public void switchingTab(boolean isFinish) {
		this.isFinish = isFinish;
		if (!isFinish) {
			img_bill_tab_bg.setImageResource(R.drawable.bill_left);
			lbl_bill_not_finish.setTextAppearance(getApplicationContext(),
					R.style.bill_title_0);
			lbl_bill_finish.setTextAppearance(getApplicationContext(),
					R.style.bill_title_1);
			// When a swipe led here, the pager is already on this page. ViewPager ignores
			// setCurrentItem to the current item, so onPageSelected does not fire again and no
			// loop forms.
			viewpager_bill.setCurrentItem(0);

		} else {
			img_bill_tab_bg.setImageResource(R.drawable.bill_right);
			lbl_bill_not_finish.setTextAppearance(getApplicationContext(),
					R.style.bill_title_1);
			lbl_bill_finish.setTextAppearance(getApplicationContext(),
					R.style.bill_title_0);

			viewpager_bill.setCurrentItem(1);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		private int one = offset * 2 + bmpW;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("arg0:" + position);
			currIndex = position;
			// Positions other than 0 and 1 fall through with no change to the tabs.
			switch (currIndex) {
			case 0: {
				switchingTab(false);
				break;

			}
			case 1: {
				switchingTab(true);
				break;

			}
			}

		}

	}

}
