/*
 * Reuses CustomDialog's builder with the account layout, which must contain the same title,
 * message and button ids that create() looks up.
 */
package com.df.sc.widget;

import android.content.Context;

import com.df.sc.ui.activity.R;

/**
 * 账户信息对话框（如账户余额），与 CustomDialog 相同，只是使用 dialog_account_layout 布局
 */
public class CustomAccountDialog extends CustomDialog {

	public CustomAccountDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context) {
			super(context, R.layout.dialog_account_layout);
		}
	}

}
