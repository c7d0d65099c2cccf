package com.df.pay.entity;

/**
 * 应用详细信息
 */
public class AppInfo {
	/**
	 * Every coded value here is kept as a string. PACKAGESTATE, FILETYPE, APP_LEVEL and the flags
	 * must be compared as text, and a field the server leaves out stays null.
	 */
	private String APPID;
	// APPID String N 应用ID
	// 自动生成（2位供货商信息 + 2位应用分类 + 5位顺序号），其中供货商值：00表示敦煌网，0001表示电信应用 ， 0002 表示联通应用 ，
	// 0005 表示移动应用

	private String NAME;
	// NAME String N 应用名称
	private String APPPACKAGENAME;
	// APPPACKAGENAME String N 应用的包名
	private String PROVIDER;
	// PROVIDER String N 供货商 返回数字代表供应商 比如 0001:电信
	private String ICONURL;
	// ICONURL String N Icon路径
	private String ICONTIME;
	// ICONTIME String N Icon的更新时间，客户端如果本地缓存的ICON，如果有ICON更新，那么客户端要重新下载
	private String VERSION;
	// VERSION String N 版本说明 应用版本信息，客户端如果有应用安装，但是版本与此不符，需要提示用户升级应用
	private String NEWESTAPKVER;
	// NEWESTAPKVER String N 最新版本的APK版本 ANDROID的时候有用
	private String VALIDAPKVER;
	// VALIDAPKVER String N 最低支持APK版本 ANDROID的时候有用
	private String ICONNOTE;
	// ICONNOTE String N ICON说明 应用的介绍
	private String PACKAGESTATE;
	// PACKAGESTATE String N 应用包的更新情况
	// 0 不能更新 如果该APP已经安装可以打开应用，如果该APP没有安装，那么给出提示，不能下载该应用
	// 1 必须更新
	// 2 建议更新 如果有应用安装，提示是否更新？选择是就是更新，选择否继续打开该应用
	// 3 不需要更新
	// 4失效
	// 5 需要重新下载

	private String URL;
	// URL String N 为APPPACKAGESTATE==3或4时，相应使用的下载地址。
	// 返回网络地址，客户端判断地址协议是不是是http：//，如果是通过浏览器打开网络地址，如果不是通过APP自定义控件打开链接

	private String NEWFLAG;
	// NEWFLAG String Y 新应用标识 新应用推荐字段
	private String VERSIONNOTE;
	// VERSIONNOTE String Y 版本说明 新应用推荐字段
	private String CHECKMD5;
	// CHECKMD5 String Y MD5值 应用包的MD5 返回空的话就是跳过检查，不为空的话就比较下载的应用和服务器发送的MD5是否一致
	private String FILETYPE;
	// FILETYPE String Y 应用打开类型 0 不可打开 1 为直接安装 2 本地打开 3 web打开
	private String APPCLASS_ID;
	// APPCLASS_ID String Y 应用分类 应用分类ID，如果是推荐应用，为0;如果是常用应用，为收藏应用分类ID;如果是版本等于主机应用，为0
	private String APPCLASS_NAME;
	// APPCLASS_NAME String Y 分类名称 如果是版本等于主机应用，为APP的NAME
	private String APP_LEVEL;
	// APP_LEVEL String Y 应用级别 10 普通应用 20 热门应用 30 推荐应用
	private String APP_RECOMMENDED;
	// APP_RECOMMENDED String Y 推荐标志 0.非推荐 1.推荐
	private String APP_NOTICE_TIME;
	// APP_NOTICE_TIME String Y 应用最近一次更新时间

	public String getAPPID() {
		return APPID;
	}

	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getAPPPACKAGENAME() {
		return APPPACKAGENAME;
	}

	public void setAPPPACKAGENAME(String aPPPACKAGENAME) {
		APPPACKAGENAME = aPPPACKAGENAME;
	}

	/**
	 * Common defines provider codes 0003, 0004 and 0005; check which set a value follows before
	 * comparing it with those constants.
	 */
	public String getPROVIDER() {
		return PROVIDER;
	}

	public void setPROVIDER(String pROVIDER) {
		PROVIDER = pROVIDER;
	}

	public String getICONURL() {
		return ICONURL;
	}

	public void setICONURL(String iCONURL) {
		ICONURL = iCONURL;
	}

	public String getICONTIME() {
		return ICONTIME;
	}

	public void setICONTIME(String iCONTIME) {
		ICONTIME = iCONTIME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public String getNEWESTAPKVER() {
		return NEWESTAPKVER;
	}

	public void setNEWESTAPKVER(String nEWESTAPKVER) {
		NEWESTAPKVER = nEWESTAPKVER;
	}

	public String getVALIDAPKVER() {
		return VALIDAPKVER;
	}

	public void setVALIDAPKVER(String vALIDAPKVER) {
		VALIDAPKVER = vALIDAPKVER;
	}

	public String getICONNOTE() {
		return ICONNOTE;
	}

	public void setICONNOTE(String iCONNOTE) {
		ICONNOTE = iCONNOTE;
	}

	/**
	 * Raw code "0" to "5" as the field note lists; mapping each code to an update action is left
	 * to the caller.
	 */
	public String getPACKAGESTATE() {
		return PACKAGESTATE;
	}

	public void setPACKAGESTATE(String pACKAGESTATE) {
		PACKAGESTATE = pACKAGESTATE;
	}

	/**
	 * Read together with PACKAGESTATE. Whether to open it in a browser or in the app is decided by
	 * the caller from the protocol.
	 */
	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getNEWFLAG() {
		return NEWFLAG;
	}

	public void setNEWFLAG(String nEWFLAG) {
		NEWFLAG = nEWFLAG;
	}

	public String getVERSIONNOTE() {
		return VERSIONNOTE;
	}

	public void setVERSIONNOTE(String vERSIONNOTE) {
		VERSIONNOTE = vERSIONNOTE;
	}

	/**
	 * Empty means the download check is skipped; an absent value stays null, so test for both.
	 */
	public String getCHECKMD5() {
		return CHECKMD5;
	}

	public void setCHECKMD5(String cHECKMD5) {
		CHECKMD5 = cHECKMD5;
	}

	/**
	 * Raw open-type code "0" to "3"; null if the server omitted it.
	 */
	public String getFILETYPE() {
		return FILETYPE;
	}

	public void setFILETYPE(String fILETYPE) {
		FILETYPE = fILETYPE;
	}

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

	public String getAPP_LEVEL() {
		return APP_LEVEL;
	}

	public void setAPP_LEVEL(String aPP_LEVEL) {
		APP_LEVEL = aPP_LEVEL;
	}

	public String getAPP_RECOMMENDED() {
		return APP_RECOMMENDED;
	}

	public void setAPP_RECOMMENDED(String aPP_RECOMMENDED) {
		APP_RECOMMENDED = aPP_RECOMMENDED;
	}

	public String getAPP_NOTICE_TIME() {
		return APP_NOTICE_TIME;
	}

	public void setAPP_NOTICE_TIME(String aPP_NOTICE_TIME) {
		APP_NOTICE_TIME = aPP_NOTICE_TIME;
	}

}
