/*
 * Holds one user's or merchant's profile as a mutable bean, with a getter and a setter for each
 * field and no other logic. BaseDao.getUserInfo returns the instance stored in
 * PayApplication.userInfo, so one object is shared across the app and a setter call on it is seen
 * by every holder. No method validates its input.
 */
package com.df.pay.entity;

/**
 * 用户信息
 */
public class UserInfo {

	/**
	 * Starts with a preset non-empty value rather than null, so getStaffCode returns that value
	 * until setStaffCode replaces it.
	 */
	private String staffCode = "13500000000";
	private String ErrorCode;
	private String Message;
	private String UserId;
	private String RoleType;
	/**
	 * Starts as the empty string while the other String fields start null, so calling string
	 * methods on getMerchNo() does not throw before a value is set; setMerchNo(null) ends that.
	 */
	private String MerchNo = "";

	private String MerchName;
	private String AbbName;
	private String StoreName; // 卖场名称
	private String Merlogo;
	private String Token;
	private String Identity; // 身份原为 (无，个人，管理员)
	private String CertNo;
	private String AppName;
	/**
	 * As an int, this reads 0 until it is set, which is the same value the note gives an ordinary
	 * merchant.
	 */
	private int MerchType; // 商户类型 0.普通商户4.连锁总店5.零售店
	private String ClearDate; // 上次结算时间
	private String CheckLocation; // 查询网店ip以及查询周期(0：未查询 ;网店ip;周期)
	private String IsCachier; // 是否收营员
	private String IsReserve; // 是否大客户商户
	private String IsNetShop; // 是否设置查询网店ip与查询查询范围
	private String PayType;
	/**
	 * Starts false and is reached through isUpdata and setUpdata.
	 */
	private boolean isUpdata = false;

	/**
	 * Leaves every field at its declared default; callers fill in the profile one setter at a
	 * time.
	 */
	public UserInfo() {
	}


	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getRoleType() {
		return RoleType;
	}

	public void setRoleType(String roleType) {
		RoleType = roleType;
	}

	public String getMerchNo() {
		return MerchNo;
	}

	public void setMerchNo(String merchNo) {
		MerchNo = merchNo;
	}

	public String getMerchName() {
		return MerchName;
	}

	public void setMerchName(String merchName) {
		MerchName = merchName;
	}

	public String getAbbName() {
		return AbbName;
	}

	public void setAbbName(String abbName) {
		AbbName = abbName;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getMerlogo() {
		return Merlogo;
	}

	public void setMerlogo(String merlogo) {
		Merlogo = merlogo;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getIdentity() {
		return Identity;
	}

	public void setIdentity(String identity) {
		Identity = identity;
	}

	public String getCertNo() {
		return CertNo;
	}

	public void setCertNo(String certNo) {
		CertNo = certNo;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public int getMerchType() {
		return MerchType;
	}

	public void setMerchType(int merchType) {
		MerchType = merchType;
	}

	public String getClearDate() {
		return ClearDate;
	}

	public void setClearDate(String clearDate) {
		ClearDate = clearDate;
	}

	public String getCheckLocation() {
		return CheckLocation;
	}

	public void setCheckLocation(String checkLocation) {
		CheckLocation = checkLocation;
	}

	public String getIsCachier() {
		return IsCachier;
	}

	public void setIsCachier(String isCachier) {
		IsCachier = isCachier;
	}

	public String getIsReserve() {
		return IsReserve;
	}

	public void setIsReserve(String isReserve) {
		IsReserve = isReserve;
	}

	public String getIsNetShop() {
		return IsNetShop;
	}

	public void setIsNetShop(String isNetShop) {
		IsNetShop = isNetShop;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public boolean isUpdata() {
		return isUpdata;
	}

	public void setUpdata(boolean isUpdata) {
		this.isUpdata = isUpdata;
	}
}
