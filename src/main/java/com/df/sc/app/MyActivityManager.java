/*
 * Keeps a process-wide stack of live activities behind a lazily created singleton, so pages can be
 * finished by instance, by exact class, or all at once.
 */
package com.df.sc.app;

import android.app.Activity;

import com.df.sc.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 页面栈管理：BaseActivity 创建时入栈，关闭时出栈并 finish
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	/**
	 * Holds strong references, so an activity stays here until one of the finish methods removes
	 * it.
	 */
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private MyActivityManager() {
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	/** 页面入栈 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 关闭页面并出栈，已在关闭中的页面只出栈 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 关闭栈中所有该类的页面 */
	public void finishActivity(Class<?> cls) {
		// Iterates over a copy because finishActivity(Activity) removes entries from
		// activityStack, which would break a direct iteration. equals() matches the exact class
		// only, not subclasses.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** 关闭所有页面 */
	public void finishAllActivity() {
		List<Activity> activities = new ArrayList<Activity>(activityStack);
		// The stack is emptied before any finish() call, and the loop works from the copy taken
		// above.
		activityStack.clear();
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public int getActivityCount() {
		return activityStack.size();
	}

	/** 打印当前栈中的页面，自底向上 */
	public void logActivityStack() {
		for (int i = 0; i < activityStack.size(); i++) {
			LogUtils.e(getClass(), "stack[" + i + "]:" + activityStack.get(i).getClass().getName());
		}
	}

}
