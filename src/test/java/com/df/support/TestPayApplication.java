package com.df.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.df.sc.app.PayApplication;
import com.df.sc.ui.activity.MainActivity;

import java.util.Collections;

/**
 * The app's PayApplication as the tests start it. A device reports the task that the launcher
 * started; Robolectric reports none, so the launcher's task is filled in before the app reads it.
 */
public class TestPayApplication extends PayApplication {

	@Override
	public void onCreate() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(this, MainActivity.class);
		shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		super.onCreate();
	}
}
