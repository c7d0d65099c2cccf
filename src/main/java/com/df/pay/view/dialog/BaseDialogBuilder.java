/*
 * A subclass supplies self() and prepareArguments(). show() or showAllowingStateLoss() then builds
 * a fresh fragment of mClass, adds the touch-outside flag to the subclass's Bundle, applies the
 * cancelable flag and adds the fragment under mTag. The setters return self(), so chained calls
 * keep the subclass type.
 */
package com.df.pay.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 对话框构建者的基类：子类在 prepareArguments() 中把内容放进参数，
 * show() 时创建对话框并以 tag 加入 FragmentManager，之后可按 tag 关闭。
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

	public final static String ARG_REQUEST_CODE = "request_code";
	public final static String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_oto";
	public final static String DEFAULT_TAG = "simple_dialog";

	protected final Context mContext;
	protected final FragmentManager mFragmentManager;
	protected final Class<? extends BaseDialogFragment> mClass;

	private String mTag = DEFAULT_TAG;
	private boolean mCancelable = true;
	private boolean mCancelableOnTouchOutside = true;

	public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz) {
		mFragmentManager = fragmentManager;
		mContext = context;
		mClass = clazz;
	}

	protected abstract T self();

	protected abstract Bundle prepareArguments();

	public T setCancelable(boolean cancelable) {
		mCancelable = cancelable;
		return self();
	}

	public T setCancelableOnTouchOutside(boolean cancelable) {
		mCancelableOnTouchOutside = cancelable;
		return self();
	}

	public T setTag(String tag) {
		mTag = tag;
		return self();
	}

	private BaseDialogFragment create() {
		// prepareArguments must return a non-null Bundle, since the touch-outside flag is put into
		// it, and it runs before the fragment exists.
		final Bundle args = prepareArguments();
		final BaseDialogFragment fragment;
		try {
			// Reflection needs an accessible no-argument constructor; any failure becomes an
			// IllegalStateException that names the class.
			fragment = mClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create " + mClass.getName(), e);
		}
		args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
		fragment.setArguments(args);
		fragment.setCancelable(mCancelable);
		return fragment;
	}

	public DialogFragment show() {
		BaseDialogFragment fragment = create();
		// Each call creates a new fragment, and nothing here checks for one already shown under
		// the same tag.
		fragment.show(mFragmentManager, mTag);
		return fragment;
	}

	/**
	 * 在 onSaveInstanceState 之后也能显示，代价是状态不会被保存
	 */
	public DialogFragment showAllowingStateLoss() {
		BaseDialogFragment fragment = create();
		mFragmentManager.beginTransaction().add(fragment, mTag).commitAllowingStateLoss();
		return fragment;
	}

}
