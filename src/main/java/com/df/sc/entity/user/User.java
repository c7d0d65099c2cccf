/*
 * Read-only user profile mapped by field name. Each field name must match the response key
 * exactly, which is why snake_case and userId sit side by side.
 */
package com.df.sc.entity.user;

import java.io.Serializable;

/**
 * 用户信息（getUserInfo / getUserDetail 返回的 MsgBody.body，由 Gson 按字段名映射）
 */
public class User implements Serializable {

	private static final long serialVersionUID = 3127658112837409761L;

	private String account_no;//账户号
	private String account_name;//账户名
	/**
	 * 余额，单位为分，以字符串表示
	 */
	private String balance;
	private String cust_no;//客户号
	private String identification_card;//身份证号
	private String mobile;//手机号
	private String real_name;//真实姓名
	/**
	 * 账户状态：0 销户，1 正常，2 冻结，3 封闭贷方，4 封闭借方
	 */
	private String status;
	private String userId;//用户名

	public String getAccount_no() {
		return account_no;
	}

	public String getAccount_name() {
		return account_name;
	}

	/**
	 * The balance stays a string of cents; for example "12345" means 123.45 yuan, and converting
	 * it is left to callers.
	 */
	public String getBalance() {
		return balance;
	}

	public String getCust_no() {
		return cust_no;
	}

	public String getIdentification_card() {
		return identification_card;
	}

	public String getMobile() {
		return mobile;
	}

	public String getReal_name() {
		return real_name;
	}

	/**
	 * Status codes are strings, so compare against "1" rather than 1.
	 */
	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}
}
