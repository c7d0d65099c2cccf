/*
 * A lazily created, process-wide singleton holds every pushed activity as a weak reference in push
 * order. exitApplication drains that list newest first and finishes each activity that is still
 * reachable and not already finishing.
 */
package com.df.pay.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 记录打开过的页面，退出应用时一并关闭。
 * 页面只入不出，所以只保存弱引用，已销毁的页面可被回收。
 */
public class ActivityHelper {

	private static ActivityHelper instance;
	private final LinkedList<WeakReference<Activity>> activities = new LinkedList<WeakReference<Activity>>();

	private ActivityHelper() {
	}

	public static synchronized ActivityHelper getInstance() {
		if (instance == null) {
			instance = new ActivityHelper();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	/** 关闭所有记录的页面 */
	public void exitApplication() {
		while (!activities.isEmpty()) {
			// removeLast empties the list as it goes, so a second call finds nothing.
			Activity activity = activities.removeLast().get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
