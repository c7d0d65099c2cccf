/*
 * Text changes, focus changes and init all call setEditTextDrawable, which swaps only the right
 * compound drawable between the clear icon and null and keeps the other three. onTouchEvent treats
 * an UP inside that icon's strip as a tap on the icon.
 */
package com.df.pay.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.df.sc.ui.activity.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点它清空内容。
 */
public class CustomEditText extends EditText {

	private Drawable mClearDrawable;

	public CustomEditText(Context context) {
		super(context);
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mClearDrawable = getResources().getDrawable(R.drawable.del);
		// setCompoundDrawables draws with the bounds already on the drawable, so they must be set
		// to the intrinsic size first.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setEditTextDrawable();
	}

	/**
	 * 按焦点和内容刷新右侧的清除图标
	 */
	public void setEditTextDrawable() {
		// The overrides can run from the superclass constructor, before init has loaded the icon.
		if (mClearDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = (isFocused() && length() > 0) ? mClearDrawable : null;
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		setEditTextDrawable();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setEditTextDrawable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit strip spans the icon's width inside the right padding: with width 400, padding
		// 10 and a 40 px icon, it accepts x from 350 up.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
