/*
 * Lists trades, or one placeholder row using the same empty layout as the bill list when there are
 * none; getCount returns 1 for an empty list so that row is drawn. Each trade row shows the
 * digest, the reformatted time, a signed amount, the status and the end balance. Both money values
 * are passed to Arith.div with "100" and scale 2 and get a 元 suffix.
 */
package com.df.sc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.util.Utils;
import com.df.sc.entity.Trades;
import com.df.sc.ui.activity.R;
import com.df.sc.util.Arith;

import java.util.List;

public class TradesListViewAdapter extends BaseAdapter {
	private List<Trades> tradesList;
	private LayoutInflater mInflater;
	private Context context;
	
	public TradesListViewAdapter(List<Trades> tradesList, Context context) {
		this.tradesList = tradesList;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tradesList.size() > 0? tradesList.size() : 1;
	}

	/**
	 * getItem and getItemId return null and 0 for every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (tradesList.size() > 0) {
			ViewHolder viewHolder = null;
			// always inflate a fresh item view
			convertView = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_trades_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.img_bill_icon = (ImageView) convertView.findViewById(R.id.img_bill_icon);
				viewHolder.textView_bill_intro = (TextView) convertView.findViewById(R.id.textView_bill_intro);
				viewHolder.textView_date = (TextView) convertView.findViewById(R.id.textView_date);
				viewHolder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
				viewHolder.textView_status = (TextView) convertView.findViewById(R.id.textView_status);
				viewHolder.tv_end_balance = (TextView) convertView.findViewById(R.id.tv_end_balance);
				
				convertView.setTag(viewHolder);
			}	
			viewHolder.textView_bill_intro.setText(tradesList.get(position).getDigest());
			viewHolder.textView_date.setText(Utils.DateToStr(Utils.StrToDate(tradesList.get(position).getTranstime())));
			
			// The amount string is parsed with Double.valueOf, so it must be numeric and non-null
			// or the call throws. A positive value such as "2500" gets a leading "+", while zero
			// or a negative value such as "-500" keeps its own sign and is coloured green. The
			// colour is set only in this branch, which holds because each row is freshly inflated
			// and starts with the layout colour.
			if (Double.valueOf(tradesList.get(position).getAmount()) > 0) {
				viewHolder.textView_price.setText("+"+Arith.div(tradesList.get(position).getAmount(), "100", 2)+"元");
			} else {
				viewHolder.textView_price.setText(Arith.div(tradesList.get(position).getAmount(), "100", 2)+"元");
				viewHolder.textView_price.setTextColor(context.getResources().getColor(R.color.green_bg));
			}

			viewHolder.textView_status.setText(tradesList.get(position).getStatus());
			
			//交易后余额
			viewHolder.tv_end_balance.setText(Arith.div(tradesList.get(position).getEnd_balance(), "100", 2)+"元");
		} else {
			// A recycled item row carries its ViewHolder tag and is not the placeholder.
			if (convertView == null || convertView.getTag() != null) {
				// A view offered without a tag is an earlier placeholder and is reused as is.
				convertView = mInflater.inflate(R.layout.fragment_not_bill_listview_item, null);
			}
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView textView_username;
		private ImageView img_bill_icon;
		private TextView textView_bill_intro;
		private TextView textView_date;
		private TextView textView_price;
		private TextView textView_status;
		private TextView tv_end_balance;
	}
}
