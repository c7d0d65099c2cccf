package com.df.sc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyMainFragmentScrollView extends ScrollView {

	public OnMyMainFragmentScrollListener myMFScrollListener;

	public MyMainFragmentScrollView(Context context) {
		super(context);
	}

	public MyMainFragmentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMainFragmentScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private int lastScrollY;
	/**
	 * After a touch ends, this handler follows the fling by polling getScrollY. It re-posts itself
	 * every 5 ms while the position still differs from lastScrollY. onMFScrollStop receives the
	 * position once two reads match, that is once the scrolling has stopped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int scrollY = MyMainFragmentScrollView.this.getScrollY();

			// 此时的距离和记录下的距离不相等，说明还在滚动
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			} else if (myMFScrollListener != null) {
				myMFScrollListener.onMFScrollStop(scrollY);
			}

		};
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This runs before super.onTouchEvent applies this event's scroll, so it reports the
		// position from before the event.
		if (myMFScrollListener != null) {
			myMFScrollListener.onMFScroll(getScrollY());
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("singleDown");
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("singleUp");
			// The first poll runs 50 ms after the finger lifts. Later polls come every 5 ms until
			// two reads match.
			handler.sendMessageDelayed(handler.obtainMessage(), 50);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			System.out.println("doubleDown");
			break;
		case MotionEvent.ACTION_POINTER_UP:
			System.out.println("doubleUp");
			break;

		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	public void setOnMyMainFragmentScrollListener(
			OnMyMainFragmentScrollListener listener) {
		this.myMFScrollListener = listener;
	}

	public interface OnMyMainFragmentScrollListener {
		/**
		 * 滚动的回调接口
		 * 
		 * @param dis
		 *            告诉activity已经滚动的距离
		 */
		void onMFScroll(int dis);

		/**
		 * 停止滚动的回调接口
		 * 
		 * @param dis
		 *            告诉activity停止滚动以后的Y坐标值
		 */
		void onMFScrollStop(int dis);
	}
}
