/*
 * Renders coupon records, each a map of strings, as list rows that show a title and a date. A
 * ViewHolder kept in the view tag lets recycled rows skip the view lookups, getItem returns the
 * record map and getItemId returns the position. Records are read by the keys "title" and "date".
 */
package com.df.sc.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.sc.ui.activity.R;

import java.util.HashMap;
import java.util.List;

public class UnusedCouponAdapter extends BaseAdapter {

	Context context;
	List<HashMap<String, String>> listAllRecord;
	LayoutInflater mInflater;

	public UnusedCouponAdapter(Context context, List<HashMap<String, String>> listAllRecord) {
		this.context = context;
		this.listAllRecord = listAllRecord;
		// Gets the inflater from the system service, the same one that LayoutInflater.from
		// returns.
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder;

		// Inflates only when no recycled row is passed in; otherwise the holder comes back from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_unused_coupon, null);
			viewHolder = new ViewHolder();
			viewHolder.tvCouponTitle = (TextView) convertView.findViewById(R.id.tvCouponTitle);
			viewHolder.ivCouponPic = (ImageView) convertView.findViewById(R.id.ivCouponPic);
			viewHolder.tvCouponDate = (TextView) convertView.findViewById(R.id.tvCouponDate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A record missing "title" or "date" passes null to setText, which shows an empty field.
		viewHolder.tvCouponTitle.setText(listAllRecord.get(position).get("title"));
		viewHolder.tvCouponDate.setText(listAllRecord.get(position).get("date"));

		return convertView;
	}

	private class ViewHolder {
		private TextView tvCouponTitle;
		private TextView tvCouponDate;
		private ImageView ivCouponPic;
	}

}
