/*
 * Holds the bank name, bank id and card type returned by a card BIN lookup. Only bankCardNo has a
 * setter, so the card number is the one value code fills in after mapping.
 */
package com.df.sc.entity;

import java.io.Serializable;

/**
 * 银行卡类型（卡 BIN 查询 AF001 的 MsgBody，由 Gson 映射；卡号由界面补上）
 */
public class BankCardType implements Serializable {

	private static final long serialVersionUID = 1846027351109238714L;

	private String bankname;//银行名称
	private String bankid;//银行id
	private String cardtype;//卡类型，含“借记”或“贷记”
	private String bankCardNo;//卡号

	public String getBankname() {
		return bankname;
	}

	public String getBankid() {
		return bankid;
	}

	public String getCardtype() {
		return cardtype;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
}
