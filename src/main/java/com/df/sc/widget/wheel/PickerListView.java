/*
 * A ListView that acts as a picker. It paints a white band across the middle fifth of its height,
 * and whenever a scroll settles it snaps so that one row sits at the top and reports that row's
 * position to an OnMyPickerListViewListener. Every constructor registers the view as its own
 * scroll listener, so a later setOnScrollListener call from outside replaces it and stops the
 * snapping.
 */
package com.df.sc.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PickerListView extends ListView implements AbsListView.OnScrollListener{
	
	private Paint mPaint;
	private Rect mBound;
	private String mTitleText;
	private int mTitleTextColor;
	private int mTitleTextSize;
	private OnMyPickerListViewListener myPickerListViewListener;
	
	/**设置监听器*/
	public void setMyPickerListViewListener(OnMyPickerListViewListener myPickerListViewListener){
		this.myPickerListViewListener = myPickerListViewListener;
	}
	
	public PickerListView(Context context) {
		super(context);
		setOnScrollListener(this);
		System.out.println("PickerListView...1");
		mPaint = new Paint();
		mBound = new Rect();
	}
	
	public PickerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		System.out.println("PickerListView...2");
		mPaint = new Paint();
		mBound = new Rect();
	}
	
	public PickerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
		System.out.println("PickerListView...3");
		mPaint = new Paint();
		mBound = new Rect();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(Color.WHITE);
		// Integer division truncates before multiplying: a height of 503 gives 503/5 = 100, so the
		// band spans y 200 to 300. It is painted in onDraw, before the children, so the rows are
		// drawn on top of it.
		canvas.drawRect(0, getMeasuredHeight()/5*2, getMeasuredWidth(), getMeasuredHeight()/5*3, mPaint);
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no rows shown there is nothing to snap to.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getChildCount() > 0) {
			View c = getChildAt(0);
			int pos = getFirstVisiblePosition();
			// Rounds to the nearer row: with rows 60 px tall and the first child's top at -35, 35
			// > 30, so the next position is chosen; at -30 the current one stays.
			if (-c.getTop() > c.getHeight() / 2) {
				pos++;
			}
			setSelection(pos);
			if (myPickerListViewListener != null) {
				myPickerListViewListener.onMyPickerRow(pos);
			}
		}
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}
	
	public interface OnMyPickerListViewListener{
		void onMyPickerRow(int row);
	};

}
