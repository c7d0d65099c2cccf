package com.df.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see StandInServer): the money actions, and the
 * stand-in for the phone-number segment look-up (tcc.taobao.com …/mobile_tel_segment.htm) that
 * phone top-up makes.
 * <ul>
 * <li>AC0115 listBankCard: the account's bound cards (status 1 = default card).</li>
 * <li>DFB07 Recharge: bank card → balance. DFB09 Withdraw: balance → bank card.</li>
 * <li>AC0132 Transfer: balance → the account found by account number, user name or mobile.</li>
 * <li>DFB04 PhoneRecharge: the discounted price of a face value leaves the balance.</li>
 * <li>AC0240 getAccountLimit: the limits (fen, counts); single-payment limits are enforced.</li>
 * <li>GET /cc/json/mobile_tel_segment.htm?tel=: province and carrier from a small prefix table.</li>
 * </ul>
 * Amounts are fen; the pay password is RSA-decrypted and checked; every balance change goes
 * through ServerState.move (never below zero, one ledger row per account side).
 */
public class MoneyActions {
	public static final String SEGMENT_PATH = "/cc/json/mobile_tel_segment.htm";

	/** 支付限额（分/次），每个账户相同 */
	static final Map<String, String> LIMITS = new LinkedHashMap<String, String>();
	static {
		LIMITS.put("limit_micro_buy", "20000");
		LIMITS.put("limit_day_micro_buy", "100000");
		LIMITS.put("limit_day_micro_buy_times", "10");
		LIMITS.put("limit_single_recharge_min", "100");
		LIMITS.put("limit_single_recharge_max", "5000000");
		LIMITS.put("limit_day_recharge", "10000000");
		LIMITS.put("limit_day_recharge_times", "20");
		LIMITS.put("limit_single_buy_max", "2000000");
		LIMITS.put("limit_day_buy", "5000000");
		LIMITS.put("limit_day_buy_times", "50");
		LIMITS.put("limit_single_cash_min", "100");
		LIMITS.put("limit_single_cash_max", "5000000");
		LIMITS.put("limit_day_cash", "10000000");
		LIMITS.put("limit_day_cash_times", "10");
		LIMITS.put("limit_single_transfer_min", "1");
		LIMITS.put("limit_single_transfer_max", "2000000");
		LIMITS.put("limit_day_transfer", "5000000");
		LIMITS.put("limit_day_transfer_times", "20");
	}

	/** 话费面额（分）→ 优惠价（分） */
	static final Map<String, Long> PHONE_PRICES = new LinkedHashMap<String, Long>();
	static {
		PHONE_PRICES.put("10000", 9930L);
		PHONE_PRICES.put("5000", 4965L);
	}

	/** 号段表：号码前缀 → {省份, 运营商}；三位前缀定运营商，七位号段定省份 */
	static final String[][] SEGMENTS = {
			{"130", "", "中国联通"}, {"131", "", "中国联通"}, {"132", "", "中国联通"},
			{"155", "", "中国联通"}, {"156", "", "中国联通"}, {"185", "", "中国联通"}, {"186", "", "中国联通"},
			{"133", "", "中国电信"}, {"153", "", "中国电信"}, {"180", "", "中国电信"}, {"181", "", "中国电信"},
			{"189", "", "中国电信"},
			{"134", "", "中国移动"}, {"135", "", "中国移动"}, {"136", "", "中国移动"}, {"137", "", "中国移动"},
			{"138", "", "中国移动"}, {"139", "", "中国移动"}, {"150", "", "中国移动"}, {"151", "", "中国移动"},
			{"152", "", "中国移动"}, {"157", "", "中国移动"}, {"158", "", "中国移动"}, {"159", "", "中国移动"},
			{"182", "", "中国移动"}, {"183", "", "中国移动"}, {"187", "", "中国移动"}, {"188", "", "中国移动"},
			{"1380013", "广东", "中国移动"}, {"1390010", "北京", "中国移动"}, {"1302100", "上海", "中国联通"},
			{"1330571", "浙江", "中国电信"}, {"1860755", "广东", "中国联通"}, {"1890208", "四川", "中国电信"}};

	static void register(StandInServer server) {
		server.onTransCode("AC0115", MoneyActions::listBankCard);
		server.onTransCode("DFB07", MoneyActions::recharge);
		server.onTransCode("DFB09", MoneyActions::withdraw);
		server.onTransCode("AC0132", MoneyActions::transfer);
		server.onTransCode("DFB04", MoneyActions::phoneRecharge);
		server.onTransCode("AC0240", req -> {
			req.state().requireAccount(req.body("account_no"));
			return Reply.b(Reply.OK, "查询成功").body(LIMITS);
		});
		server.onGet(SEGMENT_PATH, query -> segment(query.get("tel")));
	}

