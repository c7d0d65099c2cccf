/*
 * Only afterTextChanged acts, once per edit. The constructor taking a CustomEditText passes it to
 * BaseTextWatcher, and the null check covers a watcher built without one.
 */
package com.df.pay.util.textwatcher;

import android.text.Editable;

import com.df.pay.view.CustomEditText;

/**
 * 普通输入框的监听：文本变化后刷新自定义输入框的图标，不改动文本
 */
public class CommonTextWatcher extends BaseTextWatcher {

	public CommonTextWatcher() {
		super();
	}

	public CommonTextWatcher(CustomEditText customEditText) {
		super(customEditText);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mCustomEditText != null) {
			mCustomEditText.setEditTextDrawable();
		}
	}

}
