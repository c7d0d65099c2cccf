package com.df.stub.server;

/**
 * Part of the stand-in for the app's server (see StandInServer): the bank-card actions. The card
 * BIN look-up (AF001) answers from a small prefix table; binding (AC0231) checks the SMS code sent
 * for the account and the pay password, deleting (AC0233) the pay password; setting the default
 * (AC0241) leaves exactly one default card (status 1) per account. The list itself (AC0115) is
 * the money actions' (MoneyActions).
 */
public class CardActions {

	/** 卡 BIN 表：前缀、银行名称、银行 id、卡类型。 */
	private static final String[][] BINS = {
			{ "622202", "中国工商银行", "102", "牡丹灵通卡(借记卡)" },
			{ "625330", "中国工商银行", "102", "牡丹信用卡(贷记卡)" },
			{ "622848", "中国农业银行", "103", "金穗通宝卡(借记卡)" },
			{ "621700", "中国建设银行", "105", "龙卡储蓄卡(借记卡)" },
			{ "436742", "中国建设银行", "105", "龙卡信用卡(贷记卡)" },
			{ "622262", "交通银行", "301", "太平洋借记卡(借记卡)" },
			{ "622908", "兴业银行", "309", "兴业自然人生理财卡(借记卡)" },
			{ "621799", "中国邮政储蓄银行", "403", "绿卡通(借记卡)" },
			{ "622588", "招商银行", "308", "一卡通(借记卡)" },
	};

	static void register(StandInServer server) {
		server.onTxCode("AF001", req -> {
			String[] bin = bin(req.body("bankCardNo"));
			return Reply.a(Reply.OK, "查询成功").put("bankname", bin[1]).put("bankid", bin[2])
					.put("cardtype", bin[3]);
		});
		server.onTransCode("AC0231", CardActions::addBankCard);
		server.onTransCode("AC0233", req -> {
			ServerState state = req.state();
			ServerState.Account account = state.requireAccount(req.body("account_no"));
			ServerState.Card card = requireCard(state, account, req.body("bank_accno"));
			state.checkPayPassword(account, req.password("password"));
			state.cards.remove(card);
			if (card.status == 1) {
				for (ServerState.Card other : state.cards) {
					if (other.account_no.equals(account.account_no)) {
						other.status = 1;
						break;
					}
				}
			}
			return Reply.b(Reply.OK, "删除成功");
		});
		server.onTransCode("AC0241", req -> {
			ServerState state = req.state();
			ServerState.Account account = state.requireAccount(req.body("account_no"));
			makeDefault(state, requireCard(state, account, req.body("bank_accno")));
			return Reply.b(Reply.OK, "设置成功");
		});
	}

	/** 绑卡：卡号须在 BIN 表中且未绑定，短信验证码须是发给本账户、本手机号的那个，支付密码须正确。 */
	private static Reply addBankCard(Request req) {
		ServerState state = req.state();
		ServerState.Account account = state.requireAccount(req.body("account_no"));
		String cardNo = req.body("bank_accno");
		String[] bin = bin(cardNo);
		if (req.body("bank_accname").length() == 0 || req.body("IDCard").length() == 0) {
			throw new Refusal("持卡人信息不完整");
		}
		for (ServerState.Card card : state.cards) {
			if (card.account_no.equals(account.account_no) && card.bank_accno.equals(cardNo)) {
				throw new Refusal("该银行卡已绑定");
			}
		}
		ServerState.SmsCode sms = state.smsCodes.get(account.account_no);
		if (sms == null || !sms.phoneNum.equals(req.body("mobile"))) {
			throw new Refusal("短信验证码错误");
		}
		state.checkSmsCode(account.account_no, req.body("response"));
		state.checkPayPassword(account, req.password("password"));

		ServerState.Card card = new ServerState.Card();
		card.account_no = account.account_no;
		card.bank_accno = cardNo;
		card.bankname = bin[1];
		card.bankid = Integer.valueOf(bin[2]);
		card.bank_accname = req.body("bank_accname");
		card.acc_nature = Integer.valueOf(req.body("acc_nature").length() == 0 ? "21" : req.body("acc_nature"));
		card.mobile = req.body("mobile");
		card.status = 2;
		state.cards.add(card);
		state.smsCodes.remove(account.account_no);
		// 每个账户恰有一张默认卡：勾选协议的新卡或账户的第一张卡成为默认卡
		if ("1".equals(req.body("status")) || cardsOf(state, account) == 1) {
			makeDefault(state, card);
		}
		return Reply.b(Reply.OK, "绑卡成功");
	}

	/** The BIN table row of a 16–19 digit card number; refuses others. */
	private static String[] bin(String cardNo) {
		if (!cardNo.matches("\\d{16,19}")) {
			throw new Refusal("请输入16~19位的银行卡号");
		}
		for (String[] bin : BINS) {
			if (cardNo.startsWith(bin[0])) {
				return bin;
			}
		}
		throw new Refusal("暂不支持该银行卡");
	}

	private static ServerState.Card requireCard(ServerState state, ServerState.Account account, String cardNo) {
		for (ServerState.Card card : state.cards) {
			if (card.account_no.equals(account.account_no) && card.bank_accno.equals(cardNo)) {
				return card;
			}
		}
		throw new Refusal("银行卡不存在");
	}

	private static void makeDefault(ServerState state, ServerState.Card card) {
		for (ServerState.Card other : state.cards) {
			if (other.account_no.equals(card.account_no)) {
				other.status = other == card ? 1 : 2;
			}
		}
	}

	private static int cardsOf(ServerState state, ServerState.Account account) {
		int n = 0;
		for (ServerState.Card card : state.cards) {
			if (card.account_no.equals(account.account_no)) {
				n++;
			}
		}
		return n;
	}
}
