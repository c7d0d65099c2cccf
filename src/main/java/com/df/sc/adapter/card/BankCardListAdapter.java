/*
 * Shows bank card types as rows of an icon and a name, each type being a map whose "BanCardPic"
 * entry holds an image resource id and whose "BanCardName" entry holds the display text. Rows are
 * recycled through a ViewHolder stored in the view tag. getItem returns the map at a position and
 * getItemId returns the position itself.
 */
package com.df.sc.adapter.card;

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

public class BankCardListAdapter extends BaseAdapter {

	List<HashMap<String,Object>> BankCardTypeList;
	Context context;
	LayoutInflater mInflater;
	
	public BankCardListAdapter(Context context, List<HashMap<String,Object>> bankCardTypeList) {
		this.context = context;
		this.BankCardTypeList = bankCardTypeList;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return BankCardTypeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return BankCardTypeList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder;
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_bank_card_list, null);
			viewHolder = new ViewHolder();
			viewHolder.civBanCardPic = (ImageView)convertView.findViewById(R.id.civBanCardPic);
			viewHolder.tvBanCardName = (TextView)convertView.findViewById(R.id.tvBanCardName);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The picture value is turned into text and then parsed, so it may be stored as an Integer
		// or a String. A missing key becomes "null" and, like any value that is not a decimal
		// integer, makes parseInt throw NumberFormatException.
		viewHolder.civBanCardPic.setImageResource(Integer.parseInt("" + BankCardTypeList.get(position).get("BanCardPic")));
		// String.valueOf turns a missing name into the text "null" rather than failing.
		viewHolder.tvBanCardName.setText(String.valueOf(BankCardTypeList.get(position).get("BanCardName")));
		
		return convertView;
	}

	private class ViewHolder{
		ImageView civBanCardPic;
		TextView tvBanCardName;
	}
	
}
