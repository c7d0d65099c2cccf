/*
 * Builder collects the parts, and create() inflates custom_alert_dialog into a new dialog with the
 * CustomAlertDialog style. It fills each part that was set and hides its panel otherwise; the
 * button panel disappears only when both buttons are hidden. Item and button clicks reach
 * listeners that receive the dialog and either a position or a button constant. onButtonClick
 * accepts any Dialog, not only this type.
 */
package com.df.pay.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.df.sc.ui.activity.R;

/**
 * 自定义样式的对话框，布局 custom_alert_dialog：标题、消息、列表、自定义视图和两个按钮，
 * 未设置的部分不显示。按钮和列表项点击后只回调监听，由调用方决定是否关闭；没有监听的按钮点击后关闭。
 */
public class CustomAlertDialog extends Dialog {

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private final Context mContext;
		private String mTitle;
		private CharSequence mMessage;
		private View mView;
		/**
		 * Set by either item setter; the last one called decides the list and its mode.
		 */
		private String[] mItems;
		/** 单选列表的选中项，小于0时不选中 */
		private int mCheckedItem = -1;
		private boolean mSingleChoice;
		private DialogInterface.OnClickListener mItemsListener;
		private String mPositiveText;
		private DialogInterface.OnClickListener mPositiveListener;
		private String mNegativeText;
		private DialogInterface.OnClickListener mNegativeListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		/**
		 * Leaves mCheckedItem as it was; that value is read only in single-choice mode.
		 */
		public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
			mItems = items;
			mSingleChoice = false;
			mItemsListener = listener;
			return this;
		}

		public Builder setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
			mItems = items;
			mSingleChoice = true;
			mCheckedItem = checkedItem;
			mItemsListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public CustomAlertDialog create() {
			final CustomAlertDialog dialog = new CustomAlertDialog(mContext, R.style.CustomAlertDialog);
			View layout = LayoutInflater.from(mContext).inflate(R.layout.custom_alert_dialog, null);
			dialog.setContentView(layout);

			// Title, message, list and custom view are independent, so a message-only dialog shows
			// just the message and its buttons.
			if (mTitle != null) {
				((TextView) layout.findViewById(R.id.alertTitle)).setText(mTitle);
			} else {
				layout.findViewById(R.id.topPanel).setVisibility(View.GONE);
			}
			TextView message = (TextView) layout.findViewById(R.id.message);
			if (mMessage != null) {
				message.setText(mMessage);
			} else {
				message.setVisibility(View.GONE);
			}
			ListView list = (ListView) layout.findViewById(R.id.select_dialog_listview);
			if (mItems != null) {
				setUpList(dialog, list);
			} else {
				list.setVisibility(View.GONE);
			}
			// mView becomes a child of this dialog's frame, so a second create() with the same
			// view fails in addView because the view already has a parent.
			if (mView != null) {
				((FrameLayout) layout.findViewById(R.id.custom)).addView(mView);
			} else {
				layout.findViewById(R.id.customPanel).setVisibility(View.GONE);
			}

			boolean positive = setUpButton(dialog, (Button) layout.findViewById(R.id.button1),
					mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
			boolean negative = setUpButton(dialog, (Button) layout.findViewById(R.id.button2),
					mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
			if (!positive && !negative) {
				layout.findViewById(R.id.buttonPanel).setVisibility(View.GONE);
			}
			return dialog;
		}

		private void setUpList(final CustomAlertDialog dialog, ListView list) {
			// Both row layouts must hold a TextView with id text1, where ArrayAdapter writes each
			// string.
			int itemLayout = mSingleChoice ? R.layout.custom_select_dialog_singlechoice
					: R.layout.custom_select_dialog_item;
			list.setAdapter(new ArrayAdapter<String>(mContext, itemLayout, R.id.text1, mItems));
			if (mSingleChoice) {
				list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				// A negative mCheckedItem, the default, leaves every row unchecked. With 1, the
				// second row starts checked, and CHOICE_MODE_SINGLE moves the check when another
				// row is tapped.
				if (mCheckedItem >= 0) {
					list.setItemChecked(mCheckedItem, true);
				}
			}
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Item clicks never dismiss here; with no listener, a tap has no effect beyond
					// the list's own check state.
					if (mItemsListener != null) {
						mItemsListener.onClick(dialog, position);
					}
				}
			});
		}

		/** 没有文字的按钮隐藏，返回按钮是否显示 */
		private boolean setUpButton(CustomAlertDialog dialog, Button button, String text,
				DialogInterface.OnClickListener listener, int which) {
			// A null text hides the button even if a listener was given.
			if (text == null) {
				button.setVisibility(View.GONE);
				return false;
			}
			button.setText(text);
			// which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can tell the buttons
			// apart.
			button.setOnClickListener(onButtonClick(dialog, listener, which));
			return true;
		}
	}

	/**
	 * 对话框按钮的点击：有监听时回调监听（由监听决定是否关闭），没有监听时直接关闭
	 */
	public static View.OnClickListener onButtonClick(final Dialog dialog,
			final DialogInterface.OnClickListener listener, final int which) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener, the dialog stays open unless the listener dismisses it.
				if (listener != null) {
					listener.onClick(dialog, which);
				} else {
					dialog.dismiss();
				}
			}
		};
	}

}
