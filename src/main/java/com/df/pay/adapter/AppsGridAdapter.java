/*
 * Grid adapter that shows one icon and name cell per BusinessFeature held in a SparseArray. Cells
 * are looked up by using the grid position as the array key, so the keys are expected to run from
 * 0 to size - 1. setBusinessFeatures swaps the whole array under a lock and, unless notifying was
 * turned off with setNotifyOnChange, refreshes the grid.
 */
package com.df.pay.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.entity.BusinessFeature;
import com.df.sc.ui.activity.R;

/*
 * 自定义Adapter
 * 想要展示什么放什么
 */
public class AppsGridAdapter extends BaseAdapter {

	/**
	 * Keyed by grid position; getCount reports its size.
	 */
	private SparseArray<BusinessFeature> mSparseArray;
	private LayoutInflater mInflater;
	/**
	 * When false, setBusinessFeatures replaces the data without redrawing until
	 * notifyDataSetChanged is called separately.
	 */
	private boolean mNotifyOnChange = true;
	private Context mContext;
	/**
	 * Guards replacing and reading mSparseArray in setBusinessFeatures and getBusinessFeatures.
	 */
	private Object mLock = new Object();
	private int mPageNum;
	private int mPageCount;

	public AppsGridAdapter(Context context, SparseArray<BusinessFeature> sparseArray) {
		mContext = context;
		mSparseArray = sparseArray;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public AppsGridAdapter(Context context, SparseArray<BusinessFeature> sparseArray, int pageNum,int pageCount) {
		mContext = context;
		mSparseArray = sparseArray;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPageNum = pageNum;
		mPageCount = pageCount;
	}

	@Override
	public int getCount() {
		return mSparseArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a new empty BusinessFeature when no entry has this key.
		return mSparseArray.get(position, new BusinessFeature());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Reuses a recycled cell when the grid offers one and inflates a new one otherwise.
		if (convertView == null) {
			v = mInflater.inflate(R.layout.grid_item_business_feature, null);
		} else {
			v = convertView;
		}

		// Key lookup, not index lookup: position 2 reads the entry stored under key 2.
		BusinessFeature feature = mSparseArray.get(position);

		ImageView icon = (ImageView) v.findViewById(R.id.businessFeatureIcon);
		TextView name = (TextView) v.findViewById(R.id.businessFeatureName);

		// The icon is set as the view's background rather than its image.
		icon.setBackgroundResource(feature.getIconId());
		name.setText(feature.getName());

		return v;
	}

	public Context getContext() {
		return mContext;
	}

	public void setNotifyOnChange(boolean notifyOnChange) {
		mNotifyOnChange = notifyOnChange;
	}

	/**
	 * Replaces the reference without copying, so later changes to the passed array show up in the
	 * grid.
	 */
	public void setBusinessFeatures(SparseArray<BusinessFeature> sparseArray) {

		synchronized (mLock) {
			mSparseArray = sparseArray;
			if (mNotifyOnChange)
				notifyDataSetChanged();
		}
	}

	public SparseArray<BusinessFeature> getBusinessFeatures() {
		synchronized (mLock) {
			return mSparseArray;
		}
	}

}
