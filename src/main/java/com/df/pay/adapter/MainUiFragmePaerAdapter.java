/*
 * Pager adapter for HomeActivity that builds one fragment per registered tab from a stored class
 * and argument Bundle. addTab appends a TabInfo and refreshes the pager; getItem instantiates the
 * fragment by class name. saveState writes each tab under the keys "cls_i" and "args_i", and
 * restoreState parses those keys back into the tab list, so tabs survive the host being recreated.
 */
package com.df.pay.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.df.pay.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Set;

public class MainUiFragmePaerAdapter extends FragmentPagerAdapter {
	private final HomeActivity mContext;

	/**
	 * Tab order here is page order; the index is both the page position and the key suffix in
	 * saved state.
	 */
	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

	static final class TabInfo {
		private final Class<?> clss;
		private final Bundle args;

		TabInfo(Class<?> clazz, Bundle args) {
			this.clss = clazz;
			this.args = args;
		}
	}

	public MainUiFragmePaerAdapter(FragmentManager fm, HomeActivity context) {
		super(fm);
		mContext = context;
	}

	@Override
	public Fragment getItem(int index) {
		TabInfo info = mTabs.get(index);
		// Creates a new fragment instance from the class name each time the pager asks for this
		// page.
		return Fragment.instantiate(mContext, info.clss.getName(), info.args);
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	public void addTab(Class<?> clss, Bundle args) {
		TabInfo info = new TabInfo(clss, args);
		mTabs.add(info);
		// Refreshes right away, so each added tab appears without a separate call.
		notifyDataSetChanged();
	}

	/***
	 * 在此处恢复Fragment状态
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);

		if (state != null) {
			Bundle restoreState = (Bundle) state;
			restoreState.setClassLoader(loader);

			SparseArray<Class<?>> clazzArray = new SparseArray<Class<?>>();
			SparseArray<Bundle> argsArray = new SparseArray<Bundle>();

			Set<String> keySet = restoreState.keySet();
			for (String key : keySet) {

				if (key.startsWith("cls_")) {
					// Reads the number after the first underscore, e.g. "cls_2" gives index 2.
					int index = Integer.parseInt(key.substring(key
							.indexOf("_") + 1));
					Class<?> cls = (Class<?>) restoreState
							.getSerializable(key);
					clazzArray.put(index, cls);
				}

				if (key.startsWith("args_")) {
					// Uses the last underscore, so "args_2" gives index 2.
					int index = Integer.parseInt(key.substring(key
							.lastIndexOf("_") + 1));
					Bundle args = restoreState.getBundle(key);
					argsArray.put(index, args);
				}
			}

			mTabs.clear();
			// Rebuilds by key, so saved indices must run 0 to n - 1; tab i takes class i and, if
			// saved, argument Bundle i.
			for (int i = 0; i < clazzArray.size(); i++) {
				TabInfo tabInfo = new TabInfo(clazzArray.get(i),
						argsArray.get(i));
				mTabs.add(tabInfo);
			}

		}
	}

	/***
	 * 在此处保存Fragment状态
	 */
	@Override
	public Parcelable saveState() {
		Parcelable parcelable = null;
		// Tabs with no arguments get only a "cls_" key, and on restore argsArray then yields null
		// for them.
		if (mTabs != null && mTabs.size() > 0) {
			parcelable = new Bundle();
			for (int i = 0; i < mTabs.size(); i++) {
				String keyCls = "cls_" + i;
				String keyArgs = "args_" + i;

				TabInfo tabInfo = mTabs.get(i);
				Class<?> cls = tabInfo.clss;
				Bundle args = tabInfo.args;

				if (cls != null) {
					((Bundle) parcelable).putSerializable(keyCls, cls);
				}

				if (args != null) {
					((Bundle) parcelable).putBundle(keyArgs, args);
				}

			}

		} else {
			// With no tabs, the base class's saved state is returned instead.
			parcelable = super.saveState();
		}

		return parcelable;
	}

}