	/** The account's cards as body.row (an empty row when none is bound). */
	static Reply listBankCard(Request req) {
		ServerState.Account account = req.state().requireAccount(req.body("account_no"));
		List<ServerState.Card> rows = new ArrayList<ServerState.Card>();
		for (ServerState.Card card : req.state().cards) {
			if (card.account_no.equals(account.account_no)) {
				rows.add(card);
			}
		}
		return Reply.b(Reply.OK, "查询成功").rows(rows);
	}

	static Reply recharge(Request req) {
		ServerState.Account account = payer(req);
		long amount = amount(req, "recharge");
		card(req, account);
		req.state().move(null, account.account_no, amount, "账户充值");
		return Reply.b(Reply.OK, "充值成功");
	}

	static Reply withdraw(Request req) {
		ServerState.Account account = payer(req);
		long amount = amount(req, "cash");
		ServerState.Card card = card(req, account);
		req.state().move(account.account_no, null, amount, "提现至" + card.bankname);
		return Reply.b(Reply.OK, "提现成功");
	}

	static Reply transfer(Request req) {
		ServerState.Account account = payer(req);
		long amount = amount(req, "transfer");
		ServerState.Account payee = req.state().requireAccount(req.body("other_accountno"));
		if (payee == account) {
			throw new Refusal("不能给自己转账");
		}
		req.state().move(account.account_no, payee.account_no, amount, "转账");
		return Reply.b(Reply.OK, "转账成功");
	}

	static Reply phoneRecharge(Request req) {
		ServerState.Account account = payer(req);
		Long price = PHONE_PRICES.get(req.body("rech_amount"));
		if (price == null || !String.valueOf(price).equals(req.body("amount"))) {
			throw new Refusal("充值面额或金额有误");
		}
		if (segment(req.body("rech_mobile"), 3) == null) {
			throw new Refusal("不支持该手机号充值");
		}
		req.state().move(account.account_no, null, price,
				"话费充值" + req.body("rech_mobile") + "（" + Long.parseLong(req.body("rech_amount")) / 100 + "元）");
		return Reply.b(Reply.OK, "充值成功");
	}

	/** The request's own account, once its pay password checks out. */
	private static ServerState.Account payer(Request req) {
		ServerState.Account account = req.state().requireAccount(req.body("account_no"));
		req.state().checkPayPassword(account, req.password("password"));
		return account;
	}

	/** The body's amount in fen, within the single-payment limits of kind (recharge, cash, transfer). */
	private static long amount(Request req, String kind) {
		long amount;
		try {
			amount = Long.parseLong(req.body("amount"));
		} catch (NumberFormatException e) {
			throw new Refusal("金额有误");
		}
		String min = LIMITS.get("limit_single_" + kind + "_min");
		if (min != null && amount < Long.parseLong(min)) {
			throw new Refusal("低于单笔最低限额" + ServerState.yuan(Long.parseLong(min)) + "元");
		}
		long max = Long.parseLong(LIMITS.get("limit_single_" + kind + "_max"));
		if (amount > max) {
			throw new Refusal("超过单笔最高限额" + ServerState.yuan(max) + "元");
		}
		return amount;
	}

	/** The account's bound card named by bankacc_no. */
	private static ServerState.Card card(Request req, ServerState.Account account) {
		for (ServerState.Card card : req.state().cards) {
			if (card.account_no.equals(account.account_no) && card.bank_accno.equals(req.body("bankacc_no"))) {
				return card;
			}
		}
		throw new Refusal("未绑定该银行卡");
	}

	/** The look-up's answer for tel, as the segment service writes it (GBK JavaScript). */
	static String segment(String tel) {
		String[] carrier = segment(tel, 3);
		if (carrier == null) {
			return "__GetZoneResult_ = {\n    mts:'',\n    province:'',\n    catName:'',\n    carrier:''\n}";
		}
		String[] zone = segment(tel, 7);
		String province = zone == null ? "" : zone[1];
		return "__GetZoneResult_ = {\n    mts:'" + tel.substring(0, 7) + "',\n    province:'" + province
				+ "',\n    catName:'" + carrier[2] + "',\n    telString:'" + tel + "',\n    carrier:'" + province
				+ carrier[2].substring(2) + "'\n}";
	}

	/** The table row for tel's first length digits; null if none (or tel is not 11 digits). */
	private static String[] segment(String tel, int length) {
		if (tel == null || !tel.matches("1\\d{10}")) {
			return null;
		}
		for (String[] row : SEGMENTS) {
			if (row[0].equals(tel.substring(0, length))) {
				return row;
			}
		}
		return null;
	}
}
