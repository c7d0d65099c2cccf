/*
 * createBuilder returns a ProgressDialogBuilder, whose prepareArguments stores the message under
 * ARG_MESSAGE. The base builder attaches that Bundle to a new ProgressDialogFragment. build()
 * reads the message back to fill custom_progress_dialog and sets that view as the dialog's custom
 * view.
 */
package com.df.pay.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.df.sc.ui.activity.R;

/**
 * 转圈加提示文字的进度对话框。以 tag 显示，请求结束后用
 * BaseActivity.dismissDialogFragment(tag) 按同一个 tag 关闭。
 */
public class ProgressDialogFragment extends BaseDialogFragment {

	private static String ARG_MESSAGE = "message";

	public static ProgressDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new ProgressDialogBuilder(context, fragmentManager);
	}

	@Override
	protected CustomAlertDialog.Builder build(CustomAlertDialog.Builder builder) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_progress_dialog, null);
		TextView message = (TextView) view.findViewById(R.id.progress_message);
		// Reading from the arguments rather than a field keeps the text when the system recreates
		// the fragment from its arguments; a builder with no message leaves the text empty.
		message.setText(getArguments().getString(ARG_MESSAGE));
		return builder.setView(view);
	}

	public static class ProgressDialogBuilder extends BaseDialogBuilder<ProgressDialogBuilder> {

		private String mMessage;

		protected ProgressDialogBuilder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager, ProgressDialogFragment.class);
		}

		@Override
		protected ProgressDialogBuilder self() {
			return this;
		}

		public ProgressDialogBuilder setMessage(String message) {
			mMessage = message;
			return this;
		}

		@Override
		protected Bundle prepareArguments() {
			Bundle args = new Bundle();
			args.putString(ARG_MESSAGE, mMessage);
			return args;
		}
	}

}
