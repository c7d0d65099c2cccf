/*
 * A horizontal scroll view used as a slide-out menu: a scrollX of mMenuWidth shows only the
 * content, and 0 shows the whole menu. onMeasure sets both children's widths on every pass.
 * onLayout snaps to the state in isOpen on the first layout and whenever the bounds change. On
 * finger release and in toggle(), openMenu and closeMenu animate scrollX and record the target
 * state in isOpen.
 */
package com.df.sc.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.df.sc.ui.activity.R;

/**
 * 侧滑菜单。唯一的子控件是一个横向 LinearLayout，里面第一个是菜单、第二个是内容。
 * 内容占满一屏；菜单宽为屏宽减去 rightPadding(菜单打开时内容露出的宽度)。
 * 起初菜单收起；toggle() 打开/收起，手指拖动松开后按过半与否停在打开或收起。
 */
public class SlidingMenu extends HorizontalScrollView {

	private int mRightPadding;
	private int mMenuWidth;
	private boolean mMeasured;
	private boolean isOpen;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		mRightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding,
				(int) (getResources().getDisplayMetrics().density * 80));
		a.recycle();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// An unspecified width measures as 0, so the screen width is used instead.
		if (width == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		LinearLayout wrapper = (LinearLayout) getChildAt(0);
		View menu = wrapper.getChildAt(0);
		View content = wrapper.getChildAt(1);
		// For example, a 1080 px wide view with the default 80 dp padding at density 3 gives a
		// menu of 1080-240 = 840 px.
		mMenuWidth = width - mRightPadding;
		menu.getLayoutParams().width = mMenuWidth;
		content.getLayoutParams().width = width;
		// The child widths are set before super.onMeasure so that the wrapper is measured with
		// them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Without this scroll the first layout would leave scrollX at 0 and show the menu open.
		// Later layouts keep the current scroll unless the size changed.
		if (changed || !mMeasured) {
			mMeasured = true;
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 菜单露出过半则打开，否则收起
			if (getScrollX() < mMenuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			// Consumes the release without passing it to HorizontalScrollView, so its own fling
			// does not compete with the snap animation.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu() {
		isOpen = true;
		slideTo(0);
	}

	private void closeMenu() {
		isOpen = false;
		slideTo(mMenuWidth);
	}

	private void slideTo(int x) {
		// Animates the scrollX property, which ObjectAnimator drives through setScrollX, over 250
		// ms per slide.
		ObjectAnimator.ofInt(this, "scrollX", x).setDuration(250).start();
	}

	/**
	 * 打开或收起菜单
	 */
	public void toggle() {
		// Relies on isOpen, which already holds the target state while an animation is still
		// running.
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}
}
