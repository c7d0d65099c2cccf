/*
 * Shows three notification switches (sound, LED, shake) and a row that opens SoundListActivity. In
 * onCreate each switch state is read from preferences, defaulting to on, and stored in a boolean
 * field and in the button's selected state. On each tap that field is flipped, the view is updated
 * and the new value is committed under the same key. Fields and keys stay paired: swich_00 with
 * swich_sound, swich_01 with swich_led, swich_02 with swich_shake.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

/**
 * 推送通知
 */

public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layout_sound_view;
	private ImageButton img_swich_00, img_swich_01, img_swich_02;
	/**
	 * Cached switch states; onClick flips these instead of rereading preferences, so they must be
	 * loaded in onCreate before any tap.
	 */
	private boolean swich_00, swich_01, swich_02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_notification_setting);
		setTitleText("通知设置");

		layout_sound_view = (LinearLayout) findViewById(R.id.layout_sound_view);
		layout_sound_view.setOnClickListener(this);

		img_swich_00 = (ImageButton) findViewById(R.id.img_swich_00);
		img_swich_01 = (ImageButton) findViewById(R.id.img_swich_01);
		img_swich_02 = (ImageButton) findViewById(R.id.img_swich_02);
		img_swich_00.setOnClickListener(this);
		img_swich_01.setOnClickListener(this);
		img_swich_02.setOnClickListener(this);

		//获取实际设置开关状态
		swich_00 = preferences.getBoolean("swich_sound", true);
		swich_01 = preferences.getBoolean("swich_led", true);
		swich_02 = preferences.getBoolean("swich_shake", true);

		//开关状态显示
		img_swich_00.setSelected(swich_00);
		img_swich_01.setSelected(swich_01);
		img_swich_02.setSelected(swich_02);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_swich_00: // 声音开关
			swich_00 = !swich_00;
			img_swich_00.setSelected(swich_00); //开关状态显示

			//保存开关设置
			preferences.edit().putBoolean("swich_sound", swich_00).commit();
			break;
		case R.id.img_swich_01: // LED开关
			swich_01 = !swich_01;
			img_swich_01.setSelected(swich_01); //开关状态显示

			//保存开关设置
			preferences.edit().putBoolean("swich_led", swich_01).commit();
			break;
		case R.id.img_swich_02: // 震动开关
			swich_02 = !swich_02;
			img_swich_02.setSelected(swich_02); //开关状态显示

			//保存开关设置
			preferences.edit().putBoolean("swich_shake", swich_02).commit();
			break;
		case R.id.layout_sound_view: // 声音选择
			IntentUtils.showActivity(this, SoundListActivity.class);
			break;
		default:
			break;
		}
	}
}
