/*
 * Checks that a PickerListView whose adapter is empty reports no row when a scroll stops.
 */
package com.df.sc.widget;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;

import com.df.sc.entity.PickerEntity;
import com.df.sc.widget.wheel.PickerListAdapter;
import com.df.sc.widget.wheel.PickerListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 选择列表：还没有显示出任何行时滚动停下，不选中任何行 */
@RunWith(RobolectricTestRunner.class)
public class PickerListViewTest {

	@Test
	public void scrollStopWithNoRowsShownPicksNothing() {
		PickerListView picker = new PickerListView(RuntimeEnvironment.getApplication());
		picker.setAdapter(new PickerListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<PickerEntity>()));
		// A one-slot array so the lambda can write to it; -1 remains if the listener is never
		// called.
		int[] picked = { -1 };
		picker.setMyPickerListViewListener(row -> picked[0] = row);
		// An idle scroll state is what ends a fling; with no row shown there is nothing to pick.
		picker.onScrollStateChanged(picker, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(-1, picked[0]);
	}
}
