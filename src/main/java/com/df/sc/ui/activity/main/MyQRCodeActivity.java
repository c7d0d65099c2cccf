/*
 * Shows the payment-code screen with the standard back-enabled layout, a title and an options
 * button on the right. Tapping that button calls onRightBtnClick, which builds an options dialog
 * from the qrcode_options string array. Choosing the first item calls saveQRCodeBitmap.
 */
package com.df.sc.ui.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

public class MyQRCodeActivity extends BaseActivity {
    private AlertDialog mOptionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_my_qrcode);
        initUI();
    }

    protected void initUI() {
        setTitleText("付款码");
        // Sets the right-hand button image; taps on it arrive through onRightBtnClick.
        setRightBtnImg(R.drawable.btn_options_bg);
        TextView tvName = (TextView) findViewById(R.id.tvName);
        ProgressBar pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        ImageView ivQRCodeCard = (ImageView) findViewById(R.id.ivQRCodeCard);
    }

    protected void initData() {
    }

    @Override
    protected void onRightBtnClick() {
        showOptionsDialog();
    }

    private void showOptionsDialog() {
        // A new dialog is built on each tap and stored in mOptionsDialog, replacing any earlier
        // reference. Cancel closes it without doing anything else.
        mOptionsDialog = new AlertDialog.Builder(this)
                .setItems(getResources().getStringArray(R.array.qrcode_options), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index matches the order of the qrcode_options array; only index 0 is
                        // handled and other indexes do nothing.
                        switch (which) {
                            case 0:
                                saveQRCodeBitmap();
                                break;
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        mOptionsDialog.show();
    }

    private void saveQRCodeBitmap() {
    }
}
