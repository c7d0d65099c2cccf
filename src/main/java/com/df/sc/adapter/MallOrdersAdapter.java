/*
 * Feeds a list view with mall order rows, one string map per row, read under the keys "mallName",
 * "status", "price", "operation" and "orderTime". The caller's list is stored itself, so its
 * current contents decide the count and rows. Rows are recycled through a holder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.df.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.df.sc.ui.activity.R;

import java.util.HashMap;
import java.util.List;

public class MallOrdersAdapter extends BaseAdapter {

	Context context;
	List<HashMap<String, String>> listAllRecord;
	LayoutInflater mInflater;

	public MallOrdersAdapter(Context context, List<HashMap<String, String>> listAllRecord) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mall_orders, null);
			viewHolder = new ViewHolder();

			viewHolder.tvMallName = (TextView) convertView.findViewById(R.id.tvMallName);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.btOperation = (Button) convertView.findViewById(R.id.btOperation);
			viewHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, because a recycled row still shows the previous
		// row's text. A missing key yields null from the map.
		viewHolder.tvMallName.setText(listAllRecord.get(position).get("mallName"));
		viewHolder.tvStatus.setText(listAllRecord.get(position).get("status"));
		viewHolder.tvPrice.setText(listAllRecord.get(position).get("price"));
		// The button only gets its label here, and this adapter attaches no click listener.
		viewHolder.btOperation.setText(listAllRecord.get(position).get("operation"));
		viewHolder.tvOrderTime.setText(listAllRecord.get(position).get("orderTime"));

		return convertView;
	}

	private class ViewHolder {
		private TextView tvMallName;
		private TextView tvStatus;
		private TextView tvPrice;
		private Button btOperation;
		private TextView tvOrderTime;
	}

}
