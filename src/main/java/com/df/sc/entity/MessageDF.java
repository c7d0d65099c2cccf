/*
 * Read-only holder for a merchant payment confirmation; its fields have getters only. The amount
 * and the time stay strings as received, so any parsing or formatting is left to callers.
 */
package com.df.sc.entity;

/**
 * 推送的商户收款确认消息（推送中的 msgTemplate，由 Gson 映射）
 */
public class MessageDF {

	private String merNo;//商户号
	private String merName;//商户名称
	private String transactionAmount;//交易金额
	private String transactionType;//交易类型
	private String transTime;//交易时间
	private String token;//交易令牌，确认时上送
	private String authPwd;//"1" 表示需要输入支付密码
	private String accountNo;//付款账户号

	public String getMerNo() {
		return merNo;
	}

	public String getMerName() {
		return merName;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public String getTransTime() {
		return transTime;
	}

	public String getToken() {
		return token;
	}

	public String getAuthPwd() {
		return authPwd;
	}

	public String getAccountNo() {
		return accountNo;
	}
}
