/*
 * Shows the shake screen. A ShakeListener created in initUI reports a shake, and its callback runs
 * startAnim, stops the listener and asks playSound for the Male sound. startAnim animates the two
 * image panels apart and back, then opens ShopActivity with a fixed page address and title in its
 * bundle and finishes this activity. The listener is started in onResume and stopped in onPause,
 * so it only reacts while the screen is in front. Sounds are loaded on a separate thread into
 * soundPoolMap, keyed by the SoundType codes, which playSound later looks up.
 */
package com.df.sc.ui.shake;

import android.app.Service;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.sc.util.IntentUtils;
import com.df.sc.widget.CircleImageView;

import java.util.HashMap;

public class ShakeActivity extends BaseActivity {
	/**
	 * Codes 1 to 3 serve both as the keys of soundPoolMap and as the argument passed to playSound.
	 */
	enum SoundType {
		Match(1), Male(2), NoMatch(3);
		int type;

		public int getType() {
			return type;
		}

		SoundType(int type) {
			this.type = type;
		}
	}

	ShakeListener mShakeListener = null;
	private Vibrator mVibrator;
	private RelativeLayout mIvUp, mIvDown;
	private SoundPool sndPool;
	private SensorManager mSensorManager;
	private boolean isOpenVoice;

	/**
	 * Maps a SoundType code to the sample id returned by SoundPool.load. It is filled from the
	 * loader thread in loadSound, not on the UI thread.
	 */
	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_shake);
		initUI();
		initData();
	}

	protected void initUI() {
		setTitleText(R.string.shake);
		mIvUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
		mIvDown = (RelativeLayout) findViewById(R.id.shakeImgDown);
		TextView tvName = (TextView) findViewById(R.id.tvName);
		ImageView ivMan = (ImageView) findViewById(R.id.ivMan);
		TextView tvDistance = (TextView) findViewById(R.id.tvDistance);
		CircleImageView civUserHead = (CircleImageView) findViewById(R.id.civUserHead);
		LinearLayout llShakeUser = (LinearLayout) findViewById(R.id.llShakeUser);

		// 初始化声音
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		loadSound();
		// initUI has to run before onResume, because onResume calls start on this listener.
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				// startAnim already starts ShopActivity and calls finish, so the two lines after
				// it run on an activity that is finishing.
				startAnim(); // 开始 摇一摇手掌动画
				mShakeListener.stop();
				playSound(SoundType.Male.type);
			}
		});
	}

	protected void initData() {
		mVibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mShakeListener.stop();

	}

	@Override
	protected void onResume() {
		super.onResume();
		mShakeListener.start();
	}

	@Override
	protected void onRightBtnClick() {
	}

	/**
	 * 摇一摇 手掌抖动动画
	 */
	public void startAnim() {
		// The upper panel moves up by half its own height over 1000 ms. A second translation,
		// delayed by 1000 ms, then moves it down by half its height, for 2000 ms in all. The lower
		// panel below does the mirror image.
		AnimationSet animup = new AnimationSet(true);
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-0.5f);
		mytranslateanimup0.setDuration(1000);
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mytranslateanimup1.setDuration(1000);
		mytranslateanimup1.setStartOffset(1000);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);
		mIvUp.startAnimation(animup);
		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mytranslateanimdn0.setDuration(1000);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-0.5f);
		mytranslateanimdn1.setDuration(1000);
		mytranslateanimdn1.setStartOffset(1000);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);
		mIvDown.startAnimation(animdn);

		// Right after both animations start, this opens ShopActivity with the page address under
		// "web_url" and the title under "title", then finishes this screen.
		Bundle bundle = new Bundle();
		bundle.putString("web_url",
				"https://www.shop.example/wap.php?app=goods&id=392&mapp=mall");
		bundle.putString("title", "示例商店");
		IntentUtils.showActivity(ShakeActivity.this, ShopActivity.class, bundle);
		finish();
	}

	private void loadSound() {
		// At most 2 streams can play at once, on the system audio stream.
		sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
		// Loading runs on its own thread, so the map may still be missing entries when playSound
		// first runs.
		new Thread() {
			public void run() {
				soundPoolMap.put(SoundType.Match.type,
						sndPool.load(ShakeActivity.this, R.raw.shake_match,
								1));
				soundPoolMap.put(SoundType.Male.type,
						sndPool.load(ShakeActivity.this,
								R.raw.shake_sound_male, 1));
				soundPoolMap.put(SoundType.NoMatch.type,
						sndPool.load(ShakeActivity.this, R.raw.shake_nomatch,
								1));
			}
		}.start();

	}

	/**
	 * Plays only when isOpenVoice is true: full volume on both channels, priority 0, no loop, 1.2
	 * times normal speed. The code must already be in soundPoolMap, since a missing entry unboxes
	 * null and throws NullPointerException.
	 */
	public void playSound(int sound) {
		if (isOpenVoice) {
			sndPool.play(soundPoolMap.get(sound), 1, 1, 0, 0, 1.2f);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
