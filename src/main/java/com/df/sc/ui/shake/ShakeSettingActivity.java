/*
 * Sets up the shake settings screen with the standard back-button layout and title. It then finds
 * a voice on/off switch and a shake history button and attaches listeners to both, with the
 * activity itself handling button clicks. Unlike ShakeActivity, onCreate here runs initData before
 * initUI.
 */
package com.df.sc.ui.shake;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.df.sc.ui.activity.MyBaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.switchbutton.SwitchButton;

public class ShakeSettingActivity extends MyBaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_shake_setting);
		initData();
		initUI();
	}

	@Override
	protected void initUI() {
		setTitleText(R.string.shake_setting);
		SwitchButton sbIsOpenVoice = (SwitchButton) findViewById(R.id.sbIsOpenVoice);
		Button btnShakeHistory = (Button) findViewById(R.id.btnShakeHistory);
		btnShakeHistory.setOnClickListener(this);
		sbIsOpenVoice
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
					}
				});

	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

}
