package com.df.pay.view.dialog;

/**
 * Interface for single choice list dialogs.
 * 1.实现后的方法格式
 * 2.回调的时候使用
 * 3.SingleChoiceListDialogFragment->调用mListener.onSingleChoiceListItemClicked()
 */
public interface ISingleChoiceListDialogListener {
    /**
     * index is the clicked position in the items array; the dialog then dismisses.
     */
    void onSingleChoiceListItemClicked(String dialogTag, int requestCode, int index);
}
