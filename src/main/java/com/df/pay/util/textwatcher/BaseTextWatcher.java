/*
 * Holds the optional CustomEditText shared by the formatting and listener watchers; subclasses
 * skip their control-specific work while it is null, and the setter can swap it later.
 */
package com.df.pay.util.textwatcher;

import android.text.TextWatcher;

import com.df.pay.view.CustomEditText;

/**
 * 抽象类
 */
public abstract class BaseTextWatcher implements TextWatcher{

	protected CustomEditText mCustomEditText;
	
	public BaseTextWatcher() {
		super();
	}
	
	/**
	 * <p>1.构造函数BaseTextWatcher
	 * <p>2.构造函数中的CustomEditText决定着是否拥有自己的特性</p>
	 * @param customEditText
	 */
	public BaseTextWatcher(CustomEditText customEditText) {
		super();
		this.mCustomEditText = customEditText;
	}

	public CustomEditText getCustomEditText() {
		return mCustomEditText;
	}

	public void setCustomEditText(CustomEditText customEditText) {
		this.mCustomEditText = customEditText;
	}

}
