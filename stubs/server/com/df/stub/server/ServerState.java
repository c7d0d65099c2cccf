package com.df.stub.server;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Part of the stand-in for the app's server (see StandInServer): its in-memory state. Users,
 * pay accounts (balances in fen), bank cards, bills, the ledger, SMS codes, messages and the RSA
 * key pairs. Row classes name their fields after the JSON keys the app reads, so rows can go into
 * a reply as they are. The frame handles one request at a time while holding this object's lock;
 * code outside a request (tests) calls the synchronized methods.
 */
public class ServerState {

	/** A user-centre user; account_no is "" until a pay account is opened. */
	public static class User {
		public String userId;
		public String mobile;
		public String login_password;
		public String ucid;
		public String device_tokens = "";
		public String account_no = "";
	}

	/** A pay account; balance in fen. status: 0 销户, 1 正常, 2 冻结, 3 封闭贷方, 4 封闭借方. */
	public static class Account {
		public String account_no;
		public String cust_no;
		public String userId;
		public String mobile;
		public String pay_password;
		public String account_name;
		public String real_name = "";
		public String identification_card = "";
		public String status = "1";
		public long balance;
		/** Pushes sent to the account's user (payloads that the push SDK's UMessage reads), oldest first. */
		public final List<String> pushes = new ArrayList<String>();
	}

	/** A bound bank card (keys of listBankCard's rows); status 1 = default card, 2 = other. */
	public static class Card {
		public String account_no;
		public String bank_accno;
		public String bankname;
		public String bank_accname;
		public Integer bankid;
		public Integer status;
		public Integer acc_nature;
		public String mobile;
	}

	/** A bill (keys of the app's Order); amount in fen; order_status 0 paid, 1 pending... */
	public static class Bill {
		public String order_sn;
		public String gather_accno;
		public String gather_username;
		public String gather_mobile;
		public String pay_accno;
		public String pay_username;
		public String pay_mobile;
		public String description;
		public String create_time;
		public String order_time;
		public String order_type = "0";
		public Integer order_status;
		public Long amount;
	}

	/** One balance change of one account (keys of the app's Trades); amounts are signed fen. */
	public static class LedgerRow {
		public String blotterno;
		public String account_no;
		public String other_accountno;
		public String amount;
		public String end_balance;
		public String digest;
		public String transtime;
		public String status = "交易成功";
		public String curr_code = "CNY";
	}

	/** The last SMS code sent for a userId. */
	public static class SmsCode {
		public String userId;
		public String phoneNum;
		public String templateId;
		public String code;
		public String text;
	}

	/** An inbox message of a user (ucid); msgType "1" personal, "2" system. */
	public static class Message {
		public String ucid;
		public String msgType;
		public String title;
		public String sendTime;
		public String msgHead;
		public String msgTail;
		public String url;
		public String pmid;
		public Map<String, String> fields = new LinkedHashMap<String, String>();
	}

	public final List<User> users = new ArrayList<User>();
	public final List<Account> accounts = new ArrayList<Account>();
	public final List<Card> cards = new ArrayList<Card>();
	public final List<Bill> bills = new ArrayList<Bill>();
	public final List<LedgerRow> ledger = new ArrayList<LedgerRow>();
	public final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
	public final List<Message> messages = new ArrayList<Message>();
	/** Payment requests pushed to payers: token (the bill's order_sn) → authPwd ("1" asks the pay password). */
	public final Map<String, String> pushedRequests = new HashMap<String, String>();

	private final Map<String, KeyPair> keys = new HashMap<String, KeyPair>();
	private String keyId;
	private final SecureRandom random = new SecureRandom();
	private long sequence = 1000;

	ServerState() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keyId = nextNo("K");
			keys.put(keyId, generator.generateKeyPair());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ---------------- RSA ---------------- */

	/** The id of the key pair that the key action hands out. */
	public synchronized String keyId() {
		return keyId;
	}

	/** The public key: Base64 of its X.509 (SubjectPublicKeyInfo) encoding. */
	public synchronized String publicKey() {
		return Base64.getEncoder().encodeToString(keys.get(keyId).getPublic().getEncoded());
	}

	/** Decrypts a Base64 RSA/ECB/PKCS1Padding ciphertext with the private key of keyId. */
	public synchronized String decrypt(String keyId, String base64) {
		KeyPair pair = keys.get(keyId);
		if (pair == null) {
			throw new Refusal("密钥已失效，请重新获取");
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
		} catch (Exception e) {
			throw new Refusal("密码解密失败");
		}
	}

	/* ---------------- users and accounts ---------------- */

	/** Adds a user-centre user (replacing one with the same userId or mobile). */
	public synchronized User addUser(String userId, String mobile, String loginPassword) {
		for (User old; (old = findUser(userId)) != null || (old = findUser(mobile)) != null;) {
			users.remove(old);
			accounts.remove(findAccount(old.account_no));
		}
		User user = new User();
		user.userId = userId;
		user.mobile = mobile;
		user.login_password = loginPassword;
		user.ucid = nextNo("UC");
		users.add(user);
		return user;
	}

	/** Opens the user's pay account, balance 0. */
	public synchronized Account openAccount(User user, String payPassword) {
		Account account = new Account();
		account.account_no = nextNo("6600");
		account.cust_no = nextNo("C");
		account.userId = user.userId;
		account.mobile = user.mobile;
		account.account_name = user.userId;
		account.pay_password = payPassword;
		accounts.add(account);
		user.account_no = account.account_no;
		return account;
	}

