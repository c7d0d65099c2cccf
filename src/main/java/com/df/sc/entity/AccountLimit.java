/*
 * Serializable holder for account limits, all kept as strings. It covers per-transaction minimums
 * and maximums, plus daily totals and counts, for buying, micro-buying, recharging, cash and
 * transfers. Getters and setters only store and return the reference, with no parsing, range
 * checks or defaults. Every field is therefore null until set, and any numeric use needs the
 * caller to parse the text and handle null or malformed values. The static getSerialversionuid
 * only exposes the serialization id.
 */
package com.df.sc.entity;

import java.io.Serializable;

public class AccountLimit implements Serializable{
	
	/**
	 * Fixed version id for Java serialization; changing it makes data written under the old value
	 * fail to read back, with an InvalidClassException.
	 */
	private static final long serialVersionUID = 2548729544456628493L;
	
	/**
	 * The fields are not declared in any grouped order. Their names combine single or day with an
	 * operation and max, min or times. The first two getters document a single maximum as an
	 * amount in yuan and a day count as a daily number of operations.
	 */
	private String limit_single_buy_max;
	private String limit_day_recharge_times;
	private String limit_day_buy;
	private String limit_day_cash;
	private String limit_single_recharge_max;
	private String limit_day_buy_times;
	private String limit_single_cash_max;
	private String limit_single_transfer_max;
	private String limit_day_cash_times;
	private String limit_micro_buy;
	private String limit_single_transfer_min;
	private String limit_single_cash_min;
	private String limit_day_transfer_times;
	private String limit_day_micro_buy;
	private String limit_day_micro_buy_times;
	private String limit_single_recharge_min;
	private String limit_day_transfer;
	private String limit_day_recharge;
	
	/**
	 * 单卡购买金额上限(元)
	 * @return
	 */
	public String getLimit_single_buy_max() {
		// Returns the text exactly as stored, so a value like 5000.00 stays a string; compare
		// limits numerically only after parsing them.
		return limit_single_buy_max;
	}
	public void setLimit_single_buy_max(String limit_single_buy_max) {
		this.limit_single_buy_max = limit_single_buy_max;
	}
	/**
	 * 每日充值次数上限
	 * @return
	 */
	public String getLimit_day_recharge_times() {
		return limit_day_recharge_times;
	}
	/**
	 * Setters overwrite without validation, and passing null clears the limit. No check relates a
	 * minimum to its matching maximum, such as limit_single_cash_min to limit_single_cash_max.
	 */
	public void setLimit_day_recharge_times(String limit_day_recharge_times) {
		this.limit_day_recharge_times = limit_day_recharge_times;
	}
	public String getLimit_day_buy() {
		return limit_day_buy;
	}
	public void setLimit_day_buy(String limit_day_buy) {
		this.limit_day_buy = limit_day_buy;
	}
	public String getLimit_day_cash() {
		return limit_day_cash;
	}
	public void setLimit_day_cash(String limit_day_cash) {
		this.limit_day_cash = limit_day_cash;
	}
	public String getLimit_single_recharge_max() {
		return limit_single_recharge_max;
	}
	public void setLimit_single_recharge_max(String limit_single_recharge_max) {
		this.limit_single_recharge_max = limit_single_recharge_max;
	}
	public String getLimit_day_buy_times() {
		return limit_day_buy_times;
	}
	public void setLimit_day_buy_times(String limit_day_buy_times) {
		this.limit_day_buy_times = limit_day_buy_times;
	}
	public String getLimit_single_cash_max() {
		return limit_single_cash_max;
	}
	public void setLimit_single_cash_max(String limit_single_cash_max) {
		this.limit_single_cash_max = limit_single_cash_max;
	}
	public String getLimit_single_transfer_max() {
		return limit_single_transfer_max;
	}
	public void setLimit_single_transfer_max(String limit_single_transfer_max) {
		this.limit_single_transfer_max = limit_single_transfer_max;
	}
	public String getLimit_day_cash_times() {
		return limit_day_cash_times;
	}
	public void setLimit_day_cash_times(String limit_day_cash_times) {
		this.limit_day_cash_times = limit_day_cash_times;
	}
	/**
	 * Unlike its neighbours, this name carries neither single nor day, so no min, max or times
	 * field pairs with it.
	 */
	public String getLimit_micro_buy() {
		return limit_micro_buy;
	}
	public void setLimit_micro_buy(String limit_micro_buy) {
		this.limit_micro_buy = limit_micro_buy;
	}
	public String getLimit_single_transfer_min() {
		return limit_single_transfer_min;
	}
	public void setLimit_single_transfer_min(String limit_single_transfer_min) {
		this.limit_single_transfer_min = limit_single_transfer_min;
	}
	public String getLimit_single_cash_min() {
		return limit_single_cash_min;
	}
	public void setLimit_single_cash_min(String limit_single_cash_min) {
		this.limit_single_cash_min = limit_single_cash_min;
	}
	public String getLimit_day_transfer_times() {
		return limit_day_transfer_times;
	}
	public void setLimit_day_transfer_times(String limit_day_transfer_times) {
		this.limit_day_transfer_times = limit_day_transfer_times;
	}
	public String getLimit_day_micro_buy() {
		return limit_day_micro_buy;
	}
	public void setLimit_day_micro_buy(String limit_day_micro_buy) {
		this.limit_day_micro_buy = limit_day_micro_buy;
	}
	public String getLimit_day_micro_buy_times() {
		return limit_day_micro_buy_times;
	}
	public void setLimit_day_micro_buy_times(String limit_day_micro_buy_times) {
		this.limit_day_micro_buy_times = limit_day_micro_buy_times;
	}
	public String getLimit_single_recharge_min() {
		return limit_single_recharge_min;
	}
	public void setLimit_single_recharge_min(String limit_single_recharge_min) {
		this.limit_single_recharge_min = limit_single_recharge_min;
	}
	public String getLimit_day_transfer() {
		return limit_day_transfer;
	}
	public void setLimit_day_transfer(String limit_day_transfer) {
		this.limit_day_transfer = limit_day_transfer;
	}
	public String getLimit_day_recharge() {
		return limit_day_recharge;
	}
	/**
	 * Last setter; all eighteen fields follow the same plain get and set pattern, so adding a
	 * limit takes one field plus one pair of accessors.
	 */
	public void setLimit_day_recharge(String limit_day_recharge) {
		this.limit_day_recharge = limit_day_recharge;
	}
	
	/**
	 * Static, so JavaBeans introspection skips it and it never appears as a property of an
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
