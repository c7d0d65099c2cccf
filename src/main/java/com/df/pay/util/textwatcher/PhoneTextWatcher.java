/*
 * Formats an 11-digit phone number as 123 4567 8901 while it is typed, using the same
 * buffer-and-flag scheme as the bank card watcher. beforeTextChanged resets the buffer and counts
 * spaces, onTextChanged copies the text and decides whether to reformat, and afterTextChanged
 * rewrites the text and places the cursor, never beyond index 13.
 */
package com.df.pay.util.textwatcher;

import android.text.Editable;

import com.df.pay.view.CustomEditText;

/**
 * 自定义输入框
 * 拥有自己特色的11位电话格式(123 4567 8901)
 */
public class PhoneTextWatcher extends BaseTextWatcher {

	private StringBuilder mBuffer = new StringBuilder();
	private int mBeforeTextChangedLength = 0;
	private int mOnTextChangedLength = 0;
	private int mSelectionEnd = 0;
	private int mBeforeTextChangedSpaceNumber = 0;
	private boolean mIsChanged = false;

	public PhoneTextWatcher(CustomEditText editText) {
		super(editText);
	}

	public PhoneTextWatcher() {
		super();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mOnTextChangedLength = s.length();//获取长度
		mBuffer.append(s.toString());//追加到缓冲区
		// Reformatting starts once the text grows past two characters. The flag alternates so that
		// the callbacks triggered again by setText below find it true, clear it and skip a second
		// pass.
		if (mOnTextChangedLength != mBeforeTextChangedLength && mOnTextChangedLength > 2 && !mIsChanged){
			mIsChanged = true;
		}else{
			mIsChanged = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		mBeforeTextChangedLength = s.length();//获取长度
		if (mBuffer.length() > 0) {
			mBuffer.delete(0, mBuffer.length());
		}
		mBeforeTextChangedSpaceNumber= 0;
		//统计修改前的空格个数
		for (int i = 0; i < s.length(); i++){
			if (s.charAt(i) == ' '){
				mBeforeTextChangedSpaceNumber++;
			}
		}
	}

	/**
	 * <p>1.遍历buffer获取buffer中空格个数从而获取光标的位置</p>
	 */
	@Override
	public void afterTextChanged(Editable s) {
		//!=null 时刷新输入框图标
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
		
		//重新按照电话格式加入空格
		int insertSpaceNumber = 0;
		// Spaces land at indexes 3 and 8. For example, "1234" becomes "123 4", which has one more
		// space than before, so a cursor at 4 moves to 5.
		for (int i = 0, tempIndex = 3; i < mBuffer.length(); i++){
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
		//总长度是11+2 保证游标的合理区间
		mCustomEditText.setText(mBuffer.toString());
		Editable editable = mCustomEditText.getText();
		// 13 is eleven digits plus two spaces; once the text reaches that length the cursor is
		// pinned at its end.
		if (editable.length() < 13 && mSelectionEnd < 13){
			mCustomEditText.setSelection(mSelectionEnd);
		} else {
			mCustomEditText.setSelection(13, 13);
		}
		if (editable.length() >= 13){
			mCustomEditText.setSelection(13, 13);
		}
		mIsChanged = false;
	}
}
