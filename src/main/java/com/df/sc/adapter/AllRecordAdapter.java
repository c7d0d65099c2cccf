/*
 * Supplies rows for a list view from a list of string maps, one map per row, read under the keys
 * "time", "count" and "remark". The adapter stores the caller's list itself, so the row count and
 * contents follow whatever that list holds when the view asks. Rows are recycled: a new row is
 * inflated only when the view offers none, and its three text views are cached in a holder kept as
 * the row's tag.
 */
package com.df.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.df.sc.ui.activity.R;

import java.util.HashMap;
import java.util.List;

public class AllRecordAdapter extends BaseAdapter {

	Context context;
	List<HashMap<String, String>> listAllRecord;
	LayoutInflater mInflater;

	public AllRecordAdapter(Context context, List<HashMap<String, String>> listAllRecord) {
		this.context = context;
		this.listAllRecord = listAllRecord;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listAllRecord.size();
	}

	@Override
	public Object getItem(int position) {
		return listAllRecord.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A key missing from a row's map gives null from HashMap.get, and that null is passed straight
	 * to setText.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_all_record, null);
			viewHolder = new ViewHolder();

			viewHolder.allRecordTime = (TextView) convertView.findViewById(R.id.allRecordTime);
			viewHolder.allRecordCount = (TextView) convertView.findViewById(R.id.allRecordCount);
			viewHolder.allRecordRemark = (TextView) convertView.findViewById(R.id.allRecordRemark);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.allRecordTime.setText(listAllRecord.get(position).get("time"));
		viewHolder.allRecordCount.setText(listAllRecord.get(position).get("count"));
		viewHolder.allRecordRemark.setText(listAllRecord.get(position).get("remark"));

		return convertView;
	}

	private class ViewHolder {
		private TextView allRecordTime;
		private TextView allRecordCount;
		private TextView allRecordRemark;
	}

}
