/*
 * Shared keys and codes used across the app: the SharedPreferences file name and its entry keys,
 * intent-extra names, JSON field names returned by the server, request codes for picking, taking
 * and cropping photos, and keys for values kept in ACache. PayApplication opens SHARE_INFO as its
 * preferences file and reads KEY_TIMESTAMP, ACCOUNT_NO and ACTIVITY_FROM from here. Values used as
 * keys must stay the same between releases, or data stored under the old key is no longer found.
 */
package com.df.sc.app;

public interface Constants {
	public static final String APPKEY = "YOUR_APP_KEY";//程序密钥
	public static final int REQUEST_NICKNAME= 0x01;
	public static final String ACCOUNT_NAME = "account_name";
	public static final String REAL_NAME = "Real_name";
	public static final String CUST_NO = "cust_no";
	public static final String CUST_NAME = "cust_name";
	public static final String ACCOUNT_NO = "account_no";
	public static final String SHARE_INFO = "SHARE_INFO";
	public static final String ACTIVITY_FROM = "activity";
	public static final String FIRST_LOGIN = "first_login";
	public static final String FLAG_CLASS_NAME = "className";
	public static final String CHARSETNAME_GBK="GBK";
	public static final String CHARSETNAME_UTF8="utf-8";
	public static final String MOBILE="mobile";
	public static final String WEBSITE = "http://www.walletco.example";
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Photo request codes 257 to 261 are all different, so a result handler can tell which picker
	 * or crop step returned.
	 */
	public static final int REQUEST_CODE_GALLERY=257;
	public static final int REQUEST_CODE_TAKE_PICTURE=258;
	public static final int REQUEST_CODE_CROP_IMAGE=259;
	public static final int REQUEST_CODE_MULTIPLE_GALLERY=260;
	public static final int REQUEST_CODE_SINGLE_GALLERY=261;
	
    public static final String DeviceToken = "DeviceToken";
	/**
	 * 用于 RSA 加解密
	 */
    public static final String PUBLICKEY = "publicKey";
    public static final String KEYID = "keyId";
    
    public static final String USERID = "userId";
    public static final String UCID = "ucid";
    /**
     * Field names read from JSON responses; they must match the server's spelling exactly.
     */
    public static final String JSON_RESULT = "result";
    public static final String JSON_MODEL = "model";
    public static final String JSON_LIST = "list";
    public static final String JSON_DATA = "data";
    public static final String KEY_TIMESTAMP="timestamp";//系统休眠时间戳
	public static final int CHANGE_SECONDS=3000;
	public static final int GESTURE_MODIFY=2;//修改手势的标记值
    /**
     * 定位时间间隔
     */
    public static final int LOCATION_TIME = 1000*15;
    /**
     * ACache 缓存 key
     */
    public static final String CACHE_USER = "User";//用户信息
    public static final String CACHE_RSA = "rsa";//非对称加密秘钥
    public static final String CACHE_VERSION = "Version";
    
    public static final String CACHE_LOGIN_VERIFY = "loginVerify";//登录信息
    
    public static final String CACHE_LOGGED_USERS = "loggedUsers";//登录成功的用户
}
