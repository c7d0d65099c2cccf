/*
 * Shows the user's coupons on three swipeable tabs (unused, used, expired), kept in step with a
 * row of radio buttons. onCreate sets the layout, then initUI looks up the views, builds the pager
 * adapter and adds one fragment per tab. Each tab gets its own Bundle holding the same feature
 * array. Swiping checks the matching radio button and updates the title, and checking a radio
 * button moves the pager. The feature array comes from a fixed list of ids looked up through
 * BusinessFeatureProvider, with unknown ids dropped and keys packed from 0.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.df.pay.activity.BaseActivity;
import com.df.pay.adapter.MainUiPagerAdapter;
import com.df.pay.entity.BusinessFeature;
import com.df.pay.provider.BusinessFeatureProvider;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.fragment.coupon.ExpiredCouponFragment;
import com.df.sc.ui.fragment.coupon.UnusedCouponFragment;
import com.df.sc.ui.fragment.coupon.UsedCouponFragment;

/**
 * 
 * <br>
 * <b>功能：</b>我的-我的优惠券 <br>
 */
public class DiscountCouponActivity extends BaseActivity {

	public static final int REQUESTCODE_LOCKBYGESTURE = 346;
	public final static String KEY_APPS = "apps";
	public final static String KEY_CURRENT_SELECT = "current_select";
	public final static String KEY_TITLES = "titles";
	public final static String KEY_ACOUNT = "account";
	/**
	 * Key under which initUI stores the feature array in each tab's argument Bundle.
	 */
	public final static String KEY_FRAGMENT_ARGS = "fragment_args";

	private int[] mTitle;
	private ViewPager vpDiscountCoupon;
	private MainUiPagerAdapter mPagerAdapter;
	private RadioGroup rgDiscountCoupon;
	private RadioButton rbUnused, rbHasUsed, rbExpired;
	/**
	 * Feature array handed to every tab; built in initUI only when it is null or empty.
	 */
	private SparseArray<BusinessFeature> mApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initUI, because initUI finds every view through
		// findViewById.
		setStandardLayoutWithBack(R.layout.activity_discount_coupon);
		initUI();
	}

	/**
	 * <B>方法名称：</B>initUI<BR>
	 * <B>概要说明：</B>初始化控件<BR>
	 * <B>参数说明：</B><BR>
	 *
	 * @return void<BR>
	 */
	private void initUI() {
		setTitleText(R.string.my_coupon);
		vpDiscountCoupon = (ViewPager) findViewById(R.id.vpDiscountCoupon);
		rbUnused = (RadioButton) findViewById(R.id.rbUnused);
		rbHasUsed = (RadioButton) findViewById(R.id.rbHasUsed);
		rbExpired = (RadioButton) findViewById(R.id.rbExpired);
		rgDiscountCoupon = (RadioGroup) findViewById(R.id.rgDiscountCoupon);
		// The listener field is already set here, because field initializers run when the object
		// is built, before onCreate.
		rgDiscountCoupon.setOnCheckedChangeListener(onRadioGrouup);
		//  标题数组
		mTitle = new int[] { R.string.n0, R.string.n1, R.string.n2};
		mPagerAdapter = new MainUiPagerAdapter(getSupportFragmentManager(), this);
		// 菜单数据
		if (mApps == null || mApps.size() <= 0) {
			// On a new instance mApps is always null at this point, so the array is always built
			// on the first pass.
			mApps = getAppsBusinessFeatureArray();
		}

		// Tabs take their index from the order of addTab (unused 0, used 1, expired 2); both
		// listeners depend on that order.
		Bundle args = new Bundle();
		args.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(UnusedCouponFragment.class, args);

		args = new Bundle();
		args.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(UsedCouponFragment.class, args);

		args = new Bundle();
		args.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(ExpiredCouponFragment.class, args);

		vpDiscountCoupon.setAdapter(mPagerAdapter);
		vpDiscountCoupon.setOnPageChangeListener(mOnPageChangeListener);
		// The title for the first page is set directly on the next line instead of waiting for
		// onPageSelected.
		vpDiscountCoupon.setCurrentItem(0, true);
		setTitle(mTitle[0]);
	}

	/**
	 * FragmentPagerAdapter的页面切换监听器
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Checking a button fires onCheckedChanged, which asks the pager for the page it
			// already shows, so the two listeners do not loop.
			switch (index) {
			case 0:
				rbUnused.setChecked(true);
				break;
			case 1:
				rbHasUsed.setChecked(true);
				break;
			case 2:
				rbExpired.setChecked(true);
				break;
			}
			// mTitle is indexed by page, so it needs one entry for each tab added in initUI.
			setTitle(mTitle[index]);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private RadioGroup.OnCheckedChangeListener onRadioGrouup = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id that matches no case leaves item at 0 and sends the pager to the first tab.
			// The title is then set by onPageSelected, not here.
			int item = 0;
			switch (checkedId) {
			case R.id.rbUnused:
				item = 0;
				break;
			case R.id.rbHasUsed:
				item = 1;
				break;
			case R.id.rbExpired:
				item = 2;
				break;
			}
			vpDiscountCoupon.setCurrentItem(item, true);
		}
	};

	/**
	 * <B>方法名称：</B>getAppsBusinessFeatureArray<BR>
	 * <B>概要说明：</B>得到应用集合<BR>
	 * <B>参数说明：</B><BR>
	 *
	 * @return SparseArray<BusinessFeature><BR>
	 */
	private SparseArray<BusinessFeature> getAppsBusinessFeatureArray() {
		// Fixed feature ids; any id the provider returns null for is left out of the result.
		String[] array = { "1017", "1018", "1019", "1020", "1021", "1022", "1023" };
		return buildBusinessFeatureArrays(array);
	}

	/**
	 * <B>方法名称：</B>buildBusinessFeatureArrays<BR>
	 * <B>概要说明：</B>生成模块数据<BR>
	 * <B>参数说明：</B><BR>
	 *
	 * @param nameArrays
	 * @return SparseArray<BusinessFeature><BR>
	 */
	private SparseArray<BusinessFeature> buildBusinessFeatureArrays(String[] nameArrays) {
		SparseArray<BusinessFeature> businessFeatureArray = new SparseArray<BusinessFeature>();
		// k counts only the features that were found, so the keys stay dense. If "1018" is
		// unknown, "1019" gets key 1.
		int k = 0;
		for (int i = 0; i < nameArrays.length; i++) {
			BusinessFeature bf = BusinessFeatureProvider.getBusinessFeatureById(nameArrays[i]);
			if (bf != null) {
				businessFeatureArray.put(k++, bf);
			}
		}
		return businessFeatureArray;
	}
}
