/*
 * Feeds PickerEntity rows to a list picker. Each row is inflated from a layout that subclasses can
 * supply, and the passed list is padded with blank entries at both ends.
 */
package com.df.sc.widget.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.df.sc.adapter.DFBaseAdapter;
import com.df.sc.entity.PickerEntity;
import com.df.sc.ui.activity.R;

import java.util.List;

/**
 * PickerListView 的数据适配器。PickerListView 一屏显示五行，居中那行(首个可见行 + 2)是选中项；
 * 为了让第一项和最后一项也能滚到中间，构造时在传入的列表前后各补两个空项，
 * 所以调用者用 list.get(row + 2) 取选中项。
 */
public class PickerListAdapter extends DFBaseAdapter<PickerEntity> {

	private static final int BLANK_ROWS = 2;

	private int mLayoutId;

	public PickerListAdapter(Context context, List<PickerEntity> list) {
		this(context, list, R.layout.picker_list_item);
	}

	protected PickerListAdapter(Context context, List<PickerEntity> list, int layoutId) {
		super(context, list);
		mLayoutId = layoutId;
		// Blanks are added to the caller's list object after super has received it. For example
		// [A, B, C] becomes [blank, blank, A, B, C, blank, blank].
		for (int i = 0; i < BLANK_ROWS; i++) {
			list.add(0, new PickerEntity(-1, "", ""));
			list.add(new PickerEntity(-1, "", ""));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);
		}
		PickerEntity entity = mEntityList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(entity.getTitle());
		TextView remark = (TextView) convertView.findViewById(R.id.tv_content);
		// The title view is required, but the remark view is optional, so a subclass layout may
		// leave out tv_content.
		if (remark != null) {
			remark.setText(entity.getRemark());
		}
		return convertView;
	}
}
