/*
 * Shows three fixed points records, each with time, signed count and remark, in a single-choice
 * list. onCreateView inflates the use-record layout and passes it to initUI, which fills
 * listAllRecord and attaches an AllRecordAdapter over that list.
 */
package com.df.sc.ui.fragment.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.df.sc.adapter.AllRecordAdapter;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UseRecordFragment extends BaseFragment {

	private View useRecordView;
	private AllRecordAdapter mAdapter;

	HashMap<String, String> hm = new HashMap<String, String>();
	List<HashMap<String, String>> listAllRecord = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		useRecordView = inflater
				.inflate(R.layout.fragment_use_record, null);
		initUI(useRecordView);
		return useRecordView;
	}

	/**
	 * 初始化
	 * @param useRecordView
	 */
	private void initUI(View useRecordView) {
		// hm and listAllRecord are fields that outlive the view; the list is emptied first, so a
		// view made again by onCreateView shows the three rows once.
		listAllRecord.clear();
		hm.put("time", "2015-03-30");
		hm.put("count", "+500");
		hm.put("remark", "获取");
		// The list is empty at this point, so the inserts at 0, 1 and 2 append and keep the
		// written order.
		listAllRecord.add(0, hm);

		// A new map per row keeps the three slots apart; one shared map would make each row show
		// the last values put.
		hm = new HashMap<String, String>();
		hm.put("time", "2015-04-01");
		hm.put("count", "-300");
		hm.put("remark", "使用");
		listAllRecord.add(1, hm);

		hm = new HashMap<String, String>();
		hm.put("time", "2015-04-02");
		hm.put("count", "-100");
		hm.put("remark", "过期");
		listAllRecord.add(2, hm);
		
		ListView lvIntegral = (ListView) useRecordView.findViewById(R.id.lvIntegral);
		mAdapter = new AllRecordAdapter(getActivity(), listAllRecord);
		mAdapter.notifyDataSetChanged();
		lvIntegral.setAdapter(mAdapter);
		// Only one row can be checked at a time.
		lvIntegral.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
