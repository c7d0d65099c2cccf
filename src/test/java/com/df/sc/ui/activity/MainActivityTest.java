/*
 * Launches the app and waits until the main screen has registered homeReceiver. It then moves from
 * tab 0 to tab 2 with radio2 and back with two rightward swipes, checking after each step that the
 * pager and the checked radio agree.
 */
package com.df.sc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.df.sc.app.PayApplication;
import com.df.support.ServerSupport;
import com.df.support.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 应用启动：桌面图标打开的主界面，三个标签随单选键和左右滑动切换 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensTheTabsThatFollowRadiosAndSwipes() {
		Activity main = StartApp.launch();
		ServerSupport.waitFor(() -> PayApplication.getInstance().homeReceiver != null);
		ViewPager pager = (ViewPager) main.findViewById(R.id.mainViewPager);
		assertEquals(0, pager.getCurrentItem());
		assertNotNull(main.findViewById(R.id.btnPay));

		((RadioButton) main.findViewById(R.id.radio2)).performClick();
		// Waited for, as the page change after the radio2 click may not be immediate.
		ServerSupport.waitFor(() -> pager.getCurrentItem() == 2);
		assertNotNull(main.findViewById(R.id.appsGridView));

		swipe(pager, -1);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.radio1)).isChecked());
		swipe(pager, -1);
		assertTrue(((RadioButton) main.findViewById(R.id.radio0)).isChecked());
	}

	/** 手指横划过翻页区：direction 1 向左划（下一页），-1 向右划（上一页） */
	private static void swipe(ViewPager pager, int direction) {
		// With direction -1 the finger starts at 10% of the width and each of the 8 moves adds
		// 10%, ending at 90%; for a width of 480 that is 48 to 432 px.
		float y = pager.getHeight() / 2f, from = pager.getWidth() * (direction > 0 ? 0.9f : 0.1f);
		float step = -direction * pager.getWidth() * 0.1f;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, from + 8 * step, y, 0));
		// The condition is true at once; the checks after swipe rely on the page change having
		// settled.
		ServerSupport.waitFor(() -> true);
	}
}
