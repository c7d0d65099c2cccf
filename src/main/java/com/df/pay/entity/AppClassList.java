package com.df.pay.entity;

/**
 * Holder for one app category. Level and recommend flags are strings, so compare them with "1",
 * not 1.
 */
public class AppClassList {
	private String APPCLASS_ID;
	// APPCLASS_ID String N 应用分类 应用分类ID，0表示推荐列表
	private String APPCLASS_NAME;
	// APPCLASS_NAME String N 分类名称 应用分类名称
	private String URL;
	// URL String N 入口URL ，点击应用图标的时候访问
	private String APPCLASS_LEVEL;
	// APPCLASS_LEVEL String N 分类级别 1-推荐 2-一般
	private String RECOMMEND;
	// RECOMMEND String N 推荐标志 0-非最新 1-最新(新加入app)
	private String IMG_DATE;
    // 分类点击拼接的标识
	
	public String getAPPCLASS_ID() {
		return APPCLASS_ID;
	}
	public void setAPPCLASS_ID(String aPPCLASS_ID) {
		APPCLASS_ID = aPPCLASS_ID;
	}
	public String getAPPCLASS_NAME() {
		return APPCLASS_NAME;
	}
	public void setAPPCLASS_NAME(String aPPCLASS_NAME) {
		APPCLASS_NAME = aPPCLASS_NAME;
	}
	
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getAPPCLASS_LEVEL() {
		return APPCLASS_LEVEL;
	}
	public void setAPPCLASS_LEVEL(String aPPCLASS_LEVEL) {
		APPCLASS_LEVEL = aPPCLASS_LEVEL;
	}
	public String getRECOMMEND() {
		return RECOMMEND;
	}
	public void setRECOMMEND(String rECOMMEND) {
		RECOMMEND = rECOMMEND;
	}
	public String getIMG_DATE() {
		return IMG_DATE;
	}
	public void setIMG_DATE(String iMG_DATE) {
		IMG_DATE = iMG_DATE;
	}
	
	
}
