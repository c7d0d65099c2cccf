/*
 * Favourites screen with two tabs. A ViewPager hosting AllRecordFragment and GainRecordFragment is
 * kept in step with two radio buttons. Both fragments get the same SparseArray of BusinessFeature
 * objects, looked up from a fixed set of ids. Swiping a page checks the matching radio button, and
 * checking a button moves the pager. Both paths set the window title from mTitle at the same
 * index.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.df.pay.activity.BaseActivity;
import com.df.pay.adapter.MainUiPagerAdapter;
import com.df.pay.entity.BusinessFeature;
import com.df.pay.provider.BusinessFeatureProvider;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.fragment.integral.AllRecordFragment;
import com.df.sc.ui.fragment.integral.GainRecordFragment;

public class CollectActivity extends BaseActivity {

	/**
	 * Bundle key under which each fragment gets the business-feature array.
	 */
	public static final String KEY_FRAGMENT_ARGS = "fragment_args";
	public static final String KEY_APPS = "apps";
	public static final String KEY_TITLES = "titles";
	public static final String KEY_CURRENT_SELECT = "current_select";
	public static final String KEY_ACOUNT = "account";

	private int[] mTitle;
	private ViewPager vpDiscountCoupon;
	private RadioButton rbUnused, rbHasUsed;
	private RadioGroup rgDiscountCoupon;
	private MainUiPagerAdapter mPagerAdapter;
	private SparseArray<BusinessFeature> mApps;
	public static final int REQUESTCODE_LOCKBYGESTURE = 0x15a;

	/*****************************************界面初始化*****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_collect);
		initUI();
	}

	private void initUI() {
		setTitleText("收藏");

		vpDiscountCoupon = (ViewPager) findViewById(R.id.vpDiscountCoupon);
		rbUnused = (RadioButton) findViewById(R.id.rbUnused);
		rbHasUsed = (RadioButton) findViewById(R.id.rbHasUsed);
		rgDiscountCoupon = (RadioGroup) findViewById(R.id.rgDiscountCoupon);
		rgDiscountCoupon.setOnCheckedChangeListener(onRadioGrouup);

		// The title order must match the tab order of the pager and the page indexes used by
		// both listeners.
		mTitle = new int[] { R.string.n0, R.string.n1, };
		mPagerAdapter = new MainUiPagerAdapter(getSupportFragmentManager(), this);

		// mApps is null on a first run, so the lookup happens; an array that already has entries
		// is kept.
		if (mApps == null || mApps.size() <= 0) {
			mApps = getAppsBusinessFeatureArray();
		}

		Bundle allRecordArgs = new Bundle();
		// Both bundles hold the same array object rather than separate copies.
		allRecordArgs.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(AllRecordFragment.class, allRecordArgs);

		Bundle gainRecordArgs = new Bundle();
		gainRecordArgs.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(GainRecordFragment.class, gainRecordArgs);

		vpDiscountCoupon.setAdapter(mPagerAdapter);
		vpDiscountCoupon.setOnPageChangeListener(mOnPageChangeListener);
		vpDiscountCoupon.setCurrentItem(0, true);

		// Sets the first page's title directly, without waiting for a page-change callback.
		setTitle(mTitle[0]);
	}

	/** ViewPager滑动Listener **/
	private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int index) {
			// Checking a radio button also fires onRadioGrouup, which sets the pager to the page
			// it is already on.
			switch (index) {
			case 0:
				rbUnused.setChecked(true);
				break;
			case 1:
				rbHasUsed.setChecked(true);
				break;
			}
			// Only indexes 0 and 1 exist, matching the two tabs added in initUI.
			setTitle(mTitle[index]);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * 获取应用数据BusinessFeatureArray
	 */
	private SparseArray<BusinessFeature> getAppsBusinessFeatureArray() {
		// Ids that BusinessFeatureProvider cannot resolve are dropped by
		// buildBusinessFeatureArrays.
		String[] featureIds = new String[] { "1017", "1018", "1019", "1020",
				"1021", "1022", "1023" };
		return buildBusinessFeatureArrays(featureIds);
	}

	private SparseArray<BusinessFeature> buildBusinessFeatureArrays(
			String[] featureIds) {
		SparseArray<BusinessFeature> array = new SparseArray<BusinessFeature>();
		BusinessFeature bf = null;
		// k counts only the features found, separately from i, so keys stay dense. For example, if
		// "1018" returns null, "1019" is stored at key 1, and the array ends with 6 entries, keys
		// 0 to 5.
		int k = 0;
		for (int i = 0; i < featureIds.length; ++i) {
			bf = BusinessFeatureProvider.getBusinessFeatureById(featureIds[i]);
			if (bf != null) {
				array.put(k++, bf);
			}
		}
		return array;
	}

	/** 单选监听 */
	private RadioGroup.OnCheckedChangeListener onRadioGrouup = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int item;
			switch (checkedId) {
			case R.id.rbUnused:
				item = 0;
				break;
			case R.id.rbHasUsed:
				item = 1;
				break;

			default:
				// Any other id falls back to the first page.
				item = 0;
				break;
			}

			vpDiscountCoupon.setCurrentItem(item, true);
			setTitle(mTitle[item]);
		}
	};
}
