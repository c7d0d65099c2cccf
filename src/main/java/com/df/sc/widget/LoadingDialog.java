/*
 * Shows a spinning loading icon in a dialog that outside touches do not close; the rotation runs
 * only between show and dismiss.
 */
package com.df.sc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.df.sc.ui.activity.R;

/**
 * 加载中对话框：旋转的图标加“加载中...”，显示时开始转动
 */
public class LoadingDialog extends Dialog {

	private final ImageView mIvLoading;

	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog_style);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
		mIvLoading = (ImageView) findViewById(R.id.ivLoading);
	}

	@Override
	public void show() {
		super.show();
		// Started after super.show so the view is attached; a fresh animation is loaded on every
		// show.
		mIvLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading));
	}

	@Override
	public void dismiss() {
		// Cleared before dismissing so the animation stops along with the dialog.
		mIvLoading.clearAnimation();
		super.dismiss();
	}

}
