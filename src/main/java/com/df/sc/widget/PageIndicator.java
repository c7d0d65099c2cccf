/*
 * Lays out one centred dot per page and marks one as focused. setCount only stores the number, and
 * nothing is drawn until generatePageControl rebuilds the dots. That call must be repeated after
 * the count or the current page changes.
 */
package com.df.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.df.sc.ui.activity.R;

/**
 * 轮播图下方的小圆点：setCount 设置页数，generatePageControl 标出当前页。
 */
public class PageIndicator extends LinearLayout {

	private int count;

	public PageIndicator(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 重新生成 count 个圆点，第 currentIndex 个为选中样式
	 */
	public void generatePageControl(int currentIndex) {
		removeAllViews();
		// 4 dp on each side; at density 2 that is 8 px, leaving 16 px between neighbouring dots.
		int margin = (int) (getResources().getDisplayMetrics().density * 4);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			// An index outside 0 to count - 1 leaves every dot unfocused, and a count of 0 draws
			// nothing.
			dot.setImageResource(i == currentIndex ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator_unfocused);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
	}
}
