/*
 * Robolectric tests of card binding, the card list, default switching and deletion, run through
 * the real screens against the stub server. Each test starts from a freshly seeded, logged-in
 * account. addCard walks AddBankCardActivity to WriteBankCardActivity to pay-password entry,
 * reading the SMS code the server stored and waiting for the screen to finish. openCards waits
 * until the list count equals the server's cards for this account (cards()), and loaded reads
 * BaseActivity's private rsa and user fields by reflection to tell when a screen's setup requests
 * are done.
 */
package com.df.sc.ui.activity.mine;

import static com.df.support.ServerSupport.payWith;
import static com.df.support.ServerSupport.pickRow;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.toastText;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.entity.rsa.Rsa;
import com.df.sc.entity.user.User;
import com.df.sc.ui.activity.R;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 银行卡：绑卡、列表/默认卡/删除、支持的银行 */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {
	/**
	 * 16 digits (tail 2233) and, below, 19 digits (tail 4567): both ends of the length range the
	 * add screen accepts.
	 */
	private static final String ICBC = "6222020200112233";
	private static final String CCB = "6217000010001234567";

	private ServerState.Account account;

	@Before
	public void logIn() {
		// The fourth argument, 135790, is the pay password that addCard and the delete flows type.
		account = ServerSupport.seedUser("cardowner", "13900001111", "abc123", "135790", 0);
		ServerSupport.logIn(RuntimeEnvironment.getApplication(), account);
	}

	@Test
	public void addedCardIsListed() {
		addCard(ICBC, true);
		assertEquals("绑卡成功", toastText());

		ListView list = openCards().findViewById(R.id.lvBankCard);
		assertEquals("中国工商银行", rowText(list, 0, R.id.tvBanCardName));
		// The tail label is built from the card number's last four digits.
		assertEquals("尾号2233", rowText(list, 0, R.id.tvBanCardTailNumber));
		assertEquals("默认", rowText(list, 0, R.id.tvBanCardDefault));
	}

	@Test
	public void secondCardMadeDefaultThenFirstDeleted() {
		addCard(ICBC, true);
		addCard(CCB, false);
		BankCardActivity activity = openCards();
		ListView list = activity.findViewById(R.id.lvBankCard);
		// The second card was bound with asDefault false, so its default label is empty.
		assertEquals("", rowText(list, 1, R.id.tvBanCardDefault));

		// Ticking the row's box asks the server to make this card default, hence the wait before
		// the labels swap.
		row(list, 1).findViewById(R.id.cbIsAgree).performClick();
		waitFor(() -> "默认".equals(rowText(list, 1, R.id.tvBanCardDefault)));
		assertEquals("", rowText(list, 0, R.id.tvBanCardDefault));

		// The header button puts the list into edit mode, where rows offer btn_delete.
		activity.findViewById(R.id.tvHeaderRight).performClick();
		row(list, 0).findViewById(R.id.btn_delete).performClick();
		payWith("135790");
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("尾号4567", rowText(list, 0, R.id.tvBanCardTailNumber));
		// Once the default card is deleted, the remaining card shows as the default.
		assertEquals("默认", rowText(list, 0, R.id.tvBanCardDefault));
		assertEquals(1, cards().size());
	}

	@Test
	public void deleteWithWrongPayPasswordIsRefused() {
		addCard(ICBC, true);
		BankCardActivity activity = openCards();
		ListView list = activity.findViewById(R.id.lvBankCard);
		activity.findViewById(R.id.tvHeaderRight).performClick();
		row(list, 0).findViewById(R.id.btn_delete).performClick();
		// A wrong pay password must leave the card on the server.
		payWith("000000");
		waitFor(() -> "支付密码错误".equals(toastText()));
		assertEquals(1, cards().size());
	}

	@Test
	public void emptiedGridDoesNotResendThePasswordTypedBefore() {
		// seedCard puts both cards straight onto the server, skipping addCard's screens.
		ServerSupport.seedCard(account, ICBC, "中国工商银行");
		ServerSupport.seedCard(account, CCB, "中国建设银行");
		BankCardActivity activity = openCards();
		ListView list = activity.findViewById(R.id.lvBankCard);
		activity.findViewById(R.id.tvHeaderRight).performClick();
		row(list, 0).findViewById(R.id.btn_delete).performClick();
		payWith("135790");
		waitFor(() -> list.getAdapter().getCount() == 1);

		row(list, 0).findViewById(R.id.btn_delete).performClick();
		// payWith(null) confirms without typing new digits; the refusal shows the 135790 typed for
		// the first delete is not sent again.
		payWith(null);
		waitFor(() -> "支付密码错误".equals(toastText()));
		assertEquals(1, cards().size());
	}

	@Test
	public void cardNumberOfWrongLengthIsNotLookedUp() {
		AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
		((TextView) activity.findViewById(R.id.ed_bankCardNo)).setText("622202020011");
		// Twelve digits is below the 16-digit minimum, so only the toast appears and no screen
		// starts.
		activity.findViewById(R.id.addBankCardNext).performClick();
		assertEquals("请输入16~19位的银行卡号", toastText());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void supportedBanksListed() {
		AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
		add.findViewById(R.id.tvHeaderRight).performClick();
		Intent intent = shadowOf(add).getNextStartedActivity();
		BankCardListActivity activity = Robolectric.buildActivity(BankCardListActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.lvCardList);
		// Eight supported banks, ICBC first and the postal savings bank last at position 7.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("工商银行", rowText(list, 0, R.id.tvBanCardName));
		ImageView logo = (ImageView) row(list, 0).findViewById(R.id.civBanCardPic);
		// getCreatedFromResId proves the row's logo came from the bk_icbc drawable.
		assertEquals(R.drawable.bk_icbc, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals("邮政储蓄银行", rowText(list, 7, R.id.tvBanCardName));
	}

	/** Binds a card from the screens: number, holder, ID type 护照, ID number, phone, SMS code, pay password. */
	private void addCard(String cardNo, boolean asDefault) {
		AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
		((TextView) add.findViewById(R.id.ed_bankCardNo)).setText(cardNo);
		add.findViewById(R.id.addBankCardNext).performClick();
		// peek leaves the intent in place so the next line can take it with
		// getNextStartedActivity.
		waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		Intent next = shadowOf(add).getNextStartedActivity();
		WriteBankCardActivity write = Robolectric.buildActivity(WriteBankCardActivity.class, next).setup().get();
		waitFor(() -> loaded(write));

		((TextView) write.findViewById(R.id.etCardHolderName)).setText("张三");
		write.findViewById(R.id.btn_bankcard_type).performClick();
		// Row 2 of the ID-type picker is 护照, as the next line checks.
		pickRow(2);
		assertEquals("护照", ((TextView) write.findViewById(R.id.tv_barkCard)).getText().toString());
		((TextView) write.findViewById(R.id.etCardNumber)).setText("E12345678");
		((TextView) write.findViewById(R.id.etBankPhoneNumber)).setText("13900002222");
		write.findViewById(R.id.btnGetCode).performClick();
		// The server records the SMS code under the account number; the test reads and types it
		// back.
		waitFor(() -> state().smsCodes.containsKey(account.account_no));
		((TextView) write.findViewById(R.id.etBankCode)).setText(state().smsCodes.get(account.account_no).code);
		// Only the non-default case clicks cbIsAgree, so the box's starting state is what makes a
		// bound card default.
		if (!asDefault) {
			write.findViewById(R.id.cbIsAgree).performClick();
		}
		write.findViewById(R.id.btWriteBankCardNext).performClick();
		payWith("135790");
		waitFor(write::isFinishing);
	}

	private BankCardActivity openCards() {
		BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lvBankCard);
		// Waiting on both the RSA key and the count avoids reading rows before the list has
		// loaded.
		waitFor(() -> loaded(activity) && list.getAdapter().getCount() == cards().size());
		return activity;
	}

	private List<ServerState.Card> cards() {
		List<ServerState.Card> mine = new ArrayList<ServerState.Card>();
		for (ServerState.Card card : state().cards) {
			// The state is shared, so only this test account's cards are counted.
			if (card.account_no.equals(account.account_no)) {
				mine.add(card);
			}
		}
		return mine;
	}

	private static android.view.View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** The screen has its RSA key and (where it asks) the user detail from the server. */
	private static boolean loaded(Activity activity) {
		try {
			Field rsa = BaseActivity.class.getDeclaredField("rsa");
			Field user = BaseActivity.class.getDeclaredField("user");
			rsa.setAccessible(true);
			user.setAccessible(true);
			// Every screen must have a keyId; WriteBankCardActivity must also hold the user's
			// account_no from the server.
			return ((Rsa) rsa.get(activity)).getKeyId() != null
					&& (!(activity instanceof WriteBankCardActivity) || ((User) user.get(activity)).getAccount_no() != null);
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the test instead of being ignored.
			throw new AssertionError(e);
		}
	}
}
