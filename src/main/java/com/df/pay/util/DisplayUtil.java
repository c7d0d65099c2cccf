/*
 * The spinner shows its items through an ArrayAdapter that draws the closed spinner with myspinner
 * and each open-list row with myspinner_dropdown_item.
 */
package com.df.pay.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.df.sc.ui.activity.R;

import java.util.List;

/**
 * 界面显示工具类
 */
public class DisplayUtil {

	/**
	 * 用文字列表填充下拉框，默认选中第一项
	 */
	public static void initSprinnerAdapter(Context context, Spinner spinner, List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.myspinner, items);
		adapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

}
