/*
 * Builds a red oval text badge. When given a target that has a parent, it wraps the target in a
 * new FrameLayout placed in the target's old slot, with the badge layered above it.
 */
package com.df.sc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 控件右上角的红色小圆点(可带数字)。构造时把目标控件放进一个 FrameLayout，
 * 圆点叠在它的右上角。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		setBackgroundDrawable(dot);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// Top and right gravity only take effect once the badge sits inside the FrameLayout
		// container built below.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// With a null target or a parent that is not a ViewGroup, the badge is created but
		// attached nowhere.
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			// The index and layout params are read before removal, so the container can take the
			// target's exact position and sizing.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			// Inside the container the target itself is reset to wrap content.
			container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			container.addView(this);
			parent.addView(container, index, targetParams);
		}
	}

	/**
	 * 设置圆点直径(像素)
	 */
	public void setSize(int size) {
		// The layout params were set in the constructor, so they are present here.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = size;
		params.height = size;
		setLayoutParams(params);
	}
}
