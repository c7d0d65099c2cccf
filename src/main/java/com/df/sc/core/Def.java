/*
 * Collects compile-time constants: the preferences file name and its keys, storage paths under one
 * root, paging and timing values, corner radii, sentinel ids and a built-in JSON catalog list.
 * Being static final constants, they are copied into the classes that read them when those classes
 * compile, so changing one means rebuilding those classes too.
 */
package com.df.sc.core;

public class Def {
	public static final String PREFS_NAME ="CmccNewsRMS";
	public static final int OS_TYPE= 1;
	// client terminal----android
	
	public static final String ROOT_PATH = "/Android/data/cn.catr.cmccnews";//存放应用的根目录
	/**
	 * Resolved at compile time to ROOT_PATH plus /cache/images, so editing ROOT_PATH moves this
	 * folder and the update folder together.
	 */
	public static final String IMAGE_CACHE_PATH = ROOT_PATH + "/cache/images";
	public static final String APP_UPDATE_FILE_PATH = ROOT_PATH + "/cache/update/";//安装包存放路径
	public static final String APP_FILE_NAME = "CmccNews.apk";	//安装包文件名

	public static final String NetWorkErrorURL = "file:///android_asset/network_warning.htm";	//网络异常提示页

	public static final String ANONYMOUS_ID = "";//匿名用户ID
	public static final String CHANNEL = "001";	//通信渠道
	
	public static final int ListItem_Image_Round = 10;	//列表图片的弧度，用于圆角处理
	public static final int Comment_UserIcon_Round = 30;	//用户图标的弧度，用于圆角处理
	public static final int ListItem_Image_Cycle = 150;	//列表图片的弧度，用于圆角处理

	
	
	public static final int REFREFRESH = 1;
	public static final int PAGE_SIZE = 10;	//分页的默认每页大小
	
	public static final int ONE_SECOND = 1000;

	/**
	 * Fallback catalog JSON: one list array of four objects, each with id, remark, catalog and
	 * sort fields, where each sort equals its id.
	 */
	public static final String NewsCatalogDefault = ""
			+ "{\"list\":["
			+ "{\"id\":1,\"remark\":\"\",\"catalog\":\"政策监管\",\"sort\":1},"
			+ "{\"id\":2,\"remark\":\"\",\"catalog\":\"技术发展\",\"sort\":2},"
			+ "{\"id\":3,\"remark\":\"\",\"catalog\":\"市场竞争\",\"sort\":3},"
			+ "{\"id\":4,\"remark\":\"\",\"catalog\":\"移动互联\",\"sort\":4}"
			+ "]"
			+ "}";

	public static final String NEWS_CATALOG = "NewsCatalogs";
	public static final String LISTITEM_DATA = "ItemData";
	public static final String NOTICE_CHECK_POINT = "NoticeCheckPoint";

	/**
	 * Both negative sentinels sit outside the ids in the default catalog list, which run from 1 to
	 * 4.
	 */
	public static final int CatalogID_Error = -999;
	public static final int CatalogID_RecommentNews = -888;
	public static final int NEWS = 1;
	public static final int NOTICE = 2;
	
	public static final int NEED_TO_QUERY = -999;

	public static final String SETTING_PUSH = "PUSH_Switch";

	public static final String USER_LOGIN_NAME = "LoginName";
	public static final String USER_PWD = "UserPWD";
	public static final String USER_AUTO_LOGIN = "AutoLogin";

	public static final int NICKNAME_MIN_LENGTH = 1;
	public static final int PASSWORD_MIN_LENGTH = 6;
	
	public static final String TOKEN_NAME = "<TOKEN_NAME>";
	public static final String TOKEN_PASS = "<TOKEN_PASS>";

}
