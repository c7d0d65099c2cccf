/*
 * Pages through a caller-supplied list of fragments: getItem returns the fragment at that
 * position, and getCount returns the list size.
 */
package com.df.sc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页签式页面的适配器：按列表顺序，每页一个 Fragment。
 */
public class BillFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Stored by reference as given, so later changes to the caller's list change what the pager
	 * sees.
	 */
	private List<Fragment> mFragments;

	public BillFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
