/*
 * Wraps a list of strings in a WheelAdapter and listens to its own scrolling. When a drag ends it
 * reports the current item's text to onSelectListener.
 */
package com.df.sc.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 文字选择器：一列文字的滚轮，滚动停下时把选中的文字交给 onSelectListener。
 */
public class PickerView extends WheelView implements OnWheelScrollListener
{
	public interface onSelectListener
	{
		void onSelect(String text);
	}

	private onSelectListener mSelectListener;

	public PickerView(Context context)
	{
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Registers itself so that onScrollingFinished runs at the end of each drag.
		addScrollingListener(this);
	}

	public void setData(final List<String> data)
	{
		setAdapter(new WheelAdapter()
		{
			@Override
			public int getItemsCount()
			{
				return data.size();
			}

			@Override
			public String getItem(int index)
			{
				return data.get(index);
			}

			@Override
			public int getMaximumLength()
			{
				// Empty data returns -1, which WheelView.onMeasure treats as having no width hint.
				int max = -1;
				for (String text : data)
				{
					max = Math.max(max, text.length());
				}
				return max;
			}
		});
	}

	public void setOnSelectListener(onSelectListener listener)
	{
		mSelectListener = listener;
	}

	@Override
	public void onScrollingStarted(WheelView wheel)
	{
	}

	@Override
	public void onScrollingFinished(WheelView wheel)
	{
		if (mSelectListener != null)
		{
			// Fires only when a drag ends; a tap without movement or a setCurrentItem call sends
			// nothing.
			mSelectListener.onSelect(getAdapter().getItem(getCurrentItem()));
		}
	}
}
