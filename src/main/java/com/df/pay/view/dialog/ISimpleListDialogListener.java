package com.df.pay.view.dialog;

/**
 * Interface for simple list dialogs.
 * 1.定义一个接口方法
 * 2.SimpleListDialogFragment中点击列表项时回调
 */
public interface ISimpleListDialogListener {
	/**
	 * 1.回调的时候使用
	 * 2.SimpleListDialogFragment->调用mListener.onListItemClicked(getTag(),mRequestCode, which)
	 */
    void onListItemClicked(String dialogTag, int requestCode, int index);
}
