package com.df.stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see StandInServer): the pay password check
 * (AC0219) and change (AC0220), the message inbox (txCode 64) and the confirmation of a payment
 * request pushed to the payer (txCode 41).
 * <p>
 * Messages are kept per user and type in ServerState (move() adds a personal one when money
 * reaches an account) and paged newest first. A pushed payment request is a pending bill (raised
 * through OrderDone): pushPaymentRequest() gives the push's msgTemplate, with the bill's order_sn
 * as its token, and remembers whether it asks the pay password; pushBill() makes the whole push.
 */
public class MessageActions {

	static void register(StandInServer server) {
		server.onTransCode("AC0219", req -> {
			req.state().checkPayPassword(req.state().requireAccount(req.body("account_no")), req.password("password"));
			return Reply.b(Reply.OK, "支付密码正确");
		});
		server.onTransCode("AC0220", MessageActions::modifyPayPassword);
		server.onTxCode("64", MessageActions::messageList);
		server.onTxCode("41", MessageActions::confirmOrder);
	}

	/** The pay password changes only when the old one is right; the user gets a system message. */
	private static Reply modifyPayPassword(Request req) {
		ServerState state = req.state();
		ServerState.Account account = state.requireAccount(req.body("account_no"));
		state.checkPayPassword(account, req.password("pre_password"));
		String password = req.password("password");
		if (!password.matches("\\d{6}")) {
			throw new Refusal("支付密码须为6位数字");
		}
		account.pay_password = password;
		state.addMessage(account.account_no, "2", "安全提醒", "您的支付密码已修改，如非本人操作请及时联系客服");
		return Reply.b(Reply.OK, "支付密码修改成功");
	}

	/** One page of the user's messages of msgType, newest first, as {"1":{"message":{…}},…}. */
	private static Reply messageList(Request req) {
		ServerState.User user = req.state().findUser(req.body("ucid"));
		if (user == null) {
			throw new Refusal("用户不存在");
		}
		List<ServerState.Message> mine = new ArrayList<ServerState.Message>();
		for (ServerState.Message m : req.state().messages) {
			if (m.ucid.equals(user.ucid) && m.msgType.equals(req.body("msgType"))) {
				mine.add(0, m);
			}
		}
		int size = Integer.parseInt(req.body("pagesize"));
		int from = (Integer.parseInt(req.body("page")) - 1) * size;
		Map<String, Object> msgList = new LinkedHashMap<String, Object>();
		for (int i = from; i < Math.min(from + size, mine.size()); i++) {
			msgList.put(String.valueOf(msgList.size() + 1), entry(mine.get(i)));
		}
		return Reply.a(Reply.OK, "成功").put("msgList", msgList);
	}

	/** {"message":{title, sendTime, msgHead, …, "fields":{"1":{name, value},…}}}, without double quotes. */
	private static Map<String, Object> entry(ServerState.Message m) {
		Map<String, Object> message = new LinkedHashMap<String, Object>();
		message.put("title", text(m.title));
		message.put("sendTime", m.sendTime);
		message.put("msgHead", text(m.msgHead));
		message.put("msgTail", text(m.msgTail));
		message.put("url", m.url);
		message.put("pmid", m.pmid);
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> f : m.fields.entrySet()) {
			Map<String, String> field = new LinkedHashMap<String, String>();
			field.put("name", text(f.getKey()));
			field.put("value", text(f.getValue()));
			fields.put(String.valueOf(fields.size() + 1), field);
		}
		message.put("fields", fields);
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("message", message);
		return entry;
	}

	/** The app turns every \" of the reply into ", so a message's text keeps no double quote. */
	private static String text(String s) {
		return s == null ? null : s.replace('"', '\u201D').replace('\\', '/');
	}

	/**
	 * Confirms the pushed request whose token is a pending bill's order_sn: the payer's pay
	 * password when the request asked it, then the amount moves from payer to payee.
	 */
	private static Reply confirmOrder(Request req) {
		ServerState state = req.state();
		ServerState.Bill bill = pendingBill(state, req.body("token"));
		if (!bill.pay_accno.equals(req.body("accountNo"))) {
			throw new Refusal("付款账户与订单不符");
		}
		if (!"yes".equals(req.body("confirmWord"))) {
			throw new Refusal("交易已取消");
		}
		if (!"0".equals(state.pushedRequests.get(bill.order_sn))) {
			state.checkPayPassword(state.requireAccount(bill.pay_accno), req.password("password"));
		}
		state.move(bill.pay_accno, bill.gather_accno, bill.amount, bill.description);
		bill.order_status = 0;
		bill.order_time = state.now();
		return Reply.a(Reply.OK, "交易成功");
	}

	private static ServerState.Bill pendingBill(ServerState state, String orderSn) {
		ServerState.Bill bill = BillActions.findBill(state, orderSn);
		if (bill == null || !Integer.valueOf(1).equals(bill.order_status)) {
			throw new Refusal("订单不存在或已处理");
		}
		return bill;
	}

	/**
	 * The msgTemplate of the push that asks the payer of the pending bill orderSn to pay it (the
	 * fields of the app's MessageDF); authPwd: whether confirming needs the pay password.
	 */
	public static String pushPaymentRequest(ServerState state, String orderSn, boolean authPwd) {
		synchronized (state) {
			ServerState.Bill bill = pendingBill(state, orderSn);
			state.pushedRequests.put(orderSn, authPwd ? "1" : "0");
			Map<String, String> push = new LinkedHashMap<String, String>();
			push.put("merNo", bill.gather_accno);
			push.put("merName", bill.gather_username);
			push.put("transactionAmount", ServerState.yuan(bill.amount) + "元");
			push.put("transactionType", "0".equals(bill.order_type) ? "个人收款" : "商户收款");
			push.put("transTime", shown(bill.create_time));
			push.put("token", bill.order_sn);
			push.put("authPwd", authPwd ? "1" : "0");
			push.put("accountNo", bill.pay_accno);
			return Reply.GSON.toJson(push);
		}
	}

	/**
	 * The push that asks the payer of a bill just raised (OrderDone) to pay it, kept with the
	 * payer's account for a run to hand to the push SDK: a notification whose click opens
	 * NotificationActivity with actionType "02" (订单信息) and the msgTemplate of pushPaymentRequest.
	 */
	static void pushBill(ServerState state, ServerState.Account payer, ServerState.Bill bill) {
		Map<String, String> body = new LinkedHashMap<String, String>();
		body.put("title", "付款通知");
		body.put("text", bill.gather_username + "向您收款" + ServerState.yuan(bill.amount) + "元");
		body.put("after_open", "go_activity");
		body.put("activity", "com.df.sc.ui.activity.message.NotificationActivity");
		Map<String, String> extra = new LinkedHashMap<String, String>();
		extra.put("actionType", "02");
		extra.put("msgTemplate", pushPaymentRequest(state, bill.order_sn, true));
		Map<String, Object> payload = new LinkedHashMap<String, Object>();
		payload.put("msg_id", state.nextNo("M"));
		payload.put("display_type", "notification");
		payload.put("body", body);
		payload.put("extra", extra);
		payer.pushes.add(Reply.GSON.toJson(payload));
	}

	/** yyyyMMddHHmmss as yyyy-MM-dd HH:mm:ss. */
	private static String shown(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyyyMMddHHmmss").parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
