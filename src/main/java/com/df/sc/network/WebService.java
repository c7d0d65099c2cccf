/*
 * Builds JSON request messages for a payment backend and posts each one as a single form field
 * named msg. Every request method except the phone-segment lookup follows the same steps. It gets
 * a fresh header from HeadMap and may override some header entries. It fills a body map from its
 * arguments plus fixed codes, serializes {MsgHead, MsgBody} with Gson, and hands the text to
 * httpclientunit.postUrl with the caller's handler, which receives the reply. Passwords are first
 * encrypted with RSAForJava under a caller-supplied public key and Base64-encoded. Most methods
 * also store the serialized text in the shared static jsonStr, which getJsonStr exposes.
 */
package com.df.sc.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.df.sc.util.RSAForJava;
import com.df.sc.util.httpclientunit;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.Base64;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebService extends Service {
	/**
	 * Holds the last message serialized by a method that assigns it, and is null until the first
	 * such call. Methods that don't assign it leave the previous value in place. Because it is
	 * static, one value is shared by every caller in the process.
	 */
	private static String jsonStr;
	/**
	 * Read once when the class is initialized, so setting df.server.url after that point does not
	 * change where requests go. Every post in this class uses this address; only the segment
	 * lookup in TaobaoMobile uses segmentUrl instead.
	 */
	private static String url = System.getProperty("df.server.url", "https://payfront.example:2443/AppFront/MsgControler");
	/** 号段查询地址（系统属性 df.segment.url，缺省为淘宝接口） */
	private static String segmentUrl = System.getProperty("df.segment.url", "http://tcc.taobao.com/cc/json/mobile_tel_segment.htm");

	/** 服务器地址（系统属性 df.server.url，缺省为 url 上写的地址；ServiceRouter 也用它） */
	public static String getUrl() {
		return url;
	}

	/**
	 * Returning null from onBind means no client can bind to this service; all work is done
	 * through the static methods, which need no service instance.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Returns whatever jsonStr last held. Login, Register, findBankCardType, defaultBankCard,
	 * OrderSearch, CheckSms, ConfirmOrder and ModificationPayPassWord do not update it, so after
	 * one of them this still returns an earlier message.
	 */
	public static String getJsonStr() {
		return jsonStr;
	}

	/**
	 * Builds a new mutable HashMap on each call, so a request method can overwrite entries without
	 * touching any other request. The defaults set here (TxCode AF02, RecCode AA, SendCode APP05)
	 * are what a request sends when its method does not override them.
	 */
	private static Map<String, String> HeadMap() {
		Map<String, String> Hmap = new HashMap<String, String>();
		// A new SimpleDateFormat is made per call, and it formats in the device's default time
		// zone. The pattern yields a 14-digit string from year down to seconds.
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String reTime = format.format(new Date());
		// Prints the raw timestamp to standard output on every request that builds a header.
		System.out.println(reTime);
		Hmap.put("TxCode", "AF02");
		Hmap.put("RecCode", "AA");
		Hmap.put("SendCode", "APP05");
		// TxSeqId is "AP02" followed by the 14-digit timestamp and then "001", for 21 characters
		// in all. Because the time has one-second resolution and the suffix is fixed, two headers
		// built within the same second carry identical TxSeqId values.
		Hmap.put("TxSeqId", "AP02" + reTime + "001");
		Hmap.put("TxTime", reTime);
		Hmap.put("VerSion", "1.0.0");
		// Algorithm, KeyIndex, SignType and Signature are all fixed at "0", and no method in this
		// class replaces them, so no message is signed here.
		Hmap.put("Algorithm", "0");
		Hmap.put("KeyIndex", "0");
		Hmap.put("SignType", "0");
		Hmap.put("Signature", "0");
		return Hmap;
	}

	/**
	 * Sends header AF01/PA with a body that holds only txCode 120, and stores the text in jsonStr.
	 * Plain Gson is used because the body has no encrypted field.
	 */
	public static void javaRsa(JsonHttpResponseHandler WSHandler) {
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		// Overriding TxCode and RecCode after HeadMap keeps the generated TxTime and TxSeqId while
		// changing the routing codes. The same pattern recurs in the methods that use the txCode
		// body form.
		Hmap.put("TxCode", "AF01");
		Hmap.put("RecCode", "PA");
		Bmap.put("txCode", "120");
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/*
	 * 登录 参数：user_name,device_tokens,password.
	 */
	public static void Login(String user_name, String device_tokens, String password, String key_id, String publicKey,
			JsonHttpResponseHandler WSHandler) {
		// Everything, including encryption, runs inside this try. On any exception the stack trace
		// is printed, nothing is posted, and WSHandler gets the failure as for a failed request.
		try {
			Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
			Map<String, String> Hmap = HeadMap();
			Map<String, String> Bmap = new HashMap<String, String>();
			Hmap.put("TxCode", "AF01");
			Hmap.put("RecCode", "UC");
			Bmap.put("txCode", "28");
			Bmap.put("userId", user_name);
			Bmap.put("device_tokens", device_tokens);
			Bmap.put("app_system", "01");
			// Encrypts the password bytes, taken in the platform default charset, with the given
			// public key. The result is Base64-encoded with NO_WRAP so it contains no line breaks
			// inside the JSON string. A null password throws NullPointerException at getBytes.
			String encryptData = Base64.encodeToString(
					RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
			Bmap.put("key_id", key_id);
			Bmap.put("password", encryptData);
			map.put("MsgHead", Hmap);
			map.put("MsgBody", Bmap);
			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			String jsonStrT = gb.create().toJson(map);
			RequestParams param = new RequestParams();
			param.put("msg", jsonStrT);
			System.out.println(jsonStrT);
			// The post happens only after the whole message is built, so any failure above leaves
			// nothing sent. The reply arrives later on WSHandler.
			httpclientunit.postUrl(url, param, WSHandler);
		} catch (Exception e) {
			// A null password or a failed encryption ends here and goes to the caller's failure callback.
			e.printStackTrace();
			WSHandler.sendFailureMessage(0, null, null, e);
		}

	}
	
	
	/**
	 * 注销
	 * @param user_name
	 * @param device_tokens
	 */
	
	public static void Exit(String user_name, String device_tokens, JsonHttpResponseHandler WSHandler) {
		// Unlike Login, the catch here only prints the trace. A failure before posting therefore
		// leaves WSHandler without any callback at all.
		try {
			Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
			Map<String, String> Hmap = HeadMap();
			Map<String, String> Bmap = new HashMap<String, String>();
			Hmap.put("TxCode", "AF01");
			Hmap.put("RecCode", "UC");
			// SendCode APP01 replaces the HeadMap default APP05. RegisterMobile,
			// RegisterBindAccount and MessageList use the same AF01/UC/APP01 header.
			Hmap.put("SendCode", "APP01");
			Bmap.put("txCode", "33");
			// userType is fixed at "1"; the caller supplies only the user id and device token.
			Bmap.put("userType", "1");
			Bmap.put("userId", user_name);
			Bmap.put("device_tokens", device_tokens);
			Bmap.put("app_system", "01");
			map.put("MsgHead", Hmap);
			map.put("MsgBody", Bmap);
			Gson g = new Gson();
			String jsonStrT = g.toJson(map);
			jsonStr = jsonStrT;
			RequestParams param = new RequestParams();
			param.put("msg", jsonStrT);
			System.out.println("退出登陆参数 ：" + jsonStrT);
			httpclientunit.postUrl(url, param, WSHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 手机号验证 参数：cust_type,mobile
	 */
	public static void CheckMobile(String cust_type, String mobile, JsonHttpResponseHandler WSHandler) {
		// Uses the MsgType/TransCode body form with the unchanged AF02/AA header. The account,
		// card and order queries below share this shape, while the user-centre calls use a txCode
		// body with an AF01 header.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0116");
		Bmap.put("TransCode", "AC0114");
		Bmap.put("cust_type", cust_type);
		Bmap.put("mobile", mobile);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("验证手机号:" + jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/*
	 * 注册 验证手机号 参数：mobile
	 */
	public static void RegisterMobile(String mobile, JsonHttpResponseHandler WSHandler) {
		// Body txCode 35 carries only the mobile number, sent exactly as given with no format
		// check. The header codes are set after the body, which is harmless because nothing reads
		// them until serialization.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("txCode", "35");
		Bmap.put("mobile", mobile);
		Hmap.put("TxCode", "AF01");
		Hmap.put("RecCode", "UC");
		Hmap.put("SendCode", "APP01");
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("注册验证手机号:" + jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/*
	 * 注册 绑定账户 参数：userId,password,key_id,mobile,response
	 */
	public static void RegisterBindAccount(String userId, String password, String key_id, String publicKey,
			String mobile, String response, JsonHttpResponseHandler WSHandler) throws Exception {
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		// Encryption runs before any body field is set, and this method has no catch. A null
		// password or failed encryption therefore throws out to the caller through the declared
		// Exception, and nothing is posted.
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("txCode", "39");
		Bmap.put("userId", userId);
		Bmap.put("password", encryptData);
		Bmap.put("key_id", key_id);
		Bmap.put("mobile", mobile);
		Bmap.put("response", response);
		Hmap.put("TxCode", "AF01");
		Hmap.put("RecCode", "UC");
		Hmap.put("SendCode", "APP01");
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		// The log label is the same one RegisterMobile uses, so in output the two messages differ
		// only by txCode 39 versus 35.
		System.out.println("注册验证手机号:" + jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/*
	 * 注册 参数：mobile,account_name,key_id,password,pay_password,response
	 */
	public static void Register(String cust_name, String mobile, String cust_type, String account_name, String key_id,
			String password, String pay_password, String response, String publicKey, String privateKey,
			JsonHttpResponseHandler WSHandler) throws Exception {
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("txCode", "27");
		// The login password and the payment password are each encrypted separately under the same
		// public key. If either call throws, the method exits before posting.
		String enpassword = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		String enpay_password = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(pay_password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("mobile", mobile);
		Bmap.put("userId", account_name);
		Bmap.put("response", response);
		Bmap.put("loginPwd", enpassword);
		Bmap.put("payPwd", enpay_password);
		Bmap.put("key_id", key_id);
		// Hmap is placed into map before TxCode and RecCode are changed. This still works because
		// map holds a reference to the same HashMap object, and Gson reads it only at
		// serialization below.
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Hmap.put("TxCode", "AF01");
		Hmap.put("RecCode", "UC");
		GsonBuilder gb = new GsonBuilder();
		// Escaping is disabled as in Login, so the Base64 padding of both encrypted passwords is
		// written literally.
		gb.disableHtmlEscaping();
		String jsonStrT = gb.create().toJson(map);
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("注册参数：" + jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 查询用户信息
	 * 
	 * @param account_no
	 *            账户号（userId）
	 * @param mobile
	 *            手机号
	 */

	public static void getUserInfo(String account_no, String mobile, JsonHttpResponseHandler WSHandler) {
		// Sends account_no and mobile under MsgType 0102 and TransCode AC0111. getUserDetail below
		// differs only in its codes, 0103 and AC0113, and in not printing the message.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0102");
		Bmap.put("TransCode", "AC0111");
		Bmap.put("account_no", account_no);
		Bmap.put("mobile", mobile);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println(jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 查询详细用户信息
	 * 
	 * @param account_no
	 *            账户号（userId）
	 * @param mobile
	 *            手机号
	 */

	public static void getUserDetail(String account_no, String mobile, JsonHttpResponseHandler WSHandler) {
		// Same two fields as getUserInfo; only the codes differ. The message is stored in jsonStr
		// but not printed.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0103");
		Bmap.put("TransCode", "AC0113");
		Bmap.put("account_no", account_no);
		Bmap.put("mobile", mobile);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 限额查询
	 * 
	 * @param account_no
	 */

	public static void getAccountLimit(String account_no, JsonHttpResponseHandler WSHandler) {
		// Only account_no goes in the body, under codes 0119/AC0240.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0119");
		Bmap.put("TransCode", "AC0240");
		Bmap.put("account_no", account_no);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 校验支付密码
	 * 
	 * @param account_no
	 *            账户号（userId）
	 * @param mobile
	 *            手机号
	 * @param password
	 *            密码
	 * @param key_id
	 *            key_id
	 * @param publicKey
	 *            公钥
	 * @throws Exception
	 */

	public static void checkPayPassword(String account_no, String mobile, String password, String key_id,
			String publicKey, JsonHttpResponseHandler WSHandler) throws Exception {
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0114");
		Bmap.put("TransCode", "AC0219");
		Bmap.put("account_no", account_no);
		Bmap.put("mobile", mobile);
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("key_id", key_id);
		Bmap.put("password", encryptData);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}
	
	/**
	 * 卡bin 查询
	 */
	public static void findBankCardType(String bankCardNo,JsonHttpResponseHandler WSHandler) {
		// This mixes both forms: the body uses txCode AF001, while the header keeps TxCode AF02.
		// Only SendCode and RecCode change, to APP04 and AF.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("txCode", "AF001");
		Bmap.put("bankCardNo", bankCardNo);
		Hmap.put("SendCode", "APP04");
		Hmap.put("RecCode", "AF");
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
				// The message is printed but not stored in jsonStr.
				RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println(jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 绑卡
	 */
	public static void addBankCard(String account_no, String cust_no, String bankid, String bank_accno,
			String bankname, String bank_accname, String acc_nature, String regaccdate, String canctime,
			String bind_method, String status, String mobile, String IDType, String IDCard, String real_name,
			String key_id, String password, String response, String publicKey, JsonHttpResponseHandler WSHandler)
			throws Exception {

		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		// The password is encrypted first, so a failing encryption throws before any other field
		// is set or anything is posted.
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("password", encryptData);
		// All card, identity, date and status fields pass through as the strings given. Only the
		// password is transformed.
		Bmap.put("MsgType", "0155");
		Bmap.put("TransCode", "AC0231");
		Bmap.put("account_no", account_no);
		Bmap.put("cust_no", cust_no);
		Bmap.put("bankid", bankid);
		Bmap.put("bank_accno", bank_accno);
		Bmap.put("bankname", bankname);
		Bmap.put("bank_accname", bank_accname);
		Bmap.put("acc_nature", acc_nature);
		Bmap.put("regaccdate", regaccdate);
		Bmap.put("canctime", canctime);
		Bmap.put("bind_method", bind_method);
		Bmap.put("status", status);
		Bmap.put("mobile", mobile);
		Bmap.put("IDType", IDType);
		Bmap.put("IDCard", IDCard);
		Bmap.put("real_name", real_name);
		Bmap.put("key_id", key_id);
		Bmap.put("response", response);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("绑卡json：" + jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}
	
	
	/**
	 * 删除银行卡
	 * 
	 * @param account_no
	 * @param bank_accno
	 * @param key_id
	 * @param password
	 * @throws Exception
	 */

	public static void deleteBankCard(String account_no, String bank_accno, String key_id, String password,
			String publicKey, JsonHttpResponseHandler WSHandler) throws Exception {
		// Same encryption step and failure path as checkPayPassword; the body adds only the card
		// number to delete.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0126");
		Bmap.put("TransCode", "AC0233");
		Bmap.put("account_no", account_no);
		Bmap.put("bank_accno", bank_accno);
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("key_id", key_id);
		Bmap.put("password", encryptData);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("删除卡提交数据：" + jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}
	
	

	/**
	 * 设置默认银行卡
	 */
	public static void defaultBankCard(String account_no,String bank_accno,String cust_no,JsonHttpResponseHandler WSHandler) {
		// The body holds no password, so this method does no encryption and declares no checked
		// exception. The message is printed but not stored in jsonStr.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0127");
		Bmap.put("TransCode", "AC0241");
		Bmap.put("account_no", account_no);
		Bmap.put("bank_accno", bank_accno);
		Bmap.put("cust_no", cust_no);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("传递参数："+jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
		
	}

	/**
	 * 查询绑卡列表
	 */
	public static void listBankCard(String account_no, JsonHttpResponseHandler WSHandler) {
		// Only account_no is sent, under 0154/AC0115, and the message is stored in jsonStr.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0154");
		Bmap.put("TransCode", "AC0115");
		Bmap.put("account_no", account_no);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 充值
	 */
	public static void Recharge(String account_no, String org_amount, String amount, String curr_code, String key_id,
			String password, String bankacc_no, String bank_accname, String bank_name, String bank_id,
			String publicKey, JsonHttpResponseHandler WSHandler) throws Exception {
		// Amount strings are copied unchanged; no parsing, rounding or currency check happens in
		// this method.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0130");
		Bmap.put("TransCode", "DFB07");
		Bmap.put("account_no", account_no);
		Bmap.put("org_amount", org_amount);
		Bmap.put("amount", amount);
		Bmap.put("curr_code", curr_code);
		Bmap.put("bankacc_no", bankacc_no);
		Bmap.put("bank_accname", bank_accname);
		Bmap.put("bank_name", bank_name);
		Bmap.put("bank_id", bank_id);
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("key_id", key_id);
		Bmap.put("password", encryptData);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		// Log.i writes the full message, including the key id and the encrypted password, to the
		// Android log under this tag.
		Log.i("充值参数", jsonStrT);
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 提现
	 */
	public static void Withdraw(String account_no, String org_amount, String amount, String curr_code, String key_id,
			String password, String bankacc_no, String bank_accname, String bank_name, String bank_id,
			String publicKey, JsonHttpResponseHandler WSHandler) throws Exception {
		// Same fields and encryption as Recharge; only MsgType 0134 and TransCode DFB09 differ,
		// and the message is not logged.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0134");
		Bmap.put("TransCode", "DFB09");
		Bmap.put("account_no", account_no);
		Bmap.put("org_amount", org_amount);
		Bmap.put("amount", amount);
		Bmap.put("curr_code", curr_code);
		Bmap.put("bankacc_no", bankacc_no);
		Bmap.put("bank_accname", bank_accname);
		Bmap.put("bank_name", bank_name);
		Bmap.put("bank_id", bank_id);
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("key_id", key_id);
		Bmap.put("password", encryptData);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 转账
	 */
	public static void Transfer(String account_no, String org_amount, String other_accountno, String amount,
			String curr_code, String key_id, String password, String digest, String response, String publicKey,
			JsonHttpResponseHandler WSHandler) throws Exception {
		// Carries the sender's account, other_accountno, both amounts, the currency and the
		// encrypted password under 0132/AC0132. An encryption failure throws to the caller before
		// posting.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0132");
		Bmap.put("TransCode", "AC0132");
		Bmap.put("account_no", account_no);
		Bmap.put("org_amount", org_amount);
		Bmap.put("amount", amount);
		Bmap.put("curr_code", curr_code);
		Bmap.put("other_accountno", other_accountno);
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("key_id", key_id);
		Bmap.put("password", encryptData);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 生成账单
	 */
	public static void OrderDone(String gather_accno, String gather_username, String gather_mobile, String pay_accno,
			String pay_username, String pay_mobile, String pay_accounttype, String order_type, String curr_code,
			String amount, String org_amount, String description, String order_sn, String pre_order_sn,
			JsonHttpResponseHandler WSHandler) {
		// Payer and payee account numbers, names and mobiles are sent with the amounts, order type
		// and order numbers. No password is encrypted, so no checked exception is declared.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0156");
		Bmap.put("TransCode", "DFB02");
		Bmap.put("gather_accno", gather_accno);
		Bmap.put("gather_username", gather_username);
		Bmap.put("gather_mobile", gather_mobile);
		Bmap.put("pay_accno", pay_accno);
		Bmap.put("pay_username", pay_username);
		Bmap.put("pay_mobile", pay_mobile);
		Bmap.put("pay_accounttype", pay_accounttype);
		Bmap.put("order_type", order_type);
		Bmap.put("curr_code", curr_code);
		Bmap.put("amount", amount);
		Bmap.put("org_amount", org_amount);
		Bmap.put("description", description);
		Bmap.put("order_sn", order_sn);
		Bmap.put("pre_order_sn", pre_order_sn);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 支付账单
	 */
	public static void PayOrder(String order_sn, String key_id, String password, String account_no, String response,
			String publicKey, JsonHttpResponseHandler WSHandler) throws Exception {
		// The order number and account go with the encrypted password under 0122/DFB03. Failure
		// before the post throws to the caller.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0122");
		Bmap.put("TransCode", "DFB03");
		Bmap.put("order_sn", order_sn);
		Bmap.put("account_no", account_no);
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("key_id", key_id);
		Bmap.put("password", encryptData);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 取消订单
	 * 
	 * @param account_no
	 * @param order_sn
	 */
	public static void CancelOrder(String account_no, String order_sn, JsonHttpResponseHandler WSHandler) {
		// No password is needed for cancellation here; the body holds the order number and account
		// only.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0108");
		Bmap.put("TransCode", "DFB23");
		Bmap.put("order_sn", order_sn);
		Bmap.put("account_no", account_no);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 账单列表查询
	 * 
	 * @param account_no
	 *            用户账号
	 * @param order_status
	 *            账单状态
	 * @param query_type
	 *            查询方式
	 * @param transtime_start
	 *            交易开始时间
	 * @param transtime_end
	 *            交易结束时间
	 */
	public static void OrderList(String account_no, String order_status, String query_type, String transtime_start,
			String transtime_end, String page, String page_size, String merchantNo, JsonHttpResponseHandler WSHandler){
		// page, page_size and the time range are plain strings; no range or format check is made
		// here. For example, a caller passing page "0" sends "0" unchanged.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0157");
		Bmap.put("TransCode", "AC0116");
		Bmap.put("account_no", account_no);
		Bmap.put("order_status", order_status);
		Bmap.put("query_type", query_type);
		Bmap.put("transtime_start", transtime_start);
		Bmap.put("transtime_end", transtime_end);
		Bmap.put("page", page);
		Bmap.put("page_size", page_size);
		Bmap.put("merchantNo", merchantNo);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("账单列表查询参数:"+jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 查询单个账单
	 */
	public static void OrderInfo(String account_no, String order_sn, JsonHttpResponseHandler WSHandler){
		// Fetches one order by account and order number under 0158/AC0117.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0158");
		Bmap.put("TransCode", "AC0117");
		Bmap.put("account_no", account_no);
		Bmap.put("order_sn", order_sn);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}
	
	/**
	 * 搜索账单
	 */
	public static void OrderSearch(String account_no, String page,
			JsonHttpResponseHandler WSHandler){
		// Sends only account and page; the message is printed but not stored in jsonStr.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0159");
		Bmap.put("TransCode", "AC0118");
		Bmap.put("account_no", account_no);
		Bmap.put("page", page);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println(jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 短信发送接口 (组装方法)
	 * 
	 * @param userId
	 * @param groupId
	 * @param authType
	 * @param phoneNum
	 * @param templateId
	 * @param message
	 * @param algorithm
	 * @param WSHandler
	 */
	public static void SendSms(String userId, String groupId, String authType, String phoneNum, String templateId,
			String message, String algorithm, JsonHttpResponseHandler WSHandler){
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();	
		Bmap.put("txCode", "53");	
		// The body repeats the TxSeqId from this same header, so both parts of the message carry
		// one id, as 21 characters "AP02"+timestamp+"001".
		Bmap.put("TxSeqId", Hmap.get("TxSeqId"));	
		Bmap.put("userId", userId);
		Bmap.put("groupId", groupId);
		Bmap.put("authType", authType);
		Bmap.put("phoneNum", phoneNum);
		Bmap.put("templateId", templateId);
		Bmap.put("message", message);
		Bmap.put("algorithm", algorithm);
		// The header is switched to AF01/PA after the body is filled. TxSeqId is not touched, so
		// the copy in the body still matches.
		Hmap.put("TxCode", "AF01");
		Hmap.put("RecCode", "PA");
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println(jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}

	/**
	 * 短信验证 (组装方法)
	 * 
	 * @param userId
	 * @param groupId
	 * @param authType
	 * @param response
	 * @param WSHandler
	 */
	public static void CheckSms(String userId, String groupId, String authType, String response,
			JsonHttpResponseHandler WSHandler) {
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("txCode", "52");
		
		// CheckSms builds its own header, so this TxSeqId is new. It equals the one sent by
		// SendSms only if both headers were built within the same second.
		Bmap.put("TxSeqId", Hmap.get("TxSeqId"));	
		Bmap.put("userId", userId);
		Bmap.put("groupId", groupId);
		Bmap.put("authType", authType);
		Bmap.put("response", response);
		Hmap.put("TxCode", "AF01");
		Hmap.put("RecCode", "PA");
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		System.out.println("验证短信："+jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}
	
	/**
	 * 通过淘宝api查询手机所属城市
	 * @param rech_mobile
	 */
	public static void TaobaoMobile(String rech_mobile,AsyncHttpResponseHandler asyncHandler){
		// The number is appended to the query without URL encoding, and a null number yields
		// "tel=null". This is a GET with no params and a plain AsyncHttpResponseHandler rather
		// than the JSON handler used elsewhere.
		httpclientunit.get(segmentUrl+"?tel="+rech_mobile,null,asyncHandler);
	}
	
	
	/**
	 * 手机充值
	 */
	public static void PhoneRecharge(String account_no,String mobile,String org_amount,String amount,String curr_code,String rech_amount,String rech_mobile,
			String key_id, String password, String carrier,String area,String response, String publicKey, JsonHttpResponseHandler WSHandler) throws Exception{
		// Prints carrier and area to standard output before the message is built.
		System.out.println(carrier+";"+area);
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		Bmap.put("MsgType", "0138");
		Bmap.put("TransCode", "DFB04");
		Bmap.put("account_no", account_no);
		Bmap.put("org_amount", org_amount);
		Bmap.put("amount", amount);
		Bmap.put("curr_code", curr_code);
		Bmap.put("mobile", mobile);
		Bmap.put("rech_amount", rech_amount);
		Bmap.put("rech_mobile", rech_mobile);
		Bmap.put("carrier", carrier);
		Bmap.put("area", area);
		Bmap.put("response", response);
		// Encryption comes after the plain fields but before the post, so a failure here throws to
		// the caller with nothing sent.
		String encryptData = Base64.encodeToString(
				RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
		Bmap.put("key_id", key_id);
		Bmap.put("password", encryptData);
		map.put("MsgHead", Hmap);
		map.put("MsgBody", Bmap);
		Gson g = new Gson();
		String jsonStrT = g.toJson(map);
		jsonStr = jsonStrT;
		Log.i("手机充值参数", jsonStrT);
		RequestParams param = new RequestParams();
		param.put("msg", jsonStrT);
		httpclientunit.postUrl(url, param, WSHandler);
	}
	
	/** 确认收款
	 * @param token
	 * @param accountNo
	 * @param confirmWord
	 * @param WSHandler
	 */
	public static void ConfirmOrder(String token,String accountNo,String confirmWord,String key_id, String password, String publicKey,
			JsonHttpResponseHandler WSHandler){
		// The maps are created outside the try, while everything that can fail, including the
		// password check and encryption, runs inside it.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		try {
			// An empty password is sent as an empty string without encryption. A null password
			// throws at equals; the catch hands the failure to WSHandler and nothing is posted.
			String encryptData = null;
			if (!password.equals("")) {
				encryptData = Base64.encodeToString(
						RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
			} else {
				encryptData = password;
			}
			Bmap.put("txCode", "41");
			Bmap.put("TxSeqId", Hmap.get("TxSeqId"));	
			Bmap.put("token", token);
			Bmap.put("accountNo", accountNo);
			Bmap.put("confirmWord", confirmWord);
			Bmap.put("key_id", key_id);
			Bmap.put("password", encryptData);		
			Hmap.put("TxCode", "AF01");
			// RecCode MG is used only by this method; the other AF01 requests use UC or PA.
			Hmap.put("RecCode", "MG");
			map.put("MsgHead", Hmap);
			map.put("MsgBody", Bmap);
			Gson g = new Gson();
			String jsonStrT = g.toJson(map);
			RequestParams param = new RequestParams();
			param.put("msg", jsonStrT);
			System.out.println(jsonStrT);
			httpclientunit.postUrl(url, param, WSHandler);
		} catch (Exception e) {
			WSHandler.sendFailureMessage(0, null, null, e);
		}
	}
	
	/**
	 * 修改支付密码
	 * @param account_no
	 * @param password
	 * @param key_id
	 * @param publicKey
	 * @param WSHandler
	 */
	public static void ModificationPayPassWord(String account_no,String pre_password,String password, String key_id,
			String publicKey,JsonHttpResponseHandler WSHandler){
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		Map<String, String> Hmap = HeadMap();
		Map<String, String> Bmap = new HashMap<String, String>();
		try {
			// Both old and new passwords are encrypted with the same key. If either fails, no
			// request is posted and the catch hands the failure to WSHandler.
			String encryptPrePassword = Base64.encodeToString(
					RSAForJava.encryptByPublicKey(pre_password.getBytes(), publicKey), Base64.NO_WRAP);
			String encryptPassword = Base64.encodeToString(
					RSAForJava.encryptByPublicKey(password.getBytes(), publicKey), Base64.NO_WRAP);
			// Both encrypted values share one key_id; the server is given no separate key id for
			// the old password.
			Bmap.put("MsgType", "0117");
			Bmap.put("TransCode", "AC0220");
			Bmap.put("account_no", account_no);
			Bmap.put("pre_password", encryptPrePassword);
			Bmap.put("password", encryptPassword);
			Bmap.put("key_id", key_id);
			map.put("MsgHead", Hmap);
			map.put("MsgBody", Bmap);
			Gson g = new Gson();
			String jsonStrT = g.toJson(map);
			RequestParams param = new RequestParams();
			param.put("msg", jsonStrT);
			System.out.println(jsonStrT);
			httpclientunit.postUrl(url, param, WSHandler);
		} catch (Exception e) {
			WSHandler.sendFailureMessage(0, null, null, e);
		}
	}
	
	
	/** 消息列表
	 * @param ucid
	 * @param msgType
	 * @param page
	 */
	public static void MessageList(String ucid,String msgType,String page, JsonHttpResponseHandler WSHandler){
		// Everything runs inside the try, but on failure the catch only prints. WSHandler is not
		// told, as in Exit.
		try {
			Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
			Map<String, String> Hmap = HeadMap();
			Map<String, String> Bmap = new HashMap<String, String>();
			Hmap.put("TxCode", "AF01");
			Hmap.put("RecCode", "UC");
			Hmap.put("SendCode", "APP01");
			Bmap.put("txCode", "64");
			Bmap.put("ucid", ucid);
			Bmap.put("msgType", msgType);
			Bmap.put("page", page);
			// Page size is fixed at 10; only the page number comes from the caller. For example,
			// page "2" asks for the second group of ten.
			Bmap.put("pagesize", "10");
			map.put("MsgHead", Hmap);
			map.put("MsgBody", Bmap);
			Gson g = new Gson();
			String jsonStrT = g.toJson(map);
			jsonStr = jsonStrT;
			RequestParams param = new RequestParams();
			param.put("msg", jsonStrT);
			System.out.println("消息列表参数 ："+jsonStrT);
			httpclientunit.postUrl(url, param, WSHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

}
