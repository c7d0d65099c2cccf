/*
 * Draws adapter items in five rows, with the current item centred on a shaded band, and turns
 * vertical drags into item changes. Touch moves feed scrollBy, which shifts scrollOffset and steps
 * currentItem through setCurrentItem, and that fires the changing listeners. Scrolling listeners
 * hear only the start and the end of a drag. On release the offset is dropped, so the wheel
 * settles on whichever item is current.
 */
package com.df.sc.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：显示 WheelAdapter 的各项，居中一行为当前项。手指上下拖动滚动，
 * 抬起时停在最近的一项上。
 */
public class WheelView extends View
{
	/** 可见行数 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	/** 拖动中当前项偏离中心的距离(像素)，向下为正 */
	private float scrollOffset;
	private float lastTouchY;
	private boolean isScrolling;
	private Paint textPaint;
	private Paint bandPaint;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		bandPaint = new Paint();
		// A translucent black band marks the centre row.
		bandPaint.setColor(0x22000000);
	}

	public WheelAdapter getAdapter()
	{
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter)
	{
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		// Width depends on the adapter's longest item, so the view is measured again; the reset to
		// item 0 notifies no changing listener.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem(int index)
	{
		if (adapter == null || adapter.getItemsCount() == 0)
		{
			return;
		}
		// Out-of-range indices are clamped, for example 9 with 5 items becomes 4.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem)
		{
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
			{
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener)
	{
		scrollingListeners.add(listener);
	}

	private float itemHeight()
	{
		// Rows share the height equally: a 450 px view gives 90 px rows.
		return getHeight() / (float) VISIBLE_ITEMS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int maxLength = adapter == null ? -1 : adapter.getMaximumLength();
		float charWidth = textPaint.measureText("0");
		// With maxLength 4 and a 10 px digit width the width is 60 px, which leaves two characters
		// of padding.
		int width = maxLength > 0 ? (int) (charWidth * (maxLength + 2)) : getSuggestedMinimumWidth();
		// Each row gets 2.5 times the text size, so 36 px text gives 450 px for five rows.
		int height = (int) (textPaint.getTextSize() * 2.5f * VISIBLE_ITEMS);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
		if (adapter == null)
		{
			return;
		}
		// Half of ascent plus descent is the distance from baseline to the text's middle, so
		// subtracting it centres the text on each row.
		float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
		// Runs from -3 to 3, one row past each visible edge, so rows partly scrolled into view are
		// drawn too.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++)
		{
			int index = currentItem + i;
			String text = index >= 0 && index < adapter.getItemsCount() ? adapter.getItem(index) : null;
			if (text == null)
			{
				continue;
			}
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + scrollOffset - baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0)
		{
			// Returning false while disabled or empty lets the touch go to other views.
			return false;
		}
		switch (event.getAction())
		{
		// Consumed so that the view receives the rest of the gesture.
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isScrolling)
			{
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners)
				{
					listener.onScrollingStarted(this);
				}
			}
			// Only the delta since the last event is passed, so scrollBy accumulates the movement.
			scrollBy(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 停在最近的一项上
			scrollOffset = 0;
			if (isScrolling)
			{
				isScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners)
				{
					listener.onScrollingFinished(this);
				}
			}
			break;
		default:
			// Other actions, such as extra pointers, are not consumed.
			return false;
		}
		invalidate();
		return true;
	}

	/**
	 * 拖动 dy 像素：偏离超过半行就换到相邻一项，两端不再越过
	 */
	private void scrollBy(float dy)
	{
		float itemHeight = itemHeight();
		float offset = scrollOffset + dy;
		int item = currentItem;
		// Example with 90 px rows: an offset of 0 and a drag of 100 gives 100, which steps to the
		// previous item and leaves an offset of 10.
		while (offset > itemHeight / 2 && item > 0)
		{
			offset -= itemHeight;
			item--;
		}
		while (offset < -itemHeight / 2 && item < adapter.getItemsCount() - 1)
		{
			offset += itemHeight;
			item++;
		}
		// At either end the loops stop early, so the clamp limits overscroll to half a row, 45 px
		// in this example.
		scrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
		setCurrentItem(item);
	}
}
