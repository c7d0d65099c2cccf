/*
 * Shows the user's points history on four swipeable tabs (all, gained, used, expired), kept in
 * step with a radio group. initUI sets up the views and gives each of the four fragments its own
 * Bundle holding the same feature array. Swiping checks the matching radio button and sets the
 * title. Checking a radio button moves the pager and sets the title itself. The feature array is
 * built from a fixed id list through BusinessFeatureProvider, with unknown ids dropped and keys
 * packed from 0.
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
import com.df.sc.ui.fragment.integral.AllRecordFragment;
import com.df.sc.ui.fragment.integral.GainRecordFragment;
import com.df.sc.ui.fragment.integral.PastRecordFragment;
import com.df.sc.ui.fragment.integral.UseRecordFragment;

/**
 * 
 * <br>
 * <b>功能：</b>我的-积分 <br>
 */
public class IntegralActivity extends BaseActivity {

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
	private ViewPager vpIntegral;
	private MainUiPagerAdapter mPagerAdapter;
	private RadioGroup rgIntegral;
	private RadioButton rbAllRecord, rbGainRecord, rbUseRecord, rbPastRecord;
	/**
	 * Feature array passed to every tab; built in initUI only when it is null or empty.
	 */
	private SparseArray<BusinessFeature> mApps;
	private SparseArray<BusinessFeature> mAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, which finds all views by id.
		setStandardLayoutWithBack(R.layout.activity_integral);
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
		setTitleText("积分");
		vpIntegral = (ViewPager) findViewById(R.id.vpIntegral);
		rbAllRecord = (RadioButton) findViewById(R.id.rbAllRecord);
		rbGainRecord = (RadioButton) findViewById(R.id.rbGainRecord);
		rbUseRecord = (RadioButton) findViewById(R.id.rbUseRecord);
		rbPastRecord = (RadioButton) findViewById(R.id.rbPastRecord);
		rgIntegral = (RadioGroup) findViewById(R.id.rgIntegral);
		// The listener field is non-null here, because field initializers run before onCreate.
		rgIntegral.setOnCheckedChangeListener(onRadioGrouup);
		//  标题数组
		mTitle = new int[] { R.string.name0, R.string.name1, R.string.name2 , R.string.name3};
		// The adapter is tied to the support FragmentManager; tabs are added to it below before it
		// is set on the pager.
		mPagerAdapter = new MainUiPagerAdapter(getSupportFragmentManager(), this);
		// 菜单数据
		if (mApps == null || mApps.size() <= 0) {
			// On a new instance mApps is null, so this lookup always runs on the first pass.
			mApps = getAppsBusinessFeatureArray();
		}

		// The variable is reassigned to a fresh Bundle for each tab, so no tab shares another's
		// argument object, only the array inside it.
		Bundle args;

		args = new Bundle();
		args.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		// The order of addTab sets the page index: all 0, gained 1, used 2, expired 3. Both
		// listeners and mTitle follow this order.
		mPagerAdapter.addTab(AllRecordFragment.class, args);

		args = new Bundle();
		args.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(GainRecordFragment.class, args);

		args = new Bundle();
		args.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(UseRecordFragment.class, args);

		args = new Bundle();
		args.putSparseParcelableArray(KEY_FRAGMENT_ARGS, mApps);
		mPagerAdapter.addTab(PastRecordFragment.class, args);

		vpIntegral.setAdapter(mPagerAdapter);
		vpIntegral.setOnPageChangeListener(mOnPageChangeListener);
		vpIntegral.setCurrentItem(0, true);
		// The first page's title is set directly rather than left to onPageSelected.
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
			// Checking a button fires onCheckedChanged, which asks for the page already shown, so
			// the listeners do not call each other endlessly.
			switch (index) {
			case 0:
				rbAllRecord.setChecked(true);
				break;
			case 1:
				rbGainRecord.setChecked(true);
				break;
			case 2:
				rbUseRecord.setChecked(true);
				break;
			case 3:
				rbPastRecord.setChecked(true);
				break;
			}
			// mTitle must have an entry for each of the four pages, or a higher index would run
			// past its end.
			setTitle(mTitle[index]);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	private RadioGroup.OnCheckedChangeListener onRadioGrouup = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An unmatched id leaves item at 0, so the first tab is shown and its title is used.
			int item = 0;
			switch (checkedId) {
			case R.id.rbAllRecord:
				item = 0;
				break;
			case R.id.rbGainRecord:
				item = 1;
				break;
			case R.id.rbUseRecord:
				item = 2;
				break;
			case R.id.rbPastRecord:
				item = 3;
				break;
			}
			vpIntegral.setCurrentItem(item, true);
			// A tap that changes the page sets the title twice: once here, and once in
			// onPageSelected.
			setTitle(mTitle[item]);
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
		// Fixed feature ids; those the provider does not return are skipped.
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
		// k counts only found features, so keys stay 0..n-1. If the first two ids are unknown,
		// "1019" gets key 0.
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
