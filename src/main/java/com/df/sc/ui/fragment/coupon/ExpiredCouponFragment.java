/*
 * Shows two fixed coupon rows in a single-choice list, built each time the view is created.
 * onCreateView inflates the layout and hands it to initUI, which fills listAllRecord and attaches
 * an UnusedCouponAdapter over it.
 */
package com.df.sc.ui.fragment.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.df.sc.adapter.coupon.UnusedCouponAdapter;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpiredCouponFragment extends BaseFragment {

	private View unusedcouponView;
	private UnusedCouponAdapter mAdapter;

	HashMap<String, String> hm = new HashMap<String, String>();
	List<HashMap<String, String>> listAllRecord = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		unusedcouponView = inflater.inflate(R.layout.fragment_unused_coupon,
				null);
		initUI(unusedcouponView);
		return unusedcouponView;
	}

	/**
	 * 初始化
	 * @param unusedcouponView
	 */
	private void initUI(View unusedcouponView) {
		
		// hm and listAllRecord are fields that outlive the view; the list is emptied first, so a
		// view made again by onCreateView shows the two rows once.
		listAllRecord.clear();
		hm.put("title", "美食特惠节 每日十点抢");
		hm.put("pic", "getResources(R.drawable.pc1)");
		hm.put("date", "有效期至2015-06-30");
		listAllRecord.add(0, hm);

		// hm is replaced before the second row so each list slot holds its own map; reusing the
		// first map would show one coupon's values in both rows.
		hm = new HashMap<String, String>();
		hm.put("title", "约个帅锅过春天");
		hm.put("pic", "getResources(R.drawable.pc2)");
		hm.put("date", "有效期至2015-06-30");
		listAllRecord.add(1, hm);
		
		ListView lvUnusedCoupon = (ListView) unusedcouponView.findViewById(R.id.lvUnusedCoupon);
		// The adapter is built on listAllRecord itself, the same list filled above.
		mAdapter = new UnusedCouponAdapter(getActivity(), listAllRecord);
		mAdapter.notifyDataSetChanged();
		lvUnusedCoupon.setAdapter(mAdapter);
		// Single choice lets at most one row be checked at a time.
		lvUnusedCoupon.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
	}
}
