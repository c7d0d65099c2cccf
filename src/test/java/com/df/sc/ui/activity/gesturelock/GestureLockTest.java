/*
 * Exercises the gesture lock with no server. @Before writes a logged-in account and mobile into
 * SHARE_INFO, savePattern stores a pattern and on-state directly, and draw sends touch events
 * across the LockPatternView grid. leaveAndReturn backgrounds a screen, sends the home-key or
 * screen-off broadcast, waits out PayApplication's delay and captures the GoLockByGestureActivity
 * it starts. open follows intents from one screen to the next so extras carry over.
 */
package com.df.sc.ui.activity.gesturelock;

import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.df.pay.util.LockPatternUtils;
import com.df.pay.view.LockPatternView;
import com.df.sc.app.PayApplication;
import com.df.sc.ui.activity.MainActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.mine.GesturesPasswordManagementActivity;
import com.df.sc.ui.activity.mine.PassWordManageActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 手势密码：首次设置、离开后回到应用解锁、开关，以及密码管理里的修改入口（全部在本机） */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
	/**
	 * Used as account_no and as the LockPatternUtils key, under which the pattern is stored in
	 * default preferences.
	 */
	private static final String ACCOUNT = "6228000011112222";
	/** 点的编号为 行*3+列：一个 Z 字和一个 L 字 */
	private static final int[] Z = { 0, 1, 2, 4, 6, 7, 8 };
	/**
	 * L runs down the left column then along the bottom row; Z crosses the top row, the centre and
	 * the bottom row.
	 */
	private static final int[] L = { 0, 3, 6, 7, 8 };

	private PayApplication app;
	private SharedPreferences info;

	@Before
	public void loggedIn() {
		app = (PayApplication) RuntimeEnvironment.getApplication();
		info = app.getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE);
		// commit() writes at once, so screens built later see the login.
		info.edit().putString("account_no", ACCOUNT).putString("mobile", "13812345678").commit();
	}

	@Test
	public void firstLoginDrawsPatternTwiceAndSavesIt() {
		ReSetGestureActivity activity = setUpScreen();
		assertEquals("138****5678", text(activity, R.id.phone_number));
		assertEquals("设置手势密码", text(activity, R.id.draw_tips));

		draw(activity, Z);
		assertEquals("请重复绘制一遍", text(activity, R.id.draw_tips));
		draw(activity, Z);

		assertEquals("设置成功！如忘记手势密码可通过登录验证进行密码重置", toastText());
		// Stored as the list of dot numbers, row*3+column.
		assertEquals("[0, 1, 2, 4, 6, 7, 8]", storedPattern());
		assertTrue(lockUtils().getGesture_onState(app));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fewerThanFourDotsAreRefused() {
		ReSetGestureActivity activity = setUpScreen();
		draw(activity, 0, 1, 2);
		assertEquals("请至少连接四个点", toastText());
		assertEquals("设置手势密码", text(activity, R.id.draw_tips));
		// A refused drawing keeps no first pattern to confirm against.
		assertEquals("", lockUtils().getResetLockPaternString());
	}

	@Test
	public void secondDrawingThatDiffersIsRefused() {
		ReSetGestureActivity activity = setUpScreen();
		draw(activity, Z);
		draw(activity, L);
		assertEquals("您两次绘制密码不一致，请重新绘制", text(activity, R.id.draw_tips));
		assertEquals("", storedPattern());
	}

	@Test
	public void changeFromPasswordManagementAsksForOldPatternFirst() {
		savePattern(Z, true);
		Activity manage = Robolectric.buildActivity(PassWordManageActivity.class).setup().get();
		manage.findViewById(R.id.layout_Modify_GesturePW).performClick();
		Activity gestures = open(manage, GesturesPasswordManagementActivity.class);
		gestures.findViewById(R.id.layout_ModifyGestures).performClick();
		Activity change = open(gestures, ReSetGestureActivity.class);
		assertEquals("请输入原手势密码", text(change, R.id.draw_tips));

		// The wrong old pattern first, then the right one, then the new pattern twice.
		draw(change, L);
		assertEquals("原密码不正确", text(change, R.id.draw_tips));
		draw(change, Z);
		assertEquals("请输入新手势密码", text(change, R.id.draw_tips));
		draw(change, L);
		draw(change, L);
		assertEquals("[0, 3, 6, 7, 8]", storedPattern());
	}

	@Test
	public void homeKeyThenReturnAsksForPatternAndRightOneOpensMainScreen() {
		savePattern(Z, true);
		Activity lock = leaveAndReturn(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		assertEquals("138****5678", text(lock, R.id.phone_number));

		draw(lock, Z);
		assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());
		// Unlocking resets the leave timestamp to 0.
		assertEquals(0, info.getLong("timestamp", -1));
	}

	@Test
	public void screenOffThenFourWrongPatternsSendToLoginWithAccountCleared() {
		savePattern(Z, true);
		Activity lock = leaveAndReturn(new Intent(Intent.ACTION_SCREEN_OFF));

		// Each wrong try shows 4 - i chances left, that is 3, 2, then 1; the fourth wrong try
		// sends to login.
		for (int i = 1; i <= 3; i++) {
			draw(lock, L);
			assertEquals("密码错误,还可以输入" + (4 - i) + "次机会", text(lock, R.id.draw_tips));
		}
		draw(lock, L);
		Intent login = shadowOf(lock).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("", login.getStringExtra("activity"));
		// Being sent to login clears the account, the mobile and the stored pattern.
		assertEquals("", info.getString("account_no", null));
		assertEquals("", info.getString("mobile", null));
		assertEquals("", storedPattern());
	}

	@Test
	public void wrongPatternsStillCountWhenLockScreenIsRecreated() {
		savePattern(Z, true);
		Activity lock = leaveAndReturn(new Intent(Intent.ACTION_SCREEN_OFF));
		draw(lock, L);
		draw(lock, L);
		// A fresh lock screen still counts the two earlier misses, so one more leaves 1 chance.
		Activity again = Robolectric.buildActivity(GoLockByGestureActivity.class).setup().get();
		draw(again, L);
		assertEquals("密码错误,还可以输入1次机会", text(again, R.id.draw_tips));
	}

	@Test
	public void lockThatCannotReadPatternSendsToLogin() {
		lockUtils();
		// No pattern is saved in this test, so there is nothing to compare against.
		Activity lock = Robolectric.buildActivity(GoLockByGestureActivity.class).setup().get();
		draw(lock, Z);
		assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", info.getString("account_no", null));
	}

	@Test
	public void onOffSwitchesLockAfterCurrentPatternIsDrawn() {
		savePattern(Z, true);
		ActivityController<GesturesPasswordManagementActivity> gestures =
				Robolectric.buildActivity(GesturesPasswordManagementActivity.class).setup();
		assertTrue(gestures.get().findViewById(R.id.ib_open).isSelected());
		gestures.get().findViewById(R.id.ib_open).performClick();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured while the pattern is drawn, to check the pattern does not appear
		// in printed output; the finally restores it even if drawing fails.
		System.setOut(new PrintStream(printed, true));
		Activity onOff;
		try {
			onOff = open(gestures.get(), OnOffGestureActivity.class);
			draw(onOff, Z);
		} finally {
			System.setOut(out);
		}
		assertFalse("手势密码不写进日志", printed.toString().contains("0, 1, 2, 4, 6, 7, 8"));
		assertEquals("设置成功！", toastText());
		assertTrue(onOff.isFinishing());
		assertFalse(lockUtils().getGesture_onState(app));
		// Pausing and resuming makes the screen read the on-state again.
		gestures.pause().resume();
		assertFalse(gestures.get().findViewById(R.id.ib_open).isSelected());
	}

	@Test
	public void onOffRefusesAnotherPattern() {
		savePattern(Z, true);
		Intent intent = new Intent(app, OnOffGestureActivity.class).putExtra("gesture_mode", 2);
		Activity onOff = Robolectric.buildActivity(OnOffGestureActivity.class, intent).setup().get();
		draw(onOff, L);
		assertEquals("您的手势密码不一致，请重新绘制", text(onOff, R.id.draw_tips));
		assertTrue(lockUtils().getGesture_onState(app));
		assertFalse(onOff.isFinishing());
	}

	/** 设置手势的页面，如首次登录后 LoginActivity 打开它时 */
	private ReSetGestureActivity setUpScreen() {
		// The same extras LoginActivity passes: the activity name and gesture_mode 2.
		Intent intent = new Intent(app, ReSetGestureActivity.class)
				.putExtra("activity", LoginActivity.class.getName()).putExtra("gesture_mode", 2);
		return Robolectric.buildActivity(ReSetGestureActivity.class, intent).setup().get();
	}

	/**
	 * 一个页面开着时离开应用（接收器收到 broadcast），过了时限后回来：返回应用打开的手势解锁页面。
	 */
	private Activity leaveAndReturn(Intent broadcast) {
		ActivityController<PassWordManageActivity> screen = Robolectric.buildActivity(PassWordManageActivity.class).setup();
		// The broadcast is sent only once both receivers exist.
		waitFor(() -> app.homeReceiver != null && app.screenOffReceiver != null);
		// Paused and stopped, as when the app goes to the background.
		screen.pause().stop();
		app.sendBroadcast(broadcast);
		// The receiver records the leave time; waiting for it keeps the sleep below from starting
		// too early.
		waitFor(() -> info.getLong("timestamp", 0) > 0);
		try {
			Thread.sleep(60); // PayApplication 只在离开超过 50 ms 后才要求解锁
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Coming back makes the application start the lock screen, so the intent is read from the
		// application's shadow; peek leaves it in place until the wait ends.
		screen.restart().resume();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(GoLockByGestureActivity.class.getName(), lock.getComponent().getClassName());
		return Robolectric.buildActivity(GoLockByGestureActivity.class, lock).setup().get();
	}

	/** 由 from 打开的下一个页面（须为 cls） */
	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the intent; building from it keeps its extras.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private void savePattern(int[] cells, boolean on) {
		LockPatternUtils utils = lockUtils();
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		for (int c : cells) {
			// Dot c maps to row c/3 and column c%3, so 4 is (1,1) and 7 is (2,1).
			pattern.add(LockPatternView.Cell.of(c / 3, c % 3));
		}
		utils.saveLockPattern(pattern);
		utils.saveGesture_onState(app, on);
	}

	private LockPatternUtils lockUtils() {
		return new LockPatternUtils(app, ACCOUNT);
	}

	private String storedPattern() {
		// Empty when no pattern is saved for the account.
		return PreferenceManager.getDefaultSharedPreferences(app).getString(ACCOUNT, "");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 用手指在九宫格上依次划过这些点（编号 行*3+列）后抬起 */
	private static void draw(Activity activity, int... cells) {
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.lpv_lock);
		// Waits for layout; before it the width is 0 and every touch would land at (0,0).
		waitFor(() -> view.getWidth() > 0);
		float w = view.getWidth() / 3f;
		float h = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		float x = 0;
		float y = 0;
		for (int i = 0; i < cells.length; i++) {
			// The centre of the cell: with a 300 px wide view w is 100, so dot 5 (column 2) is at
			// x = 250, and its row 1 gives y = 1.5 h.
			x = (cells[i] % 3 + 0.5f) * w;
			y = (cells[i] / 3 + 0.5f) * h;
			// The first dot is the finger going down and the rest are moves; the up comes at the
			// last dot.
			touch(view, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
		}
		touch(view, t, MotionEvent.ACTION_UP, x, y);
	}

	private static void touch(LockPatternView view, long downTime, int action, float x, float y) {
		// All events share the gesture's down time; each is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
