package com.df.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.df.pay.activity.BaseActivity;
import com.df.sc.app.PayApplication;
import com.df.sc.ui.activity.MainActivity;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * The app's PayApplication as the tests start it. A device reports the task that the launcher
 * started, with the activity being created or resumed on top; Robolectric reports none, so the
 * launcher's task is filled in before the app reads it and its top follows the activities.
 */
public class TestPayApplication extends PayApplication implements TestLifecycleApplication {
	private final List<Activity> created = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		forgetLastToast();
		ComponentName first = firstTop();
		if (first != null) {
			showOnTop(first);
		}
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
				showOnTop(activity.getComponentName());
			}

			@Override
			public void onActivityResumed(Activity activity) {
				showOnTop(activity.getComponentName());
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				created.add(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
		super.onCreate();
	}

	/**
	 * The activity on top of the task that the process starts under (the launcher's MainActivity);
	 * null for none, as when a push service starts the process in the background.
	 */
	protected ComponentName firstTop() {
		return new ComponentName(this, MainActivity.class);
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	/**
	 * A device's process goes on after a screen is left; a test's ends, so answers on the way are
	 * handled first, and the screens' countdown timers (SMS code buttons) are stopped: a tick would
	 * reach the next test's looper, whose ActivityThread is not set up yet.
	 */
	@Override
	public void afterTest(Method method) {
		ServerSupport.drain();
		for (Activity activity : created) {
			stopTimers(activity);
		}
	}

	/** Cancels the Timer that each Timer field of the activity's classes (up to Activity) holds. */
	private static void stopTimers(Activity activity) {
		try {
			for (Class<?> type = activity.getClass(); type != Activity.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (field.getType() == Timer.class) {
						field.setAccessible(true);
						Timer timer = (Timer) field.get(activity);
						if (timer != null) {
							timer.cancel();
						}
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void showOnTop(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * A device starts each run in a new process; Robolectric keeps statics from test to test, so
	 * BaseActivity's memory of the last toast (a repeat within 1 s is not shown) starts empty here.
	 */
	private static void forgetLastToast() {
		try {
			Field last = BaseActivity.class.getDeclaredField("lastContent");
			last.setAccessible(true);
			last.set(null, "-1");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
