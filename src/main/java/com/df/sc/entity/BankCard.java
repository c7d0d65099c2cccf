/*
 * Serializable bank card record holding alias, holder name, bank id and name, card number, account
 * nature and status, exposed through plain getters and setters.
 */
package com.df.sc.entity;

import java.io.Serializable;

public class BankCard implements Serializable {

	private static final long serialVersionUID = 5612718622688033955L;

	private String bank_accnoalias;//卡别名
	private String bank_accname;//卡用户姓名
	/**
	 * Boxed Integer, so it can be null; compare with equals or check for null first, because
	 * unboxing null throws NullPointerException.
	 */
	private Integer status;//卡状态:0-待确认 -1-已注销 -2-挂失 1-已确认
	private Integer bankid;//bankid 银行id
	private String bankname;//卡银行名称
	/**
	 * Also boxed; the field comment gives 0 for a savings card and 1 for a credit card, and no
	 * enum restricts the value to those codes.
	 */
	private Integer acc_nature;//账户性质:0-储蓄卡 1-信用卡
	private String bank_accno;//卡号

	
	
	public String getBank_accnoalias() {
		return bank_accnoalias;
	}
	public void setBank_accnoalias(String bank_accnoalias) {
		this.bank_accnoalias = bank_accnoalias;
	}
	public String getBank_accname() {
		return bank_accname;
	}
	public void setBank_accname(String bank_accname) {
		this.bank_accname = bank_accname;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getBankid() {
		return bankid;
	}
	public void setBankid(Integer bankid) {
		this.bankid = bankid;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public Integer getAcc_nature() {
		return acc_nature;
	}
	public void setAcc_nature(Integer acc_nature) {
		this.acc_nature = acc_nature;
	}
	public String getBank_accno() {
		return bank_accno;
	}
	public void setBank_accno(String bank_accno) {
		this.bank_accno = bank_accno;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
