/*
 * Maps feature id strings to BusinessFeature entries in one static HashMap that the class fills
 * once when it is loaded, and getBusinessFeatureById is the only read path. Of the many id
 * constants declared, only the eight from 1017 to 1024 get entries, so a lookup with any other id,
 * including the 2000-series ids, 1000 to 1016, 5000 or null, returns null. The map is never
 * written after class initialization, and the JVM finishes that before any caller can reach the
 * getter, so concurrent lookups need no locking.
 */
package com.df.pay.provider;

import com.df.pay.entity.BusinessFeature;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.mine.BankCardActivity;

import java.util.HashMap;

/**
 * 统一管理应用模块功能
 * */
public class BusinessFeatureProvider {

	
	//============================================================================
	// 管理功能
	//============================================================================
	
	public static final String ADMIN_ACCOUNT_INFO = "2000";   // 我的账户
	/**
	 * Ids in this block are only constants; none is registered in featureMap, so passing one to
	 * getBusinessFeatureById yields null.
	 */
	public static final String ADMIN_ACCOUNT_RECHARGE = "2001"; // 我要充值
	public static final String ADMIN_ACCOUNT_WITHDRAW = "2002";   // 我要提现
	public static final String ADMIN_BALANCE_QUERY = "2003"; // 账户余额查询
	public static final String ADMIN_FUND_POOL_MANAGES = "2004";  // 基金池管理
	public static final String ADMIN_ORDER_QUERY = "2005";   // 订单查询
	public static final String ADMIN_PASSWORD_MANAGEMENT = "2006";  // 密码管理
	public static final String ADMIN_CARRYFORWARD = "2007";   // 结转
	public static final String ADMIN_PAYMENTS_QUERY = "2008";   // 付款查询
	public static final String ADMIN_RECEIVABLES = "2009";  // 应收款
	public static final String ADMIN_TRANSFER = "2010";   // 划拨
	public static final String ADMIN_PAYMENTS = "2011"; // 应付款
	public static final String ADMIN_TRADE_STATISTIC = "2012"; // 交易统计
	public static final String ADMIN_RANKING_LIST = "2013"; // 经营排位榜
	public static final String ADMIN_TEST = "2014"; // 测试
	
	
	
	//============================================================================
	// 手机营业厅
	//============================================================================
	
	public static final String APP_QQ_RECHARGE = "1001";  // QQ充值
	public static final String APP_GAME_RECHARGE = "1003";   // 游戏点卡充值
	public static final String APP_SHARE_BILLS_PAYMENT = "1004";
	public static final String APP_3G_FLOW_CARD_RECHARGE = "1005";   // 3G流量充值
	public static final String APP_BESTPAY_ACCOUNT_RECHARGE = "1006";  // 翼支付钱包充值
	public static final String APP_BESTPAY_RECHARGE_CARD = "1007";   // 翼支付充值卡
	public static final String APP_FIXED_PHONE_BROADBAND = "1008";  // 固定电话宽带
	public static final String APP_TRAFFIC_FINES = "1009";   // 交通罚款
	public static final String APP_MAIN_MORE = "1010";  // 更多
	public static final String APP_BESTPAY_TOUCH = "1011";   // 翼支付触屏版
	public static final String APP_BESTPAY_TEST1 = "1012";   // 测试
	public static final String APP_BESTPAY_TEST2 = "1013";   // 测试
	public static final String APP_BESTPAY_TEST3 = "1014";   // 测试
	public static final String APP_BESTPAY_TEST4 = "1015";   // 测试
	public static final String APP_BESTPAY_TEST5 = "1016";   // 测试
	public static final String APP_ACCOUNT = "1017";   // 账户余额
	public static final String APP_CREDIT = "1018";   // 信用卡
	public static final String APP_INTEGRAL = "1019";   // 积分
	public static final String APP_STORE_ORDERS = "1020";   // 商城订单
	public static final String APP_COUPON = "1021";   // 优惠券
	public static final String APP_COLLECT = "1022";   // 收藏
	public static final String APP_CONTACTS = "1023";   // 联系人
	public static final String APP_MESSAGE = "1024";   // 消息通知
	
	/**
	 * These two are not feature ids; their one-character values cannot collide with any of the
	 * four-digit id strings.
	 */
	public static final String BIND_CARD_YES = "1"; // 绑卡
	public static final String BIND_CARD_WIP = "2"; // 未绑卡
	
	public static final String APP_TELEPHONE_RECHARGE = "1000"; // 话费充值
	public static final String APP_TELEPHONE_RECHARGE_CARD = "1002"; // 话费充值
	
	public static final String APP_TELEPHONE_RECHARGE_CKL = "5000";
	
	/**
	 * Must be declared above the static block: static initializers run in source order, and if the
	 * block ran first, initFeatureMap would call put on a null map.
	 */
	private static HashMap<String,BusinessFeature> featureMap = new HashMap<>();
	
	static{
		initFeatureMap();
	}
	
	/**
	 * Returns null for any id with no entry; HashMap accepts a null key, so
	 * getBusinessFeatureById(null) returns null rather than throwing.
	 */
	public static BusinessFeature getBusinessFeatureById(String id){
		return featureMap.get(id);
	}
	
	private static void initFeatureMap(){
		
		// The only entry built with the three-argument constructor and an activity class; the
		// seven entries below pass null as the second and fourth arguments.
		featureMap.put(APP_ACCOUNT, new BusinessFeature(R.drawable.ic_app_account, "账户余额", BankCardActivity.class));
		featureMap.put(APP_CREDIT, new BusinessFeature(R.drawable.ic_app_credit, null,"银行卡", null));
		featureMap.put(APP_INTEGRAL, new BusinessFeature(R.drawable.ic_app_integral, null,"积分", null));
		featureMap.put(APP_STORE_ORDERS, new BusinessFeature(R.drawable.ic_app_store_orders, null,"商城订单", null));
		featureMap.put(APP_COUPON, new BusinessFeature(R.drawable.ic_app_coupon, null,"优惠券", null));
		featureMap.put(APP_COLLECT, new BusinessFeature(R.drawable.ic_app_collect, null,"收藏", null));
		featureMap.put(APP_CONTACTS, new BusinessFeature(R.drawable.ic_app_contacts, null,"联系人", null));
		featureMap.put(APP_MESSAGE, new BusinessFeature(R.drawable.icon_message, null,"消息通知", null));
		
	}
	
	
	
}
