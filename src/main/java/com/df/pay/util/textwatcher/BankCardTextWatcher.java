/*
 * Regroups typed bank card digits into blocks of four separated by spaces and keeps the cursor
 * after the digit just typed. The three TextWatcher callbacks share state through the fields, so
 * for each edit they rely on running in the order before, on, after.
 */
package com.df.pay.util.textwatcher;

import android.text.Editable;

import com.df.pay.view.CustomEditText;

/**
 * 银行卡格式监听类
 * <p>1.继承BaseTextWatcher类，添加格式(1234 1234 1234 1234)</p>
 */
public class BankCardTextWatcher extends BaseTextWatcher {

	private StringBuilder mBuffer = new StringBuilder();
	private int mBeforeTextChangedLength = 0;
	private int mOnTextChangedLength = 0;
	private int mSelectionEnd = 0;
	private int mBeforeTextChangedSpaceNumber = 0;
	/**
	 * Alternates so that the nested callbacks fired by setText in afterTextChanged find it already
	 * true, reset it to false and return early instead of reformatting again.
	 */
	private boolean mIsChanged = false;

	public BankCardTextWatcher() {
		super();
	}

	public BankCardTextWatcher(CustomEditText customEditText) {
		super(customEditText);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		mBeforeTextChangedLength = s.length();
		if (mBuffer.length() > 0) {
			mBuffer.delete(0, mBuffer.length());
		}
		mBeforeTextChangedSpaceNumber = 0;
		for (int i = 0; i < s.length(); i++){
			if (s.charAt(i) == ' '){
				mBeforeTextChangedSpaceNumber++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mOnTextChangedLength = s.length();
		mBuffer.append(s.toString());
		if (mOnTextChangedLength != mBeforeTextChangedLength && mOnTextChangedLength > 4 && !mIsChanged){
			mIsChanged = true;
		}else{
			mIsChanged = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mCustomEditText != null){
			mCustomEditText.setEditTextDrawable();
		}
		if (!mIsChanged || mCustomEditText == null){
			return;
		}

		mSelectionEnd = mCustomEditText.getSelectionEnd();

		//去掉所有的空格
		for (int i = 0; i < mBuffer.length(); i++){
			if (mBuffer.charAt(i) == ' '){
				mBuffer.deleteCharAt(i);
			}
		}
		
		//重新按照银行卡格式加入空格
		int insertSpaceNumber = 0;
		// Spaces go at indexes 4, 9 and 14 of the growing buffer. For example, typing a fifth
		// digit after "1234" gives "1234 5": one space is inserted where there were none, so the
		// cursor moves from 5 to 6.
		for (int i = 0, tempIndex = 4; i < mBuffer.length(); i++){
			if (i == tempIndex){
				mBuffer.insert(i, ' ');
				insertSpaceNumber++;
				tempIndex += 5;
			}
		}
		
		//保证光标永远位于数字的后面
		if (insertSpaceNumber > mBeforeTextChangedSpaceNumber){
			mSelectionEnd += (insertSpaceNumber - mBeforeTextChangedSpaceNumber);
		}
		//保证光标的位置一定在合理的范围内
		int tempBufferLength = mBuffer.length();
		if (mSelectionEnd > tempBufferLength){
			mSelectionEnd = tempBufferLength;
		}else if (mSelectionEnd < 0){
			mSelectionEnd = 0;
		}
		//将格式化的数字设置到控件上去
		mCustomEditText.setText(mBuffer.toString());
		mCustomEditText.setSelection(mSelectionEnd);

		mIsChanged = false;
	}
}
