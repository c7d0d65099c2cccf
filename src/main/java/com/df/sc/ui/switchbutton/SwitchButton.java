/*
 * Custom CompoundButton whose size comes from the thumb. The measured width fits two thumbs side
 * by side and the height fits one, plus thumbMargin on each side and the padding. onDraw paints
 * the track over the padded area and the thumb at the left or right end according to isChecked().
 * Each part uses its drawable when one is given and a rounded rectangle otherwise. CompoundButton
 * toggles the checked state on click, which setClickable(true) in the constructor enables.
 */
package com.df.sc.ui.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.df.sc.ui.activity.R;

/**
 * 开关按钮：点一下在开/关之间切换(经 OnCheckedChangeListener 通知)。
 * 轨道用 onDrawable/offDrawable，没有时用 onColor/offColor 画圆角条；
 * 滑块用 thumbDrawable，没有时用 thumbColor(按下时 thumbPressedColor)画圆角块。
 */
public class SwitchButton extends CompoundButton {

	private Drawable onDrawable;
	private Drawable offDrawable;
	private Drawable thumbDrawable;
	private int onColor;
	private int offColor;
	private int thumbColor;
	private int thumbPressedColor;
	private int thumbMargin;
	private int thumbWidth;
	private int thumbHeight;
	/**
	 * paint and rect are reused on every draw, so onDraw creates no new objects for them.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Default sizes are in dp scaled by density. At density 2.0 the thumb defaults to 48x48 px
		// with a 4 px margin.
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		onDrawable = a.getDrawable(R.styleable.SwitchButton_onDrawable);
		offDrawable = a.getDrawable(R.styleable.SwitchButton_offDrawable);
		thumbDrawable = a.getDrawable(R.styleable.SwitchButton_thumbDrawable);
		onColor = a.getColor(R.styleable.SwitchButton_onColor, 0xFF2F7AD9);
		offColor = a.getColor(R.styleable.SwitchButton_offColor, 0xFFCCCCCC);
		thumbColor = a.getColor(R.styleable.SwitchButton_thumbColor, 0xFFFFFFFF);
		thumbPressedColor = a.getColor(R.styleable.SwitchButton_thumbPressedColor, 0xFFEEEEEE);
		thumbMargin = a.getDimensionPixelSize(R.styleable.SwitchButton_thumb_margin, (int) (2 * density));
		thumbWidth = a.getDimensionPixelSize(R.styleable.SwitchButton_thumb_width, (int) (24 * density));
		thumbHeight = a.getDimensionPixelSize(R.styleable.SwitchButton_thumb_height, (int) (24 * density));
		// After recycle() the TypedArray must not be read again, so every attribute is read above.
		a.recycle();
		// Lets taps reach CompoundButton's click handling, which toggles the checked state.
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the defaults at density 2 and no padding, the width is 48*2+4*2 = 104 px and the
		// height is 48+4*2 = 56 px. resolveSize then fits these values to the parent's spec.
		int width = thumbWidth * 2 + thumbMargin * 2 + getPaddingLeft() + getPaddingRight();
		int height = thumbHeight + thumbMargin * 2 + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();
		// 轨道
		Drawable track = isChecked() ? onDrawable : offDrawable;
		if (track != null) {
			track.setBounds(left, top, right, bottom);
			track.draw(canvas);
		} else {
			paint.setColor(isChecked() ? onColor : offColor);
			rect.set(left, top, right, bottom);
			// A corner radius of half the height gives fully rounded ends.
			canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
		}
		// 滑块：开在右，关在左
		int thumbLeft = isChecked() ? right - thumbMargin - thumbWidth : left + thumbMargin;
		// Centres the thumb vertically when the drawing area is taller than the thumb.
		int thumbTop = top + (bottom - top - thumbHeight) / 2;
		if (thumbDrawable != null) {
			thumbDrawable.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
			thumbDrawable.draw(canvas);
		} else {
			// The pressed colour applies only to the painted thumb; a thumbDrawable is drawn as it
			// is.
			paint.setColor(isPressed() ? thumbPressedColor : thumbColor);
			rect.set(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
			canvas.drawRoundRect(rect, thumbHeight / 2f, thumbHeight / 2f, paint);
		}
	}
}
