/*
 * ACTION_DOWN clears the grid and tries a first hit, and every MOVE sample goes through handleHit,
 * which hit-tests the point, fills in a skipped middle cell and appends. On UP the listener gets a
 * copy of the result while the view keeps it drawn. mPattern keeps the order and
 * mPatternDrawLookup holds the same cells as flags; only addCell and resetPattern change them, and
 * they always change both together. onDraw paints from both lists, from mDisplayMode and from the
 * last touch point.
 */
package com.df.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.df.sc.ui.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码九宫格。手指按下、划过的点依次连成图案，抬起时把图案(点的列表)交给
 * {@link OnPatternListener#onPatternDetected(List)}。
 */
public class LockPatternView extends View {

	/**
	 * 九宫格中的一个点，行、列都在 0..2；同一位置只有一个实例。
	 */
	public static class Cell {
		/**
		 * Nine canonical cells are built once here and of() only hands these out, so cells from
		 * any source compare equal with ==.
		 */
		private static final Cell[][] sCells = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		public static Cell of(int row, int column) {
			if (row < 0 || row > 2 || column < 0 || column > 2) {
				throw new IllegalArgumentException("row and column must be in range 0-2");
			}
			return sCells[row][column];
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	/**
	 * 图案的显示方式：正常，或错误(红色)。
	 */
	public enum DisplayMode {
		Correct, Wrong
	}

	/**
	 * For the first cell, onPatternCellAdded fires before onPatternStart, and both come from the
	 * same hit.
	 */
	public interface OnPatternListener {
		/** 手指碰到第一个点；size 为此时图案中的点数 */
		void onPatternStart(int size);

		/**
		 * Called only when ACTION_CANCEL ends a pattern in progress, never by clearPattern.
		 */
		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		/**
		 * Receives a copy on ACTION_UP. The view keeps the pattern drawn until the next touch or
		 * clearPattern, so the listener can switch it to Wrong.
		 */
		void onPatternDetected(List<Cell> pattern);
	}

	private static final int COLOR_NORMAL = 0xFFB0B0B0;
	private static final int COLOR_CORRECT = 0xFF2F7AD9;
	private static final int COLOR_WRONG = 0xFFE53935;
	/** 点的可点中半径，占格子边长的比例 */
	private static final float HIT_FACTOR = 0.3f;

	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private final boolean[][] mPatternDrawLookup = new boolean[3][3];
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private OnPatternListener mOnPatternListener;
	private DisplayMode mDisplayMode = DisplayMode.Correct;
	/**
	 * Set by the first hit after ACTION_DOWN and cleared by UP or CANCEL; it gates onPatternStart,
	 * the UP and CANCEL callbacks and the trailing line.
	 */
	private boolean mPatternInProgress;
	private float mInProgressX = -1;
	private float mInProgressY = -1;
	private String mAspect;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		mAspect = a.getString(R.styleable.LockPatternView_aspect);
		a.recycle();
		if (mAspect == null) {
			mAspect = "square";
		}
		setClickable(true);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mDisplayMode = displayMode;
		invalidate();
	}

	/**
	 * 清除当前图案
	 */
	public void clearPattern() {
		resetPattern();
	}

	private void resetPattern() {
		mPattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mPatternDrawLookup[i][j] = false;
			}
		}
		mDisplayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// An unspecified height, as inside a vertically scrolling parent, takes the width's value.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = width;
		}
		// Given 900 wide by 600 high, square and lock_height give 600 by 600, and lock_width keeps
		// 900 by 600.
		if ("square".equals(mAspect)) {
			width = height = Math.min(width, height);
		} else if ("lock_width".equals(mAspect)) {
			height = Math.min(width, height);
		} else if ("lock_height".equals(mAspect)) {
			width = Math.min(width, height);
		}
		setMeasuredDimension(width, height);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
	}

	/**
	 * 找出手指下的点；不在任何点的可点中范围内则返回 null
	 */
	private Cell cellAt(float x, float y) {
		// floor is used rather than a cast, so a point left of or above the grid gives -1 and is
		// rejected instead of truncating to 0.
		int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth());
		int row = (int) Math.floor((y - getPaddingTop()) / cellHeight());
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return null;
		}
		// Offsets are measured in cell sizes, so the hit zone is an ellipse when cells are not
		// square. With 100 px cells, a point 25 px from the center scores 0.25 and hits, while 35
		// px scores 0.35 and misses.
		float dx = (x - centerX(column)) / cellWidth();
		float dy = (y - centerY(row)) / cellHeight();
		return (dx * dx + dy * dy <= HIT_FACTOR * HIT_FACTOR) ? Cell.of(row, column) : null;
	}

	/**
	 * 把手指下尚未选中的点加入图案；越过中间的点(如从左上直接划到右上)时先补上中间点
	 */
	private Cell detectAndAddHit(float x, float y) {
		Cell cell = cellAt(x, y);
		if (cell == null || mPatternDrawLookup[cell.getRow()][cell.getColumn()]) {
			return null;
		}
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			// A jump of two in one direction and zero or two in the other skips exactly one cell.
			// (0,0) to (0,2) adds (0,1), and (2,2) to (0,0) adds (1,1) since -2 % 2 is 0. (0,0) to
			// (1,2) adds nothing.
			if (dRow % 2 == 0 && dColumn % 2 == 0) {
				Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
				if (!mPatternDrawLookup[middle.getRow()][middle.getColumn()]) {
					addCell(middle);
				}
			}
		}
		addCell(cell);
		return cell;
	}

	private void addCell(Cell cell) {
		mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
		mPattern.add(cell);
		announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cell_added));
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
		}
	}

	private void handleHit(float x, float y) {
		int before = mPattern.size();
		detectAndAddHit(x, y);
		// If ACTION_DOWN lands between cells, the start waits for the first cell reached while
		// moving.
		if (!mPatternInProgress && mPattern.size() > before) {
			mPatternInProgress = true;
			mDisplayMode = DisplayMode.Correct;
			announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_start));
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternStart(mPattern.size());
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch discards the last pattern and any Wrong mode before the first hit test.
			resetPattern();
			mPatternInProgress = false;
			handleHit(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Batched historical samples are tested in order first, so a fast swipe still hits
			// cells it passed between frames.
			for (int i = 0; i < event.getHistorySize(); i++) {
				handleHit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			handleHit(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (mPatternInProgress) {
				mPatternInProgress = false;
				announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_detected));
				if (mOnPatternListener != null) {
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mPatternInProgress) {
				mPatternInProgress = false;
				resetPattern();
				announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cleared));
				if (mOnPatternListener != null) {
					mOnPatternListener.onPatternCleared();
				}
			}
			break;
		default:
			// Other actions, such as a second pointer going down, are not handled and leave the
			// stored touch point unchanged.
			return false;
		}
		mInProgressX = event.getX();
		mInProgressY = event.getY();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) * HIT_FACTOR;
		int activeColor = mDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

		// 连线
		if (!mPattern.isEmpty()) {
			mPath.reset();
			for (int i = 0; i < mPattern.size(); i++) {
				Cell cell = mPattern.get(i);
				if (i == 0) {
					mPath.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
				} else {
					mPath.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
				}
			}
			if (mPatternInProgress) {
				mPath.lineTo(mInProgressX, mInProgressY);
			}
			// Lines are drawn before the circles, so the rings and dots cover the joints.
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(radius / 6f);
			mPaint.setColor(activeColor);
			canvas.drawPath(mPath, mPaint);
		}

		// 九个点：外圈，选中的再画实心内圈
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				boolean chosen = mPatternDrawLookup[i][j];
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(radius / 10f);
				mPaint.setColor(chosen ? activeColor : COLOR_NORMAL);
				canvas.drawCircle(centerX(j), centerY(i), radius, mPaint);
				if (chosen) {
					mPaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(j), centerY(i), radius / 3f, mPaint);
				}
			}
		}
	}
}
