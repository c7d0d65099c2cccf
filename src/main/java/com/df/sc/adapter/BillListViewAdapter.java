/*
 * Lists orders for a list view, or a single placeholder row when the order list is empty. getCount
 * reports one row for an empty list so that getView is still called and can inflate the
 * empty-state layout, and getView branches on the same size check. Each order row shows the gather
 * username, the description, the creation time parsed and reformatted through Utils, the amount
 * passed to Arith.div with "100" and scale 2 plus a 元 suffix, and a status label from OrderStatus.
 */
package com.df.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.util.Utils;
import com.df.sc.entity.Order;
import com.df.sc.ui.activity.R;
import com.df.sc.util.Arith;

import java.util.List;

public class BillListViewAdapter extends BaseAdapter {
	private List<Order> orderList;
	private LayoutInflater mInflater;
	private Context context;
	
	public BillListViewAdapter(List<Order> orderList, Context context) {
		this.orderList = orderList;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orderList.size() > 0? orderList.size() : 1;
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so click handlers get no order
	 * through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (orderList.size() > 0) {
			ViewHolder viewHolder = null;
			// always inflate a fresh item view
			convertView = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_bill_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.img_bill_icon = (ImageView) convertView.findViewById(R.id.img_bill_icon);
				viewHolder.textView_username = (TextView) convertView.findViewById(R.id.textView_username);
				viewHolder.textView_bill_intro = (TextView) convertView.findViewById(R.id.textView_bill_intro);
				viewHolder.textView_date = (TextView) convertView.findViewById(R.id.textView_date);
				viewHolder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
				viewHolder.textView_status = (TextView) convertView.findViewById(R.id.textView_status);
				
				convertView.setTag(viewHolder);
			}	
			viewHolder.textView_username.setText(orderList.get(position).getGather_username());
			viewHolder.textView_bill_intro.setText(orderList.get(position).getDescription());
			viewHolder.textView_date.setText(Utils.DateToStr(Utils.StrToDate(orderList.get(position).getCreate_time())));
			viewHolder.textView_price.setText(Arith.div(orderList.get(position).getAmount()+"", "100", 2)+"元");
			viewHolder.textView_status.setText(OrderStatus(orderList.get(position).getOrder_status()));
		} else {
			// A recycled item row carries its ViewHolder tag and is not the placeholder.
			if (convertView == null || convertView.getTag() != null) {
				// An offered view without a tag is an earlier placeholder and is returned as is,
				// saving an inflate.
				convertView = mInflater.inflate(R.layout.fragment_not_bill_listview_item, null);
			}
		}
		return convertView;
	}
	
	/**
	 * Maps the numeric order status to its label: for example 3 gives 支付失败 and 9 gives 已退货, while
	 * any code without a case, such as 6, gives an empty string. The switch unboxes the Integer,
	 * so a null status throws NullPointerException.
	 */
	private String OrderStatus(Integer s) {
		String ret ="";
		switch (s) {
		case 0: ret = "支付成功"; break;
		case 1: ret = "待支付"; break;
		case 2: ret = "支付中"; break;
		case 3: ret = "支付失败"; break;
		case 4: ret = "已撤销"; break;
		case 5: ret = "已过期"; break;
		case 9: ret = "已退货"; break;
		default: ret = ""; break;
		}
		return ret;
	}

	private final class ViewHolder {
		private TextView textView_username;
		private ImageView img_bill_icon;
		private TextView textView_bill_intro;
		private TextView textView_date;
		private TextView textView_price;
		private TextView textView_status;
	}
}