	/** The user whose userId, mobile, ucid or account_no is key; null if none. */
	public synchronized User findUser(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		for (User u : users) {
			if (key.equals(u.userId) || key.equals(u.mobile) || key.equals(u.ucid) || key.equals(u.account_no)) {
				return u;
			}
		}
		return null;
	}

	/** The account whose account_no is key, else the account of findUser(key); null if none. */
	public synchronized Account findAccount(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		for (Account a : accounts) {
			if (key.equals(a.account_no)) {
				return a;
			}
		}
		User user = findUser(key);
		return user == null || user.account_no.length() == 0 ? null : findAccount(user.account_no);
	}

	/** As findAccount, but refuses when there is none. */
	public synchronized Account requireAccount(String key) {
		Account account = findAccount(key);
		if (account == null) {
			throw new Refusal("账户不存在");
		}
		return account;
	}

	/** Refuses unless plain is the account's pay password. */
	public synchronized void checkPayPassword(Account account, String plain) {
		if (!account.pay_password.equals(plain)) {
			throw new Refusal("支付密码错误");
		}
	}

	/* ---------------- money ---------------- */

	/**
	 * Moves amountFen from one account to another and writes a ledger row for each account side.
	 * Either side may be null for money from or to outside (a bank card, a phone carrier).
	 * Refuses a non-positive amount, an account not in normal status and too small a balance.
	 * Returns the payer's row (the payee's when money comes from outside).
	 */
	public synchronized LedgerRow move(String fromAccountNo, String toAccountNo, long amountFen, String digest) {
		Account from = fromAccountNo == null ? null : requireAccount(fromAccountNo);
		Account to = toAccountNo == null ? null : requireAccount(toAccountNo);
		if (amountFen <= 0) {
			throw new Refusal("金额有误");
		}
		if ((from != null && !"1".equals(from.status)) || (to != null && !"1".equals(to.status))) {
			throw new Refusal("账户状态异常");
		}
		if (from != null && from.balance < amountFen) {
			throw new Refusal("余额不足");
		}
		String blotterno = nextNo("T");
		LedgerRow payeeRow = null;
		if (to != null) {
			to.balance += amountFen;
			payeeRow = ledgerRow(blotterno, to, from, amountFen, digest);
			addMessage(to.account_no, "1", "到账通知", "您的账户有一笔资金到账", "到账金额", yuan(amountFen) + "元",
					"付款方", from == null ? "银行卡" : from.account_name, "摘要", digest);
		}
		if (from != null) {
			from.balance -= amountFen;
			return ledgerRow(blotterno, from, to, -amountFen, digest);
		}
		return payeeRow;
	}

	private LedgerRow ledgerRow(String blotterno, Account account, Account other, long amount, String digest) {
		LedgerRow row = new LedgerRow();
		row.blotterno = blotterno;
		row.account_no = account.account_no;
		row.other_accountno = other == null ? "" : other.account_no;
		row.amount = String.valueOf(amount);
		row.end_balance = String.valueOf(account.balance);
		row.digest = digest;
		row.transtime = now();
		ledger.add(row);
		return row;
	}

	/* ---------------- messages ---------------- */

	/**
	 * Puts a message (msgType "1" personal, "2" system) into the inbox of the user whose userId,
	 * mobile, ucid or account_no is userKey; fields are name, value pairs. Null if there is no such user.
	 */
	public synchronized Message addMessage(String userKey, String msgType, String title, String msgHead,
			String... fields) {
		User user = findUser(userKey);
		if (user == null) {
			return null;
		}
		Message m = new Message();
		m.ucid = user.ucid;
		m.msgType = msgType;
		m.title = title;
		m.msgHead = msgHead;
		m.sendTime = now();
		m.pmid = nextNo("M");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			m.fields.put(fields[i], fields[i + 1]);
		}
		messages.add(m);
		return m;
	}

	/* ---------------- SMS ---------------- */

	/**
	 * Makes a 6-digit code for userId, puts it for "authCodeValue" in the message template and
	 * logs the text, as there is no SMS here.
	 */
	public synchronized SmsCode sendSms(String userId, String phoneNum, String templateId, String template) {
		SmsCode sms = new SmsCode();
		sms.userId = userId;
		sms.phoneNum = phoneNum;
		sms.templateId = templateId;
		sms.code = String.format("%06d", random.nextInt(1000000));
		sms.text = template == null ? sms.code : template.replace("authCodeValue", sms.code);
		smsCodes.put(userId, sms);
		System.out.println("[stand-in server] SMS to " + phoneNum + " (" + userId + "): " + sms.text);
		return sms;
	}

	/** Refuses unless code is the last code sent for userId (the code stays valid). */
	public synchronized void checkSmsCode(String userId, String code) {
		SmsCode sms = smsCodes.get(userId);
		if (sms == null || !sms.code.equals(code)) {
			throw new Refusal("短信验证码错误");
		}
	}

	/* ---------------- helpers ---------------- */

	/** A new unique number with the prefix. */
	public synchronized String nextNo(String prefix) {
		return prefix + (++sequence);
	}

	/** Fen as yuan text, e.g. 1250 → "12.50". */
	public static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	/** The time as the app shows it: yyyyMMddHHmmss. */
	public String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
