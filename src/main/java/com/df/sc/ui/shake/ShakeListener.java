/*
 * Converts each accelerometer reading into a magnitude in units of g and calls the listener when
 * it passes the threshold. elapsedRealtime is used to drop shakes that come too soon after the
 * last one. start() and stop() register and unregister this object with the SensorManager obtained
 * in the constructor.
 */
package com.df.sc.ui.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇检测：监听加速度传感器，合加速度超过重力的 SHAKE_G_FORCE 倍即算一次摇动。
 * 两次摇动之间至少隔 SHAKE_INTERVAL 毫秒。start() 开始监听，stop() 停止。
 */
public class ShakeListener implements SensorEventListener {

	/** 摇动阈值：合加速度 / 重力加速度 */
	private static final float SHAKE_G_FORCE = 2.5f;
	/** 两次摇动的最短间隔(毫秒) */
	private static final long SHAKE_INTERVAL = 500;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	/**
	 * Starts one interval in the past so that even a first shake right after boot is reported,
	 * since elapsedRealtime counts from 0 at boot.
	 */
	private long lastShakeTime = -SHAKE_INTERVAL;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * 开始监听加速度传感器；设备没有加速度传感器时什么也不做
	 */
	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// At rest the magnitude is about 1 g. A reading of (20, 15, 9.8) m/s² gives about (2.04,
		// 1.53, 1.0) g, a magnitude near 2.74, which passes 2.5.
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		if (Math.sqrt(x * x + y * y + z * z) < SHAKE_G_FORCE) {
			return;
		}
		long now = SystemClock.elapsedRealtime();
		// A shake within 500 ms of the last reported one is dropped without updating
		// lastShakeTime, so a continuous shake fires again every 500 ms.
		if (now - lastShakeTime < SHAKE_INTERVAL) {
			return;
		}
		lastShakeTime = now;
		if (onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
