package com.df.pay.view.dialog;

/**
 * Interface for simple dialogs. Supports up to 3 buttons
 * 1.定义了三个监听事件
 */
public interface ISimpleDialogListener {
    /**
     * dialogTag and requestCode let one listener tell several dialogs apart.
     */
    void onPositiveButtonClicked(String dialogTag, int requestCode);

    void onNegativeButtonClicked(String dialogTag, int requestCode);

    void onNeutralButtonClicked(String dialogTag, int requestCode);
}
