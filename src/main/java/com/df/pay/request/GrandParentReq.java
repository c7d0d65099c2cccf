/*
 * Base request fields with non-null defaults: the four numeric-looking ones start as "0" and V as
 * "V", so a subclass that never sets them still reads a non-null value unless a setter is given
 * null.
 */
package com.df.pay.request;

public class GrandParentReq {
	private String MSGNO = "0";// 交易流水号
	private String ENCRYPT = "0";// 加密串
	private String TIMESTAMP = "0";// 时间戳
	private String SESSIONKEY = "0";// 密钥
	private String V = "V";// 版本号

	public String getENCRYPT() {
		return ENCRYPT;
	}

	public void setENCRYPT(String eNCRYPT) {
		ENCRYPT = eNCRYPT;
	}

	public String getTIMESTAMP() {
		return TIMESTAMP;
	}

	public void setTIMESTAMP(String tIMESTAMP) {
		TIMESTAMP = tIMESTAMP;
	}

	public String getSESSIONKEY() {
		return SESSIONKEY;
	}

	public void setSESSIONKEY(String sESSIONKEY) {
		SESSIONKEY = sESSIONKEY;
	}

	public String getV() {
		return V;
	}

	public void setV(String v) {
		V = v;
	}

	public String getMSGNO() {
		return MSGNO;
	}

	public void setMSGNO(String mSGNO) {
		MSGNO = mSGNO;
	}

}
