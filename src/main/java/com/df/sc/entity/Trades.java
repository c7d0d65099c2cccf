/*
 * Transaction record that Gson fills from JSON and that can then pass between components through
 * Java serialization. Every field is a String initialized to empty, and the getters and setters
 * store and return values with no conversion. Amounts, balances, times and status codes therefore
 * all stay text that callers must parse. The @SerializedName keys match the field names, which
 * keeps the JSON format fixed even if a field is renamed.
 */
package com.df.sc.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trades implements Serializable {
	
	/**
	 * Java serialization version id, separate from the Gson mapping; the JSON format does not
	 * depend on it.
	 */
	private static final long serialVersionUID = -1043301589574308495L;
	
	/**
	 * Gson builds this object through the implicit no-arg constructor. A key absent from the JSON
	 * therefore keeps the empty-string default, while an explicit JSON null sets the field to
	 * null.
	 */
	@SerializedName("blotterno")
	private String blotterno = "";			//调取ID
	
	@SerializedName("main_blotterno")
	private String main_blotterno = "";			//交易主流水号
	
	@SerializedName("businessclass")
	private String businessclass = "";			//业务单号
	
	@SerializedName("businesscode")
	private String businesscode = "";			//业务交易代码
	
	@SerializedName("trans_class")
	private String trans_class = "";		//交易分类
	
	@SerializedName("shop_no")
	private String shop_no = "";			//商户号 或 直 充客户号
	
	@SerializedName("ticketno")
	private String ticketno = "";			//凭证号
	
	@SerializedName("channel")
	private String channel = "";			//交易渠道
	
	@SerializedName("pos_blotterno")
	private String pos_blotterno = "";		//渠道流水
	
	/**
	 * The time stays as the server's text with no parsing, so its format is whatever the JSON
	 * carries.
	 */
	@SerializedName("transtime")
	private String transtime = "";			//交易时间
	
	@SerializedName("cust_no")
	private String cust_no = "";			//客户号
	
	@SerializedName("account_no")
	private String account_no = "";			//交易人卡号
	
	@SerializedName("other_accountno")
	private String other_accountno = "";	//另一方卡号
	
	@SerializedName("curr_code")
	private String curr_code = "";			//币种
	
	/**
	 * Kept as text so the server's decimal digits survive exactly; converting through double would
	 * turn 0.1 plus 0.2 into 0.30000000000000004.
	 */
	@SerializedName("amount")
	private String amount = "";				//金额(主金额)(人民币)
	
	@SerializedName("mobile")
	private String mobile = "";				//手机号码
	
	@SerializedName("back_blotterno")
	private String back_blotterno = "";		//被冲正流水
	
	@SerializedName("bankacc_no")
	private String bankacc_no = "";			//银行预留卡号,用于变更账户。
	
	@SerializedName("digest")
	private String digest = "";				//交易摘要
	
	/**
	 * Balance after the transaction, also text; an empty string here means the key was missing,
	 * not a zero balance.
	 */
	@SerializedName("end_balance")
	private String end_balance = "";		//交易后余额
	
	@SerializedName("status")
	private String status = "";				//交易状态
	
	/**
	 * The codes are the strings 0 and 1, so compare with equals against that text rather than ==,
	 * since string identity is not guaranteed.
	 */
	@SerializedName("bal_type")
	private String bal_type = "";			//余额类型::0-非限制类余额 1-限制类余额
	
	
	/**
	 * 交易主流水号
	 * @return
	 */
	public String getMain_blotterno() {
		return main_blotterno;
	}
	/**
	 * Setters accept null and replace the empty default, so a getter can return null after a
	 * setter call even though a freshly built object never does.
	 */
	public void setMain_blotterno(String main_blotterno) {
		this.main_blotterno = main_blotterno;
	}
	/**
	 * 调取ID
	 * @return
	 */
	public String getBlotterno() {
		return blotterno;
	}
	public void setBlotterno(String blotterno) {
		this.blotterno = blotterno;
	}
	/**
	 * 业务单号
	 * @return
	 */
	public String getBusinessclass() {
		return businessclass;
	}
	public void setBusinessclass(String businessclass) {
		this.businessclass = businessclass;
	}
	/**
	 * 业务交易代码
	 * @return
	 */
	public String getBusinesscode() {
		return businesscode;
	}
	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}
	/**
	 * 交易分类
	 * @return
	 */
	public String getTrans_class() {
		return trans_class;
	}
	public void setTrans_class(String trans_class) {
		this.trans_class = trans_class;
	}
	/**
	 * 商户号 或 直 充客户号
	 * @return
	 */
	public String getShop_no() {
		return shop_no;
	}
	public void setShop_no(String shop_no) {
		this.shop_no = shop_no;
	}
	/**
	 * 凭证号
	 * @return
	 */
	public String getTicketno() {
		return ticketno;
	}
	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}
	/**
	 * 交易渠道
	 * @return
	 */
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	/**
	 * 渠道流水
	 * @return
	 */
	public String getPos_blotterno() {
		return pos_blotterno;
	}
	public void setPos_blotterno(String pos_blotterno) {
		this.pos_blotterno = pos_blotterno;
	}
	/**
	 * 交易时间
	 * @return
	 */
	public String getTranstime() {
		return transtime;
	}
	public void setTranstime(String transtime) {
		this.transtime = transtime;
	}
	/**
	 * 客户号
	 * @return
	 */
	public String getCust_no() {
		return cust_no;
	}
	public void setCust_no(String cust_no) {
		this.cust_no = cust_no;
	}
	/**
	 * 交易人卡号
	 * @return
	 */
	public String getAccount_no() {
		return account_no;
	}
	public void setAccount_no(String account_no) {
		this.account_no = account_no;
	}
	/**
	 * 另一方卡号
	 * @return
	 */
	public String getOther_accountno() {
		return other_accountno;
	}
	public void setOther_accountno(String other_accountno) {
		this.other_accountno = other_accountno;
	}
	/**
	 * 币种
	 * @return
	 */
	public String getCurr_code() {
		return curr_code;
	}
	public void setCurr_code(String curr_code) {
		this.curr_code = curr_code;
	}
	/**
	 * 金额(主金额)(人民币)
	 * @return
	 */
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * 手机号码
	 * @return
	 */
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * 被冲正流水
	 * @return
	 */
	public String getBack_blotterno() {
		return back_blotterno;
	}
	public void setBack_blotterno(String back_blotterno) {
		this.back_blotterno = back_blotterno;
	}
	/**
	 * 银行预留卡号,用于变更账户。
	 * @return
	 */
	public String getBankacc_no() {
		return bankacc_no;
	}
	public void setBankacc_no(String bankacc_no) {
		this.bankacc_no = bankacc_no;
	}
	/**
	 * 交易摘要
	 * @return
	 */
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	/**
	 * 交易后余额
	 * @return
	 */
	public String getEnd_balance() {
		return end_balance;
	}
	public void setEnd_balance(String end_balance) {
		this.end_balance = end_balance;
	}
	/**
	 * 交易状态
	 * @return
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * 余额类型::0-非限制类余额 1-限制类余额
	 * @return
	 */
	public String getBal_type() {
		return bal_type;
	}
	/**
	 * Last setter; like the others it stores the value as given, so a bal_type other than 0 or 1
	 * is kept unchanged.
	 */
	public void setBal_type(String bal_type) {
		this.bal_type = bal_type;
	}
	
	

}
