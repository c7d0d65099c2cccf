/*
 * Shows messages in a list view, or one placeholder row when there are none, since getCount
 * reports 1 for an empty list. Each message row shows the title, the send time formatted by
 * Utils.FormatDate, the message head, and up to three name/value field pairs from getFields.
 * getView checks the same list size as getCount to choose between the item layout and the
 * empty-state layout.
 */
package com.df.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.df.pay.util.Utils;
import com.df.sc.entity.MessageList;
import com.df.sc.ui.activity.R;

import java.util.List;

public class MessageListViewAdapter extends BaseAdapter {
	private List<MessageList> messageList;
	private LayoutInflater mInflater;
	private Context context;

	public MessageListViewAdapter(List<MessageList> messageList, Context context) {
		this.messageList = messageList;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messageList.size() > 0 ? messageList.size() : 1;
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so no message reaches click
	 * handlers through the adapter.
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
		if (messageList.size() > 0) {
			// always inflate a fresh item view
			convertView = null;
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_message_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.lbl_message_title = (TextView) convertView.findViewById(R.id.lbl_message_title);
				viewHolder.lbl_order_time = (TextView) convertView.findViewById(R.id.lbl_order_time);
				viewHolder.lbl_message_content = (TextView) convertView.findViewById(R.id.lbl_message_content);
				viewHolder.tv_field_name_1 = (TextView) convertView.findViewById(R.id.tv_field_name_1);
				viewHolder.tv_field_value_1 = (TextView) convertView.findViewById(R.id.tv_field_value_1);
				viewHolder.tv_field_name_2 = (TextView) convertView.findViewById(R.id.tv_field_name_2);
				viewHolder.tv_field_value_2 = (TextView) convertView.findViewById(R.id.tv_field_value_2);
				viewHolder.tv_field_name_3 = (TextView) convertView.findViewById(R.id.tv_field_name_3);
				viewHolder.tv_field_value_3 = (TextView) convertView.findViewById(R.id.tv_field_value_3);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.lbl_message_title.setText(messageList.get(position).getTitle());
			viewHolder.lbl_order_time.setText(Utils.FormatDate(messageList.get(position).getSendTime()));
			viewHolder.lbl_message_content.setText(messageList.get(position).getMsgHead());
			// getFields must not return null, because its size is read below.
			List<MessageList.fieldsClass> fclass = messageList.get(position).getFields();

			// Each pair is filled only if the field list reaches that index and the entry is
			// non-null. With two fields, pairs one and two are set and pair three keeps the text
			// from the freshly inflated layout. Fields past the third are not shown.
			if (fclass.size() > 0 && fclass.get(0) != null) {
				viewHolder.tv_field_name_1.setText(fclass.get(0).getName());
				viewHolder.tv_field_value_1.setText(fclass.get(0).getValue());
			}
			if (fclass.size() > 1 && fclass.get(1) != null) {
				viewHolder.tv_field_name_2.setText(fclass.get(1).getName());
				viewHolder.tv_field_value_2.setText(fclass.get(1).getValue());
			}
			if (fclass.size() > 2 && fclass.get(2) != null) {
				viewHolder.tv_field_name_3.setText(fclass.get(2).getName());
				viewHolder.tv_field_value_3.setText(fclass.get(2).getValue());
			}
		} else {
			// A recycled item row carries its ViewHolder tag and is not the placeholder.
			if (convertView == null || convertView.getTag() != null) {
				// An offered view without a tag is an earlier placeholder and is returned as is.
				convertView = mInflater.inflate(R.layout.fragment_not_message_listview_item, null);
			}
		}
		return convertView;
	}

	/**
	 * Set as an item row's tag, and the empty branch uses that tag to tell item rows from the
	 * placeholder.
	 */
	private final class ViewHolder {
		TextView lbl_message_title;
		TextView lbl_order_time;
		TextView lbl_message_content;
		TextView tv_field_name_1;
		TextView tv_field_value_1;
		TextView tv_field_name_2;
		TextView tv_field_value_2;
		TextView tv_field_name_3;
		TextView tv_field_value_3;
	}
}
