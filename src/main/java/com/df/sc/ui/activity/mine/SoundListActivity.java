/*
 * Shows the sound list layout with a back header; its checkbox is made non-clickable, so taps do
 * not toggle it.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.widget.CheckBox;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

/**
 * 声音列表
 */

public class SoundListActivity extends BaseActivity {
	private CheckBox cbIsAgree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_sound_list);
		setTitleText("声音列表");

		cbIsAgree = (CheckBox) findViewById(R.id.cbIsAgree);
		cbIsAgree.setClickable(false);
	}
}
