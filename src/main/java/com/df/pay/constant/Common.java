/*
 * Shared constants: a preferences name, the staff_code key that BaseDao also reads, and three
 * mobile carrier codes.
 */
package com.df.pay.constant;

// 公共定义
public class Common {

	public static final String PREFS_NAME_PAYEE = "PAYEE";
	public static final String KEY_STAFF_CODE = "staff_code";
	
	// 运营商分类（0003 电信  0004 联通 0005 移动）
    public static final String SERVICE_PROVIDER_TELECOM = "0003";
	public static final String SERVICE_PROVIDER_UNICOM = "0004";
	public static final String SERVICE_PROVIDER_MOBILE = "0005";

}
