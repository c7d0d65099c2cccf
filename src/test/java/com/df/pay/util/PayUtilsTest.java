/*
 * Unit checks on the pay helpers, each test self-contained on the Robolectric application context.
 * They cover gesture patterns stored through LockPatternUtils, Utils array insertion and
 * entity-to-map conversion, the message row's time label, and caret handling in the card and phone
 * watchers.
 */
package com.df.pay.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.df.pay.request.ClientNewUpdateAndApplist;
import com.df.pay.util.textwatcher.BankCardTextWatcher;
import com.df.pay.util.textwatcher.PhoneTextWatcher;
import com.df.pay.view.CustomEditText;
import com.df.pay.view.LockPatternView.Cell;
import com.df.sc.adapter.MessageListViewAdapter;
import com.df.sc.entity.MessageList;
import com.df.sc.entity.user.User;
import com.df.sc.entity.user.UserDetails;
import com.df.sc.ui.activity.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** com.df.pay.util 的帮助类：手势串、数组插值、实体转 map、日期显示、卡号/手机号输入格式 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void confirmedSecondGestureBecomesTheSavedOneAndDecodes() {
		LockPatternUtils lock = new LockPatternUtils(app, "13800009901");
		// Cells are (row, column), so this is a four-dot pattern from the top-right corner through
		// the centre to the bottom row.
		List<Cell> second = Arrays.asList(Cell.of(0, 2), Cell.of(1, 1), Cell.of(2, 0), Cell.of(2, 1));
		lock.saveLockPattern(Arrays.asList(Cell.of(0, 0), Cell.of(1, 1), Cell.of(2, 2)));
		lock.saveResetLockPattern(second);
		// The confirmed reset pattern replaces the saved one; after that checkPattern gives 1 for
		// it, the saved string decodes back to the same cells, and clearLock makes it give -1.
		lock.ReplaceFirstGesture(app, lock.getResetLockPaternString());
		assertEquals(1, lock.checkPattern(second));
		assertEquals(second, LockPatternUtils.stringToPattern(lock.getLockPaternString()));
		lock.clearLock(app);
		assertEquals(-1, lock.checkPattern(second));
	}

	@Test
	public void insertingIntoAnArrayShiftsTheRest() {
		// Index 1 inserts before the old second item and grows the array by one; the int overload
		// behaves the same way.
		assertArrayEquals(new String[] { "a", "x", "b", "c" }, Utils.addValueToArray(1, new String[] { "a", "b", "c" }, "x"));
		assertArrayEquals(new int[] { 1, 9, 2, 3 }, Utils.addValueToArray(1, new int[] { 1, 2, 3 }, 9));
	}

	@Test
	public void entityToMapTakesInheritedFieldsAndNestedEntities() {
		ClientNewUpdateAndApplist request = new ClientNewUpdateAndApplist();
		request.setPHONE("13800009902");
		request.setMSGNO("7");
		// Keys are the field names as written, here upper-case.
		Map<?, ?> map = Utils.ConvertObjToMap(request);
		assertEquals("13800009902", map.get("PHONE"));
		assertEquals("7", map.get("MSGNO"));
		UserDetails details = new UserDetails();
		details.setUser(new Gson().fromJson("{\"account_no\":\"6200009903\"}", User.class));
		// A nested entity's fields show up at the top level of the parent's map.
		assertEquals("6200009903", Utils.ConvertObjToMap(details).get("account_no"));
	}

	@Test
	public void messageRowShowsNoTimeForAnUnreadableSendTime() {
		MessageList message = new MessageList();
		message.setTitle("到账通知");
		// A send time that isn't a date leaves the time label empty rather than failing.
		message.setSendTime("刚刚");
		message.setFields(new ArrayList<MessageList.fieldsClass>());
		TextView time = (TextView) new MessageListViewAdapter(Collections.singletonList(message), app)
				.getView(0, null, new FrameLayout(app)).findViewById(R.id.lbl_order_time);
		assertEquals("", time.getText().toString());
	}

	@Test
	public void editingInsideACardOrPhoneNumberLeavesACaret() {
		CustomEditText[] fields = { new CustomEditText(app), new CustomEditText(app) };
		fields[0].addTextChangedListener(new BankCardTextWatcher(fields[0]));
		fields[1].addTextChangedListener(new PhoneTextWatcher(fields[1]));
		for (CustomEditText field : fields) {
			field.setText("1381234");
			// Inserting inside existing digits makes the watcher rewrite the text; afterwards the
			// caret must still be a caret, not a selection.
			field.getText().insert(1, "9");
			assertEquals(field.getSelectionStart(), field.getSelectionEnd());
		}
	}
}
