/*
 * Binds PickerEntity rows to the bark_card_type_list_item layout; all row handling stays in
 * PickerListAdapter, and this class only supplies the layout.
 */
package com.df.sc.adapter;

import android.content.Context;

import com.df.sc.entity.PickerEntity;
import com.df.sc.ui.activity.R;
import com.df.sc.widget.wheel.PickerListAdapter;

import java.util.List;

/**
 * 证件类型滚轮的适配器：每行只有证件名称，前后同样各补两个空项。
 */
public class BankCardTypeListAdapter extends PickerListAdapter {

	public BankCardTypeListAdapter(Context context, List<PickerEntity> list) {
		super(context, list, R.layout.bark_card_type_list_item);
	}
}
