/*
 * Holds the reply to an app-list request as plain string and list fields on top of whatever
 * ParentResp carries, with one getter and setter per field and no logic between them. Nothing is
 * parsed or checked: counts such as RECORDAMOUNT arrive as strings, and every field stays null
 * until its setter runs.
 */
package com.df.pay.entity.response;

import com.df.pay.entity.AppInfo;
import com.df.pay.entity.RclInfo;

import java.util.List;

/**
 * 应用列表
 */
public class AppListResp extends ParentResp {
	/**
	 * These counts and flags are Strings, so callers must parse them and handle null or
	 * non-numeric text themselves.
	 */
	private String FORCEUPGRADE;// 强制升级程度
	private String RECORDAMOUNT;// APP记录总条数
	private String APPAMOUNT;// 页签个数

	private String LOCATION;
	private String TITLE;
	private String MSG;
	private String VERSION;
	private String VERDESC;
	private String ISOPTIONAL;
	private String URL;
	private String FILESIZE;

	/**
	 * Both lists start null rather than empty, so callers must null-check them before iterating.
	 */
	private List<RclInfo> RCLIST;
	private List<AppInfo> APPLIST;
	
	private String SIG;
	private String PRODUCTNO;
	
	/**
	 * KID, PUBLICEKEY and KEYMOD are kept as opaque strings; no key object is built from them
	 * here.
	 */
	private String KID;
	private String PUBLICEKEY;
	private String KEYMOD;
	
	
	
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

	public String getLOCATION() {
		return LOCATION;
	}

	public void setLOCATION(String lOCATION) {
		LOCATION = lOCATION;
	}

	public String getKID() {
		return KID;
	}

	public void setKID(String kID) {
		KID = kID;
	}

	public String getPUBLICEKEY() {
		return PUBLICEKEY;
	}

	public void setPUBLICEKEY(String pUBLICEKEY) {
		PUBLICEKEY = pUBLICEKEY;
	}

	public String getKEYMOD() {
		return KEYMOD;
	}

	public void setKEYMOD(String kEYMOD) {
		KEYMOD = kEYMOD;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public String getVERDESC() {
		return VERDESC;
	}

	public void setVERDESC(String vERDESC) {
		VERDESC = vERDESC;
	}

	public String getISOPTIONAL() {
		return ISOPTIONAL;
	}

	public void setISOPTIONAL(String iSOPTIONAL) {
		ISOPTIONAL = iSOPTIONAL;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getFORCEUPGRADE() {
		return FORCEUPGRADE;
	}

	public void setFORCEUPGRADE(String fORCEUPGRADE) {
		FORCEUPGRADE = fORCEUPGRADE;
	}

	public String getRECORDAMOUNT() {
		return RECORDAMOUNT;
	}

	public void setRECORDAMOUNT(String rECORDAMOUNT) {
		RECORDAMOUNT = rECORDAMOUNT;
	}

	public String getFILESIZE() {
		return FILESIZE;
	}

	public void setFILESIZE(String fILESIZE) {
		FILESIZE = fILESIZE;
	}

	public String getAPPAMOUNT() {
		return APPAMOUNT;
	}

	public void setAPPAMOUNT(String aPPAMOUNT) {
		APPAMOUNT = aPPAMOUNT;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned reference
	 * are seen by every other holder of this response.
	 */
	public List<RclInfo> getRCLIST() {
		return RCLIST;
	}

	/**
	 * Stores the caller's list reference as given; passing null sets the field back to null.
	 */
	public void setRCLIST(List<RclInfo> rCLIST) {
		RCLIST = rCLIST;
	}

	/**
	 * Like getRCLIST, hands out the live list reference rather than a copy.
	 */
	public List<AppInfo> getAPPLIST() {
		return APPLIST;
	}

	public void setAPPLIST(List<AppInfo> aPPLIST) {
		APPLIST = aPPLIST;
	}

	

}
