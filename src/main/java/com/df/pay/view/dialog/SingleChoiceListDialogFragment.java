package com.df.pay.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/**
 * Shows a titled single-choice list dialog built from the arguments that
 * SingleChoiceListDialogBuilder stores in a Bundle. In onActivityCreated the fragment picks its
 * item listener and request code, preferring the target fragment and otherwise the hosting
 * activity. Clicking an item reports its index and dismisses the dialog, and cancelling reports
 * through ISimpleDialogCancelListener.
 */
public class SingleChoiceListDialogFragment extends BaseDialogFragment {
	private static String ARG_TITLE = "title";
	private static String ARG_ITEMS = "items";
	private static String ARG_CHECKED_ITEM = "checked_item";
	private ISingleChoiceListDialogListener mListener;
	/**
	 * Set to the target request code when a target fragment is set, otherwise to ARG_REQUEST_CODE
	 * from the arguments, and 0 if neither is available.
	 */
	private int mRequestCode;
	
	public static SingleChoiceListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SingleChoiceListDialogBuilder(context, fragmentManager, SingleChoiceListDialogFragment.class);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Fragment targetFragment = getTargetFragment();
		// A target fragment that does not implement the interface falls through to the activity
		// check, so the activity can still receive item clicks.
		if (targetFragment != null && targetFragment instanceof ISingleChoiceListDialogListener) {
			mListener = (ISingleChoiceListDialogListener) targetFragment;
		} else if (getActivity() instanceof ISingleChoiceListDialogListener) {
			mListener = (ISingleChoiceListDialogListener) getActivity();
		}

		if (targetFragment != null) {
			mRequestCode = getTargetRequestCode();
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mRequestCode = args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE, 0);
			}
		}
	}

	protected ISimpleDialogCancelListener getCancelListener() {
		Fragment targetFragment = getTargetFragment();
		// Unlike the item listener, a target fragment that lacks the cancel interface yields null
		// here, with no fallback to the activity.
		if (targetFragment != null) {
			if (targetFragment instanceof ISimpleDialogCancelListener) {
				return (ISimpleDialogCancelListener) targetFragment;
			}
		} else if (getActivity() instanceof ISimpleDialogCancelListener) {
			return (ISimpleDialogCancelListener) getActivity();
		}
		return null;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		ISimpleDialogCancelListener listener = getCancelListener();
		if (listener != null) {
			listener.onCancelled(getTag(), mRequestCode);
		}
	}

	@Override
	protected CustomAlertDialog.Builder build(CustomAlertDialog.Builder initialBuilder) {
		String title = getTitle();
		if (!TextUtils.isEmpty(title)) {
			initialBuilder.setTitle(title);
		}
		String[] items = getItems();
		if (items != null) {
			// getCheckedItem() defaults to 0 when the key is absent. Each click reports the index
			// and then dismisses, so a single selection closes the dialog.
			initialBuilder.setSingleChoiceItems(getItems(), getCheckedItem(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.onSingleChoiceListItemClicked(getTag(), mRequestCode, which);
					}
					dismiss();
				}
			});
		}
		return initialBuilder;
	}
	
	public String getTitle() {
		return getArguments().getString(ARG_TITLE);
	}
	public String[] getItems() {
		return getArguments().getStringArray(ARG_ITEMS);
	}
	public int getCheckedItem() {
		return getArguments().getInt(ARG_CHECKED_ITEM, 0);
	}

	public static class SingleChoiceListDialogBuilder extends BaseDialogBuilder<SingleChoiceListDialogBuilder> {

		private String[] items;
		/**
		 * Stays 0 when setSingleChoiceItems is never called, so the stored checked index is then
		 * the first item.
		 */
		private int checkedItem;
		private String title;

		public SingleChoiceListDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz) {
			super(context, fragmentManager, clazz);
		}

		@Override
		protected SingleChoiceListDialogBuilder self() {
			return this;
		}

		@Override
		protected Bundle prepareArguments() {
			Bundle args = new Bundle();
			args.putString(ARG_TITLE, title);
			args.putStringArray(ARG_ITEMS, items);
			args.putInt(ARG_CHECKED_ITEM, checkedItem);
			return args;
		}
		public SingleChoiceListDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}
		/**
		 * Resolves the resource when called, through the builder's context, so the title is stored
		 * as plain text in the arguments.
		 */
		public SingleChoiceListDialogBuilder setTitle(int resId) {
			this.title = mContext.getString(resId);
			return this;
		}
		public SingleChoiceListDialogBuilder setSingleChoiceItems(String[] items, int checkedItem) {
			this.items = items;
			// Any negative index is stored as -1 (for example, -5 becomes -1), while non-negative
			// values pass through unchanged.
			this.checkedItem = checkedItem < 0 ? -1 : checkedItem;
			return this;
		}
		public SingleChoiceListDialogBuilder setSingleChoiceItems(int itemsResId, int checkedItem) {
			this.items = mContext.getResources().getStringArray(itemsResId);
			this.checkedItem = checkedItem < 0 ? -1 : checkedItem;
			return this;
		}
	}
}
