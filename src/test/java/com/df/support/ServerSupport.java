package com.df.support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.df.sc.network.WebService;
import com.df.stub.server.ServerState;
import com.df.stub.server.StandInServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test support shared by the job tests: one stand-in server (started on first use on 127.0.0.1, a
 * free port, kept for the rest of the run), the app pointed at it, seeding, log-in and waiting.
 */
public final class ServerSupport {
	private static StandInServer server;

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
				.commit();
	}

	/** Idles the main looper (short sleeps between) until condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
