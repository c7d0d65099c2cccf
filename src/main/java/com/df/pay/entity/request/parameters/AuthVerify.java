package com.df.pay.entity.request.parameters;

/**
 * Fields are public and start non-null: blank, except VERIFYLEVEL ("000") and BLUEMAC, which keep
 * fixed values unless reassigned.
 */
public class AuthVerify {
	/**
	 * 员工编码
	 */
	public String STAFFCODE = "";
	/**
	 * 登陆密码
	 */
	public String PASSWORD = "";
	/**
	 * 验证类型
	 */
	public String VERIFYTYPE = "";
	/**
	 * 验证级别
	 */
	public String VERIFYLEVEL = "000";
	/**
	 * 验证码（短信验证等）
	 */
	public String VERIFYCODE = "";
	/**
	 * IMEI 设备号
	 */
	public String IMEI = "";
	/**
	 * IMSI
	 */
	public String IMSI = "";
	/**
	 * WIFI MAC 地址
	 */
	public String WIFIMAC = "";
	/**
	 * 蓝牙 MAC 地址
	 */
	public String BLUEMAC = "40:FC:89:1E:65:7E";
	/**
	 * 备用字段一
	 */
	public String REMARK1 ="";
	/**
	 * 备用字段二
	 */
	public String REMARK2 = "";


}
