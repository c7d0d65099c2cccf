/*
 * Advances the pager through a Runnable that reposts itself on a Handler every interval
 * milliseconds. startAutoScroll and stopAutoScroll add and remove that task. dispatchTouchEvent
 * pauses it on touch down and restarts it when the finger lifts. Detaching from the window drops
 * the pending task.
 */
package com.df.sc.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll() 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 * 手指按住时暂停，松开后重新计时。
 */
public class AutoScrollViewPager extends ViewPager {

	private static final long DEFAULT_INTERVAL = 3000;

	private long interval = DEFAULT_INTERVAL;
	private boolean isAutoScroll;
	private boolean isStopByTouch;
	private final Handler handler = new Handler();
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// At the last of 3 pages, (2 + 1) % 3 gives 0, wrapping back to the first page.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			// Reposts every time, so with fewer than 2 pages the task keeps ticking and only skips
			// the page change.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置翻页间隔(毫秒)
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first leaves only one pending task even when start is called repeatedly.
		handler.removeCallbacks(scrollTask);
		// A new setInterval value takes effect from the next posting.
		handler.postDelayed(scrollTask, interval);
	}

	private void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// isStopByTouch records that auto scroll was running at touch down, so lifting the finger
		// resumes only in that case; a touch while stopped starts nothing.
		if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
			isStopByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
			isStopByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
