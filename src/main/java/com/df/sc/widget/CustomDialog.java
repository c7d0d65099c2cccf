/*
 * Assembles a dialog from a Builder that stores title, message, and button texts with their
 * listeners. create() inflates the chosen layout, hides every text view left null, and wires each
 * button's click through CustomAlertDialog.onButtonClick. Subclasses keep the same view ids and
 * change only the layout.
 */
package com.df.sc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.df.pay.view.dialog.CustomAlertDialog;
import com.df.sc.ui.activity.R;

/**
 * 提示对话框：标题、消息、确定和取消按钮，布局 dialog_normal_layout。
 * 没有设置文字的标题或按钮不显示；有监听的按钮点击时只回调监听，由监听关闭对话框。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private final Context context;
		private final int layoutId;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		/**
		 * Listeners may stay null; the buttons are wired the same way either way.
		 */
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this(context, R.layout.dialog_normal_layout);
		}

		/** 子类用同样的控件 id 换一个布局 */
		protected Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call inflates a fresh layout and builds a new dialog, always with R.style.Dialog.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			dialog.setContentView(layout);
			setText((TextView) layout.findViewById(R.id.title), title);
			setText((TextView) layout.findViewById(R.id.message), message);
			setButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private static void setText(TextView view, String text) {
			// Only null hides the view; an empty string leaves it shown but blank.
			if (text == null) {
				view.setVisibility(View.GONE);
			} else {
				view.setText(text);
			}
		}

		private static void setButton(Dialog dialog, Button button, String text,
				DialogInterface.OnClickListener listener, int which) {
			setText(button, text);
			// which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so a shared listener can tell the two
			// buttons apart.
			button.setOnClickListener(CustomAlertDialog.onButtonClick(dialog, listener, which));
		}
	}

}
