package com.df.pay.entity.response;

/**
 * 响应的公共部分：每个接口返回的固定头，错误码 RETCODE 和错误信息 RETMSG
 */
public class ParentResp {

	private String RETCODE;// 错误码
	private String RETMSG;// 错误信息

	public String getRETCODE() {
		return RETCODE;
	}

	public String getRETMSG() {
		return RETMSG;
	}
}
