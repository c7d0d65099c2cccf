/*
 * Carries the fields of a client update and app-list request as strings, adding them to the MSGNO,
 * ENCRYPT, TIMESTAMP, SESSIONKEY and V fields inherited from GrandParentReq. Unlike those
 * inherited fields, which start as "0" or "V", every field declared here starts null until its
 * setter is called.
 */
package com.df.pay.request;

public class ClientNewUpdateAndApplist extends GrandParentReq {
	private String PHONE;
	private String PRODUCTNO; // 产品编码
	private String CHANNELID;
	private String CURRENTVERSION;
	private String WIDGETVER;
	private String IMSI;
	private String LOCATION;
	private String TYPE;
	private String SYSTEM;
	private String SYSVERSION;
	/**
	 * STARTRECORD and MAXRECORD are strings, so any paging arithmetic has to parse them first;
	 * nothing here checks that they are numeric or in range.
	 */
	private String STARTRECORD;
	private String MAXRECORD;
	/**
	 * SIG is only stored; this class computes no signature over the other fields.
	 */
	private String SIG;

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getCHANNELID() {
		return CHANNELID;
	}

	public void setCHANNELID(String cHANNELID) {
		CHANNELID = cHANNELID;
	}

	public String getCURRENTVERSION() {
		return CURRENTVERSION;
	}

	public void setCURRENTVERSION(String cURRENTVERSION) {
		CURRENTVERSION = cURRENTVERSION;
	}

	public String getIMSI() {
		return IMSI;
	}

	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}

	public String getLOCATION() {
		return LOCATION;
	}

	public void setLOCATION(String lOCATION) {
		LOCATION = lOCATION;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getSYSTEM() {
		return SYSTEM;
	}

	public void setSYSTEM(String sYSTEM) {
		SYSTEM = sYSTEM;
	}

	public String getSYSVERSION() {
		return SYSVERSION;
	}

	public void setSYSVERSION(String sYSVERSION) {
		SYSVERSION = sYSVERSION;
	}

	public String getSTARTRECORD() {
		return STARTRECORD;
	}

	public void setSTARTRECORD(String sTARTRECORD) {
		STARTRECORD = sTARTRECORD;
	}

	public String getMAXRECORD() {
		return MAXRECORD;
	}

	public void setMAXRECORD(String mAXRECORD) {
		MAXRECORD = mAXRECORD;
	}

	public String getSIG() {
		return SIG;
	}

	public void setSIG(String sIG) {
		SIG = sIG;
	}

	public String getPRODUCTNO() {
		return PRODUCTNO;
	}

	public void setPRODUCTNO(String pRODUCTNO) {
		PRODUCTNO = pRODUCTNO;
	}

	public String getWIDGETVER() {
		return WIDGETVER;
	}

	public void setWIDGETVER(String wIDGETVER) {
		WIDGETVER = wIDGETVER;
	}

}
