/*
 * Pager adapter that builds one fragment per registered tab from a stored class and argument
 * Bundle, for any Activity host. addTab appends a TabInfo and refreshes; getItem wraps the page
 * index around the tab count before instantiating. saveState stores each tab under "cls_i" and
 * "args_i" keys in a Bundle, and restoreState rebuilds the tab list in index order from those
 * keys.
 */
package com.df.pay.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Set;

public class MainUiPagerAdapter extends FragmentPagerAdapter {
	private Activity mContext;

	/**
	 * List order decides both page order and the numeric suffix used in saved state keys.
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

	public MainUiPagerAdapter(FragmentManager fm, Activity context) {
		super(fm);
		mContext = context;
	}

	@Override
	public Fragment getItem(int index) {
		TabInfo info = null;

		try {
			// The index wraps around the tab count, e.g. index 4 with 3 tabs gives tab 1.
			int item = index % mTabs.size();
			info = mTabs.get(item);
		} catch (Exception e) {
		}
		
		// Builds a new fragment from the class name and the stored arguments.
		return Fragment.instantiate(mContext, info.clss.getName(), info.args);
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only delegates; the base adapter decides what happens to the removed fragment.
		super.destroyItem(container, position, object);
	}

	public void addTab(Class<?> clss, Bundle args) {

		try {
			TabInfo info = new TabInfo(clss, args);
			mTabs.add(info);
		} catch (Exception e) {

		}

		// Runs even when adding failed, so the pager is refreshed after each call.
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
					// The text after the first underscore is the tab index, e.g. "cls_0" gives 0.
					int index = Integer.parseInt(key.substring(key
							.indexOf("_") + 1));
					Class<?> cls = (Class<?>) restoreState
							.getSerializable(key);
					clazzArray.put(index, cls);
				}

				if (key.startsWith("args_")) {
					// "args_3" gives index 3 from the text after the last underscore.
					int index = Integer.parseInt(key.substring(key
							.lastIndexOf("_") + 1));
					Bundle args = restoreState.getBundle(key);
					argsArray.put(index, args);
				}
			}

			mTabs.clear();
			// Looks up by key i, so a gap in the saved indices ends up as a tab with a null class.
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
		// A tab whose arguments are null writes only its "cls_" entry.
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
			// An empty tab list falls back to the base class's own saved state.
			parcelable = super.saveState();
		}

		return parcelable;
	}

}
