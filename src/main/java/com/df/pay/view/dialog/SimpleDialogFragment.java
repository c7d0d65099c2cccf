/*
 * Shows a dialog whose title, message and up to two button labels travel as fragment arguments.
 * SimpleDialogBuilder collects the strings and prepareArguments() packs them under the ARG_ keys.
 * build() reads them back to configure a CustomAlertDialog.Builder. onActivityCreated() resolves
 * the request code, and the button and cancel callbacks pass it with the tag. Every callback looks
 * up its listener when the event happens, so when no listener is found the callback is simply
 * skipped.
 */
package com.df.pay.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/**
 * 标题、消息加最多两个按钮的对话框。按钮点击回调 ISimpleDialogListener，取消回调
 * ISimpleDialogCancelListener；监听者是目标 Fragment，没有目标时是所在的 Activity。
 */
public class SimpleDialogFragment extends BaseDialogFragment {

	/**
	 * These are the Bundle keys that both prepareArguments() and build() use, so each value must
	 * be written and read under the same key.
	 */
	private static String ARG_TITLE = "title";
	private static String ARG_MESSAGE = "message";
	private static String ARG_POSITIVE_BUTTON = "positive_button";
	private static String ARG_NEGATIVE_BUTTON = "negative_button";

	/**
	 * Holds 0 until onActivityCreated() assigns it.
	 */
	private int mRequestCode;

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(context, fragmentManager, SimpleDialogFragment.class);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With a target fragment the code is that fragment's target request code. Otherwise it is
		// the builder's ARG_REQUEST_CODE argument, or 0 when that argument is absent.
		mRequestCode = getTargetFragment() != null ? getTargetRequestCode()
				: getArguments().getInt(BaseDialogBuilder.ARG_REQUEST_CODE, 0);
	}

	/** 目标 Fragment 或 Activity 实现了该接口时返回它，否则返回 null */
	private <L> L findListener(Class<L> type) {
		Fragment target = getTargetFragment();
		Object owner = target != null ? target : getActivity();
		// isInstance is false for null, so with neither a target nor an activity this returns null
		// instead of throwing.
		return type.isInstance(owner) ? type.cast(owner) : null;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Runs only when the dialog is cancelled. A button click ends in dismiss(), which does not
		// come here.
		ISimpleDialogCancelListener listener = findListener(ISimpleDialogCancelListener.class);
		if (listener != null) {
			listener.onCancelled(getTag(), mRequestCode);
		}
	}

	@Override
	protected CustomAlertDialog.Builder build(CustomAlertDialog.Builder builder) {
		Bundle args = getArguments();
		String title = args.getString(ARG_TITLE);
		// A null or empty title leaves the builder's title untouched.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		// The message is passed on even when it is null or empty; how that is shown is up to
		// CustomAlertDialog.Builder.
		builder.setMessage(args.getString(ARG_MESSAGE));
		// 两个按钮共用一个监听，按 which 分别回调，之后关闭
		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ISimpleDialogListener listener = findListener(ISimpleDialogListener.class);
				if (listener != null) {
					// Only the positive and negative buttons are registered with this listener, so
					// any other value of which is reported as negative.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						listener.onPositiveButtonClicked(getTag(), mRequestCode);
					} else {
						listener.onNegativeButtonClicked(getTag(), mRequestCode);
					}
				}
				// Runs whether or not a listener was found, so a click always closes the dialog.
				dismiss();
			}
		};
		String positiveText = args.getString(ARG_POSITIVE_BUTTON);
		// A button is added only when its label is non-empty; with neither label set, no button is
		// added.
		if (!TextUtils.isEmpty(positiveText)) {
			builder.setPositiveButton(positiveText, buttonListener);
		}
		String negativeText = args.getString(ARG_NEGATIVE_BUTTON);
		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, buttonListener);
		}
		return builder;
	}

	/**
	 * Every setter returns this so calls can be chained, and self() returns this typed as the
	 * generic parameter.
	 */
	public static class SimpleDialogBuilder extends BaseDialogBuilder<SimpleDialogBuilder> {

		private String mTitle;
		private String mMessage;
		private String mPositiveButtonText;
		private String mNegativeButtonText;

		protected SimpleDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz) {
			super(context, fragmentManager, clazz);
		}

		@Override
		protected SimpleDialogBuilder self() {
			return this;
		}

		/**
		 * The resource-based setters resolve the text at once through mContext, so the string is
		 * fixed when the builder is used, not when the dialog is shown.
		 */
		public SimpleDialogBuilder setTitle(int titleResourceId) {
			mTitle = mContext.getString(titleResourceId);
			return this;
		}

		public SimpleDialogBuilder setMessage(int messageResourceId) {
			mMessage = mContext.getString(messageResourceId);
			return this;
		}

		public SimpleDialogBuilder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public SimpleDialogBuilder setPositiveButton(int textResourceId) {
			mPositiveButtonText = mContext.getString(textResourceId);
			return this;
		}

		public SimpleDialogBuilder setNegativeButton(int textResourceId) {
			mNegativeButtonText = mContext.getString(textResourceId);
			return this;
		}

		@Override
		protected Bundle prepareArguments() {
			// Fields that were never set are stored as null, which build() treats as absent for
			// the title and the buttons.
			Bundle args = new Bundle();
			args.putString(ARG_TITLE, mTitle);
			args.putString(ARG_MESSAGE, mMessage);
			args.putString(ARG_POSITIVE_BUTTON, mPositiveButtonText);
			args.putString(ARG_NEGATIVE_BUTTON, mNegativeButtonText);
			return args;
		}
	}

}
