package com.df.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.df.sc.network.WebService;
import com.df.sc.util.httpclientunit;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.widget.wheel.PickerListView;
import com.df.stub.server.ServerState;
import com.df.stub.server.StandInServer;
import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support shared by the job tests: one stand-in server (started on first use on 127.0.0.1, a
 * free port, kept for the rest of the run), the app pointed at it, seeding, log-in and waiting.
 */
public final class ServerSupport {
	private static StandInServer server;
	/** The thread that sends the app's requests. */
	private static ThreadPoolExecutor requests;

	private ServerSupport() {
	}

	/**
	 * The running stand-in server. Sets df.server.url / df.segment.url and also writes them into
	 * WebService's static fields, which keep whatever they read when the class was first loaded.
	 */
	public static synchronized StandInServer server() {
		try {
			if (server == null) {
				server = StandInServer.start(0);
				// loopj's client keeps one HttpContext for all its requests, so two running at once can
				// take up each other's connection ("Connection has been shut down"); here they run in turn
				Field client = httpclientunit.class.getDeclaredField("client");
				client.setAccessible(true);
				requests = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
				((AsyncHttpClient) client.get(null)).setThreadPool(requests);
			}
			String segmentUrl = server.baseUrl() + "/cc/json/mobile_tel_segment.htm";
			System.setProperty("df.server.url", server.url());
			System.setProperty("df.segment.url", segmentUrl);
			setStatic(WebService.class, "url", server.url());
			setStatic(WebService.class, "segmentUrl", segmentUrl);
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Points the app at a closed port, as if the server were down; server() points it back. */
	public static void serverDown() throws ReflectiveOperationException {
		setStatic(WebService.class, "url", "http://127.0.0.1:1/AppFront/MsgControler");
	}

	public static ServerState state() {
		return server().state();
	}

	/** A user with a pay account holding balanceFen (replaces a user with that name or mobile). */
	public static ServerState.Account seedUser(String userId, String mobile, String loginPassword,
			String payPassword, long balanceFen) {
		ServerState state = state();
		synchronized (state) {
			ServerState.Account account = state.openAccount(state.addUser(userId, mobile, loginPassword), payPassword);
			account.balance = balanceFen;
			return account;
		}
	}

	/** Stores the account as logged in, under the SHARE_INFO keys that the login and the screens use. */
	public static void logIn(Context context, ServerState.Account account) {
		ServerState.User user = state().findUser(account.account_no);
		context.getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE).edit()
				.putString("account_no", account.account_no)
				.putString("userId", user.userId)
				.putString("ucid", user.ucid)
				.putString("mobile", account.mobile)
				.putString("cust_no", account.cust_no)
				.putString("Real_name", account.real_name)
				.putString("account_name", account.account_name)
				.putString("publicKey", state().publicKey())
				.putString("keyId", state().keyId())
				.commit();
	}

	/** Binds a bank card to the account; the account's first card is its default (status 1). */
	public static ServerState.Card seedCard(ServerState.Account account, String cardNo, String bankName) {
		ServerState state = state();
		synchronized (state) {
			ServerState.Card card = new ServerState.Card();
			card.account_no = account.account_no;
			card.bank_accno = cardNo;
			card.bankname = bankName;
			card.bank_accname = account.account_name;
			card.bankid = 102;
			card.acc_nature = 11;
			card.mobile = account.mobile;
			card.status = 1;
			for (ServerState.Card other : state.cards) {
				if (other.account_no.equals(account.account_no)) {
					card.status = 2;
				}
			}
			state.cards.add(card);
			return card;
		}
	}

	/**
	 * Types the pay password into the pay-password dialog (dialog_pay_pwd) now showing, and confirms
	 * (the latest one shown: a progress dialog shown after it, e.g. on a refused payment, is skipped).
	 * With null it confirms without typing.
	 */
	public static void payWith(String password) {
		Dialog dialog = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			dialog = shown.isShowing() && shown.findViewById(R.id.gpv_normal) != null ? shown : dialog;
		}
		if (password != null) {
			((GridPasswordView) dialog.findViewById(R.id.gpv_normal)).setPassword(password);
		}
		dialog.findViewById(R.id.btn_confirm).performClick();
	}

	/** Waits until the server has sent userId an SMS code (as SendSms does) and gives the code. */
	public static String smsCode(String userId) {
		ServerState state = state();
		waitFor(() -> {
			synchronized (state) {
				return state.smsCodes.containsKey(userId);
			}
		});
		synchronized (state) {
			return state.smsCodes.get(userId).code;
		}
	}

	/**
	 * In the picker dialog now showing (PickerListView myWheelView), scrolls so that row is the first
	 * visible one, as a fling that stops there, and taps its confirm label.
	 */
	public static void pickRow(int row) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		PickerListView wheel = (PickerListView) dialog.findViewById(R.id.myWheelView);
		wheel.setSelection(row);
		waitFor(() -> wheel.getFirstVisiblePosition() == row);
		wheel.onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		dialog.findViewById(R.id.lbl_phone_rech_confirmed).performClick();
	}

	/**
	 * Holds back the app's requests, as a slow network would, until the returned latch is counted
	 * down (count it down before the test ends).
	 */
	public static CountDownLatch holdRequests() {
		server();
		CountDownLatch release = new CountDownLatch(1);
		requests.execute(() -> {
			try {
				release.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		return release;
	}

	/** Idles the main looper (short sleeps between) until condition holds; fails after 30 s. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met within 30 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Lets the requests still under way end and their answers be handled (with any requests they
	 * start), so that no answer reaches the screens of the next test.
	 */
	public static void drain() {
		if (requests == null) {
			return;
		}
		for (int quiet = 0; quiet < 2;) {
			long sent = requests.getTaskCount();
			waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
			quiet = requests.getTaskCount() == sent ? quiet + 1 : 0;
		}
	}

	/**
	 * Text of the latest toast (the app's CustomToast layout or a plain one). Then lets 1 s pass on
	 * the main looper, after which BaseActivity shows the same text again.
	 */
	public static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		TextView custom = view == null ? null : (TextView) view.findViewById(R.id.toast_text1);
		String text = custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		return text;
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
