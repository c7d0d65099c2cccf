package com.df.sc.entity;

import java.io.Serializable;

/**
 * 账单（订单），由 Gson 从 MsgBody.body 或 body.row 映射
 */
public class Order implements Serializable {

	private static final long serialVersionUID = -2389127640583127455L;

	private String order_sn;//订单号
	private String gather_username;//收款人用户名
	private String gather_mobile;//收款人手机号
	private String pay_username;//付款人用户名
	private String pay_mobile;//付款人手机号
	private String description;//备注
	private String create_time;//创建时间 yyyyMMddHHmmss
	private String order_time;//下单时间 yyyyMMddHHmmss
	private String order_type;//订单类型：0 个人收款，其他 对公
	/**
	 * 订单状态：0 支付成功，1 待支付，2 支付中，3 支付失败，4 已撤销，5 已过期，9 已退货
	 */
	private Integer order_status;
	/**
	 * 金额，单位为分
	 */
	private Long amount;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getGather_username() {
		return gather_username;
	}

	public String getGather_mobile() {
		return gather_mobile;
	}

	public String getPay_username() {
		return pay_username;
	}

	public String getPay_mobile() {
		return pay_mobile;
	}

	public String getDescription() {
		return description;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getOrder_type() {
		return order_type;
	}

	public Integer getOrder_status() {
		return order_status;
	}

	public Long getAmount() {
		return amount;
	}
}
