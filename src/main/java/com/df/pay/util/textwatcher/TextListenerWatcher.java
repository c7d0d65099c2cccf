/*
 * Refreshes the CustomEditText's drawable and notifies an optional TextChangeListener after each
 * text change, without reformatting; either step is skipped when its field is null.
 */
package com.df.pay.util.textwatcher;

import android.text.Editable;

import com.df.pay.util.TextChangeListener;
import com.df.pay.view.CustomEditText;

/**
 * 文本变化后的监听
 * <p/>
 * 1.刷新自定义控件的图标
 * 2.回调mListener.onTextChange()
 */
public class TextListenerWatcher extends CommonTextWatcher {

    /**
     * Left null by the first two constructors, so those instances never call back.
     */
    private TextChangeListener mListener;

    public TextListenerWatcher() {
        super();
    }

    public TextListenerWatcher(CustomEditText customEditText) {
        super(customEditText);
    }

    public TextListenerWatcher(CustomEditText customEditText, TextChangeListener listener) {
        super(customEditText);
        this.mListener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //1.!null表示使用了自定义的控件，需要刷新对应的图片显示
        if (mCustomEditText != null) {
            mCustomEditText.setEditTextDrawable();
        }
        //2.!null表示需要监听事件
        if (mListener != null) {
            mListener.onTextChange();
        }
    }
}
