package com.df.pay.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/**
 * List dialog with an optional title and positive button. All content is read from the arguments,
 * so it is rebuilt the same way after recreation.
 */
public class SimpleListDialogFragment extends BaseDialogFragment {

	/**
	 * These keys are shared by prepareArguments and the getters; rename both sides together.
	 */
	private static String ARG_TITLE = "title";
	private static String ARG_ITEMS = "items";
	private static String ARG_POSITIVE_BUTTON = "positive_button";
	private ISimpleListDialogListener mListener;
	private int mRequestCode;

	public static SimpleListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleListDialogBuilder(context, fragmentManager, SimpleListDialogFragment.class);
	}

	/**
	 * 返回的内容是SimpleDialogCancelListener
	 */
	protected ISimpleDialogCancelListener getCancelListener() {
		// A set target fragment takes precedence. If it does not implement the interface, null is
		// returned and the activity is not consulted.
		Fragment targetFragment = getTargetFragment();
		if (targetFragment != null) {
			if (targetFragment instanceof ISimpleDialogCancelListener) {
				return (ISimpleDialogCancelListener) targetFragment;
			}
		} else if (getActivity() instanceof ISimpleDialogCancelListener) {
			return (ISimpleDialogCancelListener) getActivity();
		}
		return null;
	}

	/**
	 * 取消时回调ISimpleDialogCancelListener
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		ISimpleDialogCancelListener listener = getCancelListener();
		//1.!null表示需要通知对话框已取消
		if (listener != null) {
			listener.onCancelled(getTag(), mRequestCode);
		}
	}

	/**
	 * 对接口进行初始化和实现
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Fragment targetFragment = getTargetFragment();
		// Unlike getCancelListener, the activity is also used when a target exists but does not
		// implement the interface.
		if (targetFragment != null && targetFragment instanceof ISimpleListDialogListener) {
			mListener = (ISimpleListDialogListener) targetFragment;
		}else if (getActivity() instanceof ISimpleListDialogListener){
			mListener = (ISimpleListDialogListener) getActivity();
		}

		// Request code comes from the target when one is set, otherwise from the arguments
		// (default 0); it stays 0 with no arguments.
		if (targetFragment != null) {
			mRequestCode = getTargetRequestCode();
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mRequestCode = args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE, 0);
			}
		}
	}

	@Override
	protected CustomAlertDialog.Builder build(CustomAlertDialog.Builder initialBuilder) {
		String title = getTitle();
		if (!TextUtils.isEmpty(title)) {
			initialBuilder.setTitle(title);
		}
		String[] items = getItems();
		// Without items no list is shown, and no item callback can fire.
		if (items != null) {
			initialBuilder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The listener is notified before dismiss; with no listener, a click only
					// dismisses.
					if (mListener != null) {
						mListener.onListItemClicked(getTag(), mRequestCode, which);
					}
					dismiss();
				}
			});
		}
		String positiveText = getPositiveText();
		if (!TextUtils.isEmpty(positiveText)) {
			initialBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismiss();
				}
			});
		}
		return initialBuilder;
	}

	/**
	 * Requires arguments: these getters throw NullPointerException when none are set, and build()
	 * calls them.
	 */
	public String getTitle() {
		return getArguments().getString(ARG_TITLE);
	}
	public String[] getItems() {
		return getArguments().getStringArray(ARG_ITEMS);
	}
	public String getPositiveText() {
		return getArguments().getString(ARG_POSITIVE_BUTTON);
	}

	public static class SimpleListDialogBuilder extends BaseDialogBuilder<SimpleListDialogBuilder> {

		private String[] items;
		private String positiveButtonText;
		private String title;

		public SimpleListDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz) {
			super(context, fragmentManager, clazz);
		}

		@Override
		protected SimpleListDialogBuilder self() {
			return this;
		}

		@Override
		protected Bundle prepareArguments() {
			Bundle args = new Bundle();
			// Unset values are stored as null, so the getters return null and build() skips that
			// part.
			args.putString(ARG_TITLE, title);
			args.putStringArray(ARG_ITEMS, items);
			args.putString(ARG_POSITIVE_BUTTON, positiveButtonText);
			return args;
		}

		/**
		 * Sets the title for the dialog.
		 *
		 * @param title text
		 * @return this Builder object to allow for chaining of calls to set methods
		 */
		public SimpleListDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * @see #setTitle(String)
		 */
		public SimpleListDialogBuilder setTitle(int resId) {
			// Resource ids are resolved to text here with the builder's context; the arguments
			// hold only strings.
			this.title = mContext.getString(resId);
			return this;
		}

		/**
		 * Set a list of items to be displayed in the dialog as the content, you will be notified
		 * of the selected item via the listener. Clicking on an item dismisses the dialog.
		 * If multiple overloaded setItems(..) methods are called only the last one will take effect.
         *
		 * @param items specifies string array to be displayed in a list
		 * @return this Builder object to allow for chaining of calls to set methods
		 */
		public SimpleListDialogBuilder setItems(String[] items) {
			this.items = items;
			return this;
		}

		/**
		 * @see #setItems(String[])
		 */
		public SimpleListDialogBuilder setItems(int itemsResId) {
			this.items = mContext.getResources().getStringArray(itemsResId);
			return this;
		}

		/**
		 * Set the text of the positive button, which dismisses the dialog when pressed.
		 *
		 * @param positiveButtonText The text to display in the positive button
		 * @return this Builder object to allow for chaining of calls to set methods
		 */
		public SimpleListDialogBuilder setPositiveButton(String positiveButtonText) {
			this.positiveButtonText = positiveButtonText;
			return this;
		}

		/**
		 * @see #setPositiveButton(String)
		 */
		public SimpleListDialogBuilder setPositiveButton(int resId) {
			this.positiveButtonText = mContext.getString(resId);
			return this;
		}

	}
}
