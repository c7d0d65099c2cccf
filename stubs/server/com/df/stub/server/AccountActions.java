package com.df.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see StandInServer): the user-centre and account
 * actions. Log in (28) and out (33), the registration checks (35), registering a user with a pay
 * account (27), opening a pay account for a user without one (39), SMS codes (53 sends, 52
 * checks; no SMS can be sent, so ServerState logs the code), and the account look-ups getUserInfo
 * (AC0111) and getUserDetail (AC0113) by account_no, userId or mobile.
 * <p>
 * A user with no login password registered through the WeChat version; one with a login password
 * and no account_no registered with another product.
 */
public class AccountActions {
	/** RegisterMobile: already registered here, so log in. */
	static final String REGISTERED = "PA11037";
	/** RegisterMobile: registered with another product, so set a pay password. */
	static final String OTHER_PRODUCT = "PA11035";
	/** RegisterMobile: registered through the WeChat version, so set a login password. */
	static final String WECHAT = "PA11036";

	static void register(StandInServer server) {
		server.onTxCode("28", AccountActions::login);
		server.onTxCode("33", AccountActions::exit);
		server.onTxCode("35", AccountActions::registerMobile);
		server.onTxCode("27", AccountActions::register);
		server.onTxCode("39", AccountActions::bindAccount);
		server.onTxCode("53", req -> {
			req.state().sendSms(req.body("userId"), req.body("phoneNum"), req.body("templateId"), req.body("message"));
			return Reply.a(Reply.OK, "短信验证码已发送");
		});
		server.onTxCode("52", req -> {
			req.state().checkSmsCode(req.body("userId"), req.body("response"));
			return Reply.a(Reply.OK, "验证成功");
		});
		server.onTransCode("AC0111", AccountActions::userInfo);
		server.onTransCode("AC0113", AccountActions::userInfo);
	}

	/** Login: userId is a user name or a mobile; the reply carries the account (accountNo "" if none). */
	private static Reply login(Request req) {
		ServerState.User user = req.state().findUser(req.body("userId"));
		String password = req.password("password");
		if (user == null || isEmpty(user.login_password) || !user.login_password.equals(password)) {
			throw new Refusal("用户名或登录密码错误");
		}
		user.device_tokens = req.body("device_tokens");
		return Reply.a(Reply.OK, "登录成功")
				.put("accountNo", user.account_no)
				.put("userId", user.userId)
				.put("ucid", user.ucid)
				.put("mobile", user.mobile);
	}

	/** Logout: the device no longer receives the user's pushes. */
	private static Reply exit(Request req) {
		ServerState.User user = req.state().findUser(req.body("userId"));
		if (user == null) {
			throw new Refusal("用户不存在");
		}
		user.device_tokens = "";
		return Reply.a(Reply.OK, "注销成功");
	}

	/** Whether a mobile can register, or how its owner registered before. */
	private static Reply registerMobile(Request req) {
		ServerState.User user = byMobile(req.state(), req.body("mobile"));
		if (user == null) {
			return Reply.a(Reply.OK, "该手机号可以注册");
		}
		if (isEmpty(user.login_password)) {
			return Reply.a(WECHAT, "该手机号已注册动付宝微信版");
		}
		if (isEmpty(user.account_no)) {
			return Reply.a(OTHER_PRODUCT, "该手机号已注册其他产品");
		}
		return Reply.a(REGISTERED, "该手机号已注册");
	}

	/**
	 * Register: a new user (or a WeChat-version user of that mobile, who gets a login password)
	 * with a pay account. The SMS code is the one sent to the mobile.
	 */
	private static Reply register(Request req) {
		ServerState state = req.state();
		String mobile = req.body("mobile");
		String userId = req.body("userId");
		state.checkSmsCode(mobile, req.body("response"));
		String loginPwd = req.password("loginPwd");
		String payPwd = req.password("payPwd");
		ServerState.User user = byMobile(state, mobile);
		ServerState.User named = state.findUser(userId);
		if (user != null && !isEmpty(user.login_password)) {
			throw new Refusal("该手机号已注册");
		}
		if (named != null && named != user) {
			throw new Refusal("该用户名已被注册");
		}
		if (user == null) {
			user = state.addUser(userId, mobile, loginPwd);
		} else {
			user.userId = userId;
			user.login_password = loginPwd;
		}
		if (isEmpty(user.account_no)) {
			state.openAccount(user, payPwd);
		}
		return Reply.a(Reply.OK, "注册成功");
	}

	/** RegisterBindAccount: opens the pay account of the mobile's user, with the pay password given. */
	private static Reply bindAccount(Request req) {
		ServerState state = req.state();
		String mobile = req.body("mobile");
		state.checkSmsCode(mobile, req.body("response"));
		String password = req.password("password");
		ServerState.User user = byMobile(state, mobile);
		if (user == null) {
			throw new Refusal("用户不存在");
		}
		if (!isEmpty(user.account_no)) {
			throw new Refusal("该用户已开通支付账户");
		}
		return Reply.a(Reply.OK, "开户成功").put("accountNo", state.openAccount(user, password).account_no);
	}

	/**
	 * getUserInfo / getUserDetail: the account of account_no, or else of mobile (a payee's look-up).
	 * Not found: a failing head and no body.
	 */
	private static Reply userInfo(Request req) {
		String key = isEmpty(req.body("account_no")) ? req.body("mobile") : req.body("account_no");
		ServerState.Account account = req.state().requireAccount(key);
		ServerState.User user = req.state().findUser(account.account_no);
		Map<String, String> body = new LinkedHashMap<String, String>();
		body.put("account_no", account.account_no);
		body.put("account_name", account.account_name);
		body.put("balance", String.valueOf(account.balance));
		body.put("cust_no", account.cust_no);
		body.put("identification_card", account.identification_card);
		body.put("mobile", account.mobile);
		body.put("real_name", account.real_name);
		body.put("status", account.status);
		body.put("userId", user == null ? account.userId : user.userId);
		return Reply.b(Reply.OK, "交易成功").body(body);
	}

	private static ServerState.User byMobile(ServerState state, String mobile) {
		for (ServerState.User u : state.users) {
			if (mobile.equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
