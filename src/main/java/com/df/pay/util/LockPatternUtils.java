/*
 * Saves and checks a gesture pattern drawn on a 3 by 3 grid, using SharedPreferences. A pattern is
 * a list of cells, each stored as the index row*3+column and written as Arrays.toString text such
 * as "[0, 4, 8]"; stringToPattern reads that text back. The confirmed pattern sits in the default
 * preferences under the key given to the constructor, and a pending drawing sits under "TEMP"
 * until ReplaceFirstGesture moves it across. Flags and an error count go to a separate private
 * preferences file named by that same key. The key, context and preferences are static, so each
 * construction resets them for every instance, and the one-argument constructor keeps the key from
 * an earlier construction, null if there was none.
 */
package com.df.pay.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.df.pay.view.LockPatternView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LockPatternUtils {

	/**
	 * Serves both as the pattern's entry name in the default preferences and as the file name for
	 * the flag preferences.
	 */
	private static String KEY_LOCK_PWD;
	private static Context mContext;
	private static SharedPreferences preference;

	public LockPatternUtils(Context context, String pwdFlag) {
		KEY_LOCK_PWD = pwdFlag;
		mContext = context;
		preference = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public LockPatternUtils(Context context) {
		mContext = context;
		preference = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	/**
	 * 获得默认SharedPreferences中的所有内容
	 * 
	 * @return
	 */
	public Map<String, ?> getAllLock() {
		// Returns everything in the default preferences, including "TEMP" and entries this class
		// never writes.
		return preference.getAll();
	}

	/**
	 * 字符串转成{@link List<Cell>}
	 * 
	 * @param string
	 *            对应转换的字符串
	 * @return {@link List<Cell>}
	 */
	public static List<LockPatternView.Cell> stringToPattern(String string) {
		List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();
		// The string is in patternToString's form, e.g. "[0, 4, 8]"; "" and "[]" give no cells.
		final String[] numbers = string.replaceAll("[\\[\\] ]", "").split(",");
		for (int i = 0; i < numbers.length && numbers[i].length() > 0; i++) {
			// Byte.parseByte throws NumberFormatException on any piece that is not a whole number,
			// so the input must come from patternToString.
			byte b = Byte.parseByte(numbers[i]);
			// Each number b becomes row b / 3 and column b % 3, so 5 gives row 1, column 2.
			result.add(LockPatternView.Cell.of(b / 3, b % 3));
		}
		return result;
	}

	/**
	 * {@link List<Cell>}转成String
	 * 
	 * @param pattern
	 *            对应转换的
	 * @return String
	 */
	public static String patternToString(List<LockPatternView.Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();
		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			LockPatternView.Cell cell = pattern.get(i);
			// Index in 0..8 on the 3 by 3 grid, e.g. row 2, column 1 gives 7; an empty list
			// encodes to "[]", while null gives "".
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		return Arrays.toString(res);
	}

	/**
	 * 存储scret
	 * 
	 * @param pattern
	 *            保存的scret内容
	 */
	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(KEY_LOCK_PWD, patternToString(pattern));
		// commit writes synchronously, so a following getLockPaternString sees the new value.
		editor.commit();
	}

	/**
	 * 获得scret
	 * 
	 * @return 返回scret
	 */
	public String getLockPaternString() {
		return preference.getString(KEY_LOCK_PWD, "");
	}

	/**
	 * 检查scret是否合法
	 * 
	 * @param pattern
	 *            输入的scret
	 * @return 1代表相等, 0代表不相等, -1代表未保存
	 */
	@TargetApi(9)
	public int checkPattern(List<LockPatternView.Cell> pattern) {
		String stored = getLockPaternString();
		// The comparison is on the encoded text, so cell order counts; only a stored "" means
		// nothing is saved, and a saved empty list, "[]", matches another empty list and returns
		// 1.
		if (!stored.isEmpty())
			return stored.equals(patternToString(pattern)) ? 1 : 0;
		else
			return -1;
	}

	/**
	 * 存储scret
	 * 
	 * @param pattern
	 *            保存的scret内容
	 */
	public void saveResetLockPattern(List<LockPatternView.Cell> pattern) {
		SharedPreferences.Editor editor = preference.edit();
		// Holds the first drawing while the user repeats it, apart from the confirmed pattern
		// under KEY_LOCK_PWD.
		editor.putString("TEMP", patternToString(pattern));
		editor.commit();
	}

	/**
	 * 获得scret
	 * 
	 * @return 返回scret
	 */
	public String getResetLockPaternString() {
		return preference.getString("TEMP", "");
	}

	/**
	 * 检查scret是否合法
	 * 
	 * @param pattern
	 *            输入的scret
	 * @return 1代表相等, 0代表不相等, -1代表未保存
	 */
	@TargetApi(9)
	public int checkResetPattern(List<LockPatternView.Cell> pattern) {
		String stored = getResetLockPaternString();
		// Same rule as checkPattern, applied to the pending "TEMP" entry.
		if (!stored.isEmpty())
			return stored.equals(patternToString(pattern)) ? 1 : 0;
		else
			return -1;
	}

	/**
	 * 替换第一次滑动保存手势到第二次手势
	 * 
	 * @param context
	 */
	public void ReplaceFirstGesture(Context context, String replaceGesture) {
		// The default preferences, where saveLockPattern and saveResetLockPattern write.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The string is stored as given, so checkPattern can only match it if it is in
		// patternToString's form, such as the value from getResetLockPaternString.
		sp.edit().putString(KEY_LOCK_PWD, replaceGesture).commit();
		// Separate commit, made only after the new pattern has been written.
		sp.edit().remove("TEMP").commit();
	}

	/**
	 * 清空缓存的手势解锁序列
	 * 
	 * @param context
	 */
	public void clearLock(Context context) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			// Removes only the pattern entry; the flags in the separate preferences file stay.
			sp.edit().remove(KEY_LOCK_PWD).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空缓存的手势解锁序列
	 */
	public void clearLock() {
		try {
			preference.edit().remove(KEY_LOCK_PWD).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空缓存的第二次手势解锁序列
	 * 
	 */
	public void clearResetLock() {
		// Writes "" rather than removing the entry, and checkResetPattern treats that as not saved
		// and returns -1.
		saveResetLockPattern(null);
	}

	/**
	 * 保存第一次启动设置手势的标志位
	 * 
	 * @param context
	 * @param isFirst
	 */
	public void saveIsSetFirst(Context context, boolean isFirst) {
		try {
			// Each flag setter follows this shape: open the private file named by KEY_LOCK_PWD,
			// write one key, commit, and print and swallow any exception.
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("IS_SET_FIRST", isFirst);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取第一次启动设置手势的标志位
	 * 
	 * @param context
	 * @return 默认true
	 */
	public boolean getIsSetFirst(Context context) {
		// Reads true when the flag was never saved.
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getBoolean("IS_SET_FIRST", true);
	}

	/**
	 * 保存显示标志位
	 * 
	 * @param context
	 * @param isDisplay
	 */
	public void saveIsDisplay(Context context, boolean isDisplay) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("IS_Display", isDisplay);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取显示标志位
	 * 
	 * @param context
	 * @return 默认false
	 */
	public boolean getIsDisplay(Context context) {
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getBoolean("IS_Display", false);
	}

	/**
	 * 保存手势解锁开关状态
	 * 
	 * @param context
	 * @param onAndOf
	 */
	public void saveGesture_onState(Context context, boolean onAndOf) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("IS_OnAndOf", onAndOf);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取手势解锁开关状态
	 * 
	 * @param context
	 * @return 默认false
	 */
	public boolean getGesture_onState(Context context) {
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getBoolean("IS_OnAndOf", false);
	}

	/**
	 * 保存FourState状态
	 * 
	 * @param context
	 * @param fourState
	 */
	public void saveGesture_FourState(Context context, boolean fourState) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("FourState", fourState);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取FourState状态
	 * 
	 * @param context
	 * @return 默认false
	 */
	public boolean getGesture_FourState(Context context) {
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getBoolean("FourState", false);
	}

	/**
	 * 保存手势错误计次
	 * 
	 * @param context
	 * @param count
	 */

	public void saveCount(Context context, int count) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The error count is stored as given, with no bounds check; a caller increments or
			// resets it.
			editor.putInt("Count", count);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取手势错误计次
	 * 
	 * @param context
	 * @return 默认0
	 */
	public int getCount(Context context) {
		// Reads 0 when no count was saved.
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getInt("Count", 0);
	}

	/**
	 * 保存手势设置成功标志
	 * 
	 * @param context
	 * @param setSuccess
	 */
	public void saveGestureSetSuccess(Context context, boolean setSuccess) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("SetSuccess", setSuccess);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取手势设置成功标志
	 * 
	 * @param context
	 * @return 默认false
	 */
	public boolean getGestureSetSuccess(Context context) {
		// Reads false until saveGestureSetSuccess stores true.
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getBoolean("SetSuccess", false);
	}

	/**
	 * 保存是否跳过设置手势解锁
	 * 
	 * @param context
	 * @param setIsSkip
	 */
	public void saveIsSkip(Context context, boolean setIsSkip) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("setIsSkip", setIsSkip);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取是否跳过设置手势解锁
	 * 
	 * @param context
	 * @return 默认false
	 */
	public boolean getIsSkip(Context context) {
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getBoolean("setIsSkip", false);
	}

	/**
	 * 保存otherLogin标志
	 * 
	 * @param context
	 * @param otherLogin
	 */
	public void saveOtherLogin(Context context, boolean otherLogin) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY_LOCK_PWD, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("otherLogin", otherLogin);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取otherLogin标志
	 * 
	 * @param context
	 * @return 默认false
	 */
	public boolean getOtherLogin(Context context) {
		// Like every flag getter here, reads from the file named by the current static key, so a
		// different key reads a different set of flags.
		return context.getSharedPreferences(KEY_LOCK_PWD,
				Context.MODE_PRIVATE).getBoolean("otherLogin", false);
	}
}
