package com.df.pay.view.dialog;

/**
 * Interface for simple dialog cancel events
 * 1.定义了onCancelled()方法
 * 2.SimpleListDialogFragment/SingleChoiceListDialogFragment取消时回调
 *
 */
public interface ISimpleDialogCancelListener {
    /**
     * Receives the dialog fragment's tag and its request code.
     */
    void onCancelled(String dialogTag, int requestCode);
}
