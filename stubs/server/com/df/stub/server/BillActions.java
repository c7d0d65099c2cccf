package com.df.stub.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (see StandInServer): bills (收款单) and the history.
 * <ul>
 * <li>DFB02 OrderDone: the payee (gather_*) raises a pending bill (order_status 1) for a payer
 * given by account number, user name or mobile; the order number is made here, and the payer is
 * pushed the payment request (MessageActions.pushBill).</li>
 * <li>DFB03 PayOrder: the payer pays a pending bill with the RSA-encrypted pay password; the
 * money moves payer → payee with a ledger row on each side, and the bill turns 0 (支付成功).</li>
 * <li>AC0116 OrderList: the account's bills of one status, query_type "1" the ones it must pay
 * (else the ones it raised), newest first, a page at a time.</li>
 * <li>AC0117 OrderInfo: one bill of the account by order_sn.</li>
 * <li>AC0118 OrderSearch: every ledger row of the account (all kinds of trade), newest first,
 * a page at a time.</li>
 * </ul>
 * Bills stay in ServerState.bills, found by order number with findBill.
 */
public class BillActions {
	/** Rows per page when the app sends no page_size. */
	static final int PAGE_SIZE = 10;

	static void register(StandInServer server) {
		server.onTransCode("DFB02", BillActions::orderDone);
		server.onTransCode("DFB03", BillActions::payOrder);
		server.onTransCode("AC0116", BillActions::orderList);
		server.onTransCode("AC0117", req -> Reply.b(Reply.OK, "成功").body(ownBill(req)));
		server.onTransCode("AC0118", BillActions::orderSearch);
	}

	/** The bill with that order number; null if none. */
	public static ServerState.Bill findBill(ServerState state, String orderSn) {
		synchronized (state) {
			for (ServerState.Bill bill : state.bills) {
				if (bill.order_sn.equals(orderSn)) {
					return bill;
				}
			}
			return null;
		}
	}

	private static Reply orderDone(Request req) {
		ServerState state = req.state();
		ServerState.Account gather = state.requireAccount(req.body("gather_accno"));
		ServerState.Account pay = state.findAccount(req.body("pay_accno"));
		if (pay == null) {
			throw new Refusal("付款人账户不存在");
		}
		if (pay == gather) {
			throw new Refusal("您不能给自己收款");
		}
		ServerState.Bill bill = raise(state, gather, pay, fen(req.body("amount")), req.body("description"));
		bill.order_type = req.body("order_type").length() == 0 ? "0" : req.body("order_type");
		MessageActions.pushBill(state, pay, bill);
		return Reply.b(Reply.OK, "收款单已发出").body("order_sn", bill.order_sn);
	}

	/** A new pending bill: payee gather asks amountFen of pay. */
	public static ServerState.Bill raise(ServerState state, ServerState.Account gather, ServerState.Account pay,
			long amountFen, String description) {
		if (amountFen <= 0) {
			throw new Refusal("金额有误");
		}
		synchronized (state) {
			ServerState.Bill bill = new ServerState.Bill();
			bill.order_sn = state.nextNo("D" + state.now());
			bill.gather_accno = gather.account_no;
			bill.gather_username = gather.userId;
			bill.gather_mobile = gather.mobile;
			bill.pay_accno = pay.account_no;
			bill.pay_username = pay.userId;
			bill.pay_mobile = pay.mobile;
			bill.description = description;
			bill.create_time = state.now();
			bill.order_time = bill.create_time;
			bill.order_status = 1;
			bill.amount = amountFen;
			state.bills.add(bill);
			return bill;
		}
	}

	private static Reply payOrder(Request req) {
		ServerState state = req.state();
		ServerState.Bill bill = findBill(state, req.body("order_sn"));
		ServerState.Account payer = state.requireAccount(req.body("account_no"));
		if (bill == null || !payer.account_no.equals(bill.pay_accno)) {
			throw new Refusal("账单不存在");
		}
		if (bill.order_status != 1) {
			throw new Refusal("该账单不是待支付状态");
		}
		state.checkPayPassword(payer, req.password("password"));
		state.move(bill.pay_accno, bill.gather_accno, bill.amount, bill.description);
		bill.order_status = 0;
		return Reply.b(Reply.OK, "付款成功");
	}

	private static Reply orderList(Request req) {
		String accountNo = req.state().requireAccount(req.body("account_no")).account_no;
		boolean paying = "1".equals(req.body("query_type"));
		List<ServerState.Bill> found = new ArrayList<ServerState.Bill>();
		for (ServerState.Bill bill : req.state().bills) {
			if (accountNo.equals(paying ? bill.pay_accno : bill.gather_accno)
					&& (req.body("order_status").length() == 0 || req.body("order_status").equals(String.valueOf(bill.order_status)))) {
				found.add(0, bill);
			}
		}
		return Reply.b(Reply.OK, "成功").rows(page(found, req));
	}

	private static ServerState.Bill ownBill(Request req) {
		String accountNo = req.state().requireAccount(req.body("account_no")).account_no;
		ServerState.Bill bill = findBill(req.state(), req.body("order_sn"));
		if (bill == null || !(accountNo.equals(bill.pay_accno) || accountNo.equals(bill.gather_accno))) {
			throw new Refusal("账单不存在");
		}
		return bill;
	}

	private static Reply orderSearch(Request req) {
		String accountNo = req.state().requireAccount(req.body("account_no")).account_no;
		List<ServerState.LedgerRow> found = new ArrayList<ServerState.LedgerRow>();
		for (ServerState.LedgerRow row : req.state().ledger) {
			if (accountNo.equals(row.account_no)) {
				found.add(0, row);
			}
		}
		return Reply.b(Reply.OK, "成功").rows(page(found, req));
	}

	/** The 1-based page (body page, page_size) of rows; past the end an empty list. */
	private static <T> List<T> page(List<T> rows, Request req) {
		int size = req.body("page_size").length() == 0 ? PAGE_SIZE : Integer.parseInt(req.body("page_size"));
		int page = req.body("page").length() == 0 ? 1 : Integer.parseInt(req.body("page"));
		int from = Math.max(0, (page - 1) * size);
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	private static long fen(String amount) {
		try {
			return Long.parseLong(amount);
		} catch (NumberFormatException e) {
			throw new Refusal("金额有误");
		}
	}
}
