/*
 * Starts the app with two TestPayApplication subclasses whose firstTop() reports the top activity
 * at process start: either none or NotificationActivity. In each case the test waits until
 * PayApplication has registered homeReceiver.
 */
package com.df.sc.app;

import static com.df.support.ServerSupport.waitFor;

import android.content.ComponentName;

import com.df.sc.ui.activity.message.NotificationActivity;
import com.df.support.StartApp;
import com.df.support.TestPayApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 进程启动：推送在后台拉起（没有本应用的任务）或恢复在付款通知页上，随后打开主界面即监听 Home 键与锁屏 */
@RunWith(RobolectricTestRunner.class)
public class PayApplicationTest {

	@Test
	@Config(application = NoTask.class)
	public void processStartedWithNoTaskOpensTheAppLater() {
		StartApp.launch();
		waitFor(() -> PayApplication.getInstance().homeReceiver != null);
	}

	@Test
	@Config(application = OnNotification.class)
	public void processRestoredOnTheNotificationScreenListensOnceTheMainScreenShows() {
		StartApp.launch();
		waitFor(() -> PayApplication.getInstance().homeReceiver != null);
	}

	public static class NoTask extends TestPayApplication {
		@Override
		protected ComponentName firstTop() {
			// Reports no top activity, the case of no existing task.
			return null;
		}
	}

	public static class OnNotification extends TestPayApplication {
		@Override
		protected ComponentName firstTop() {
			// Reports NotificationActivity as top, as when the process is restored on that screen.
			return new ComponentName(this, NotificationActivity.class);
		}
	}
}
