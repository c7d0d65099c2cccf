/*
 * Base for dialog fragments whose dialog is a CustomAlertDialog. Each subclass fills a fresh
 * builder in build(), and this class creates the dialog and applies the cancel-on-touch-outside
 * flag from the fragment's arguments.
 */
package com.df.pay.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import com.df.sc.ui.activity.R;

/**
 * 抽象的dialog弹框
 * 子类通过build()构建对话框内容
 */
public abstract class BaseDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final CustomAlertDialog dialog = build(new CustomAlertDialog.Builder(getActivity()))
				.create();
		Bundle args = getArguments();
		// Without arguments the dialog's own default applies; with arguments, a missing flag means
		// false.
		if (args != null) {
			dialog.setCanceledOnTouchOutside(args.getBoolean(
					BaseDialogBuilder.ARG_CANCELABLE_ON_TOUCH_OUTSIDE, false));
		}
		return dialog;
	}

	/**
	 * 保留实例时清除dismiss消息，避免对话框随视图销毁而被关闭
	 */
	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	protected Button getPositiveButton() {
		// Returns null until the fragment has a view, so callers must check before use.
		return getView() != null ? (Button) getView().findViewById(R.id.button1) : null;
	}

	protected Button getNegativeButton() {
		return getView() != null ? (Button) getView().findViewById(R.id.button2) : null;
	}

	protected Button getNeutralButton() {
		return getView() != null ? (Button) getView().findViewById(R.id.button3) : null;
	}

	protected abstract CustomAlertDialog.Builder build(CustomAlertDialog.Builder initialBuilder);

}
