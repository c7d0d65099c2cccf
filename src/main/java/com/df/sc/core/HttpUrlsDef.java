/*
 * Defines the server endpoints as string constants. There are three base addresses and a
 * push-receipt address, endpoint paths appended to ServerDomain at compile time, and two absolute
 * addresses on another host. The constants are copied into callers when they compile, so moving
 * the server means editing the bases and rebuilding everything that uses them. ServerPost is the
 * class's only method.
 */
package com.df.sc.core;

/**
 * 与服务器接口交互的所有接口定义
 */

public class HttpUrlsDef {

	/**
	 * Ends with a slash, so later paths written without a leading slash, such as Member/login,
	 * join it directly.
	 */
	public static final String ServerDomain = "http://server.example:8000/Server/";//所有服务
	public static final String ImageServerDomain = "http://server.example:8000/";//图片服务
	/**
	 * Ends in an id query parameter, so callers append the article id; appending 42 gives this
	 * address ending in ?id=42.
	 */
	public static final String FileServerDomain = "http://server.example:8000/Server/Wap/Article/details/?id=";//附件服务，pdf url请求
	public static final String AppFrontServer = "http://server.example:2081/AppFront/MsgControler";//推送回执
	
	
	public static final String URL_AppStartLog = ServerDomain + "/apploginlog/AppInit.action";
	public static final String URL_AppUpdateCheck = ServerDomain + "/home/get_Appversion.action";
	public static final String URL_UserLogin = ServerDomain + "/member/appLogin.action";
	public static final String URL_UserInfoEdit = ServerDomain + "/member/updateMemberInfo.action";
	public static final String URL_PasswdUpdate = ServerDomain + "/member/updatePassWord.action";
	public static final String URL_SetUserLogo = ServerDomain + "/member/updatelogo.action";
	
	public static final String URL_NewsHotRecomment = ServerDomain + "/smsinfo/SmsInfo_hot.action";
	public static final String URL_NewsRecommentList = ServerDomain + "/smsinfo/SmsInfo_newlist.action";
	public static final String URL_NewsNoticeInfoQuery = ServerDomain + "/smsinfo/getInfoObject.action";
	
	public static final String URL_NewsSearchList = ServerDomain + "/smsinfo/SmsInfo_search.action";
	/**
	 * Absolute addresses on a different host and port that do not use ServerDomain, so changing
	 * the base leaves these two untouched.
	 */
	public static final String URL_NoticeList = "http://news.example:8080/CmccNewsSvr/smsinfo/SmsInfo_search.action";
	public static final String URL_NoticeCollectList = "http://news.example:8080/CmccNewsSvr/noticeinfo/NoticeInfo_search.action";
	
	public static final String URL_NewsCatalog = ServerDomain + "/smsinfo/SmsCatalog_list.action";
	public static final String URL_NewsCollectList = ServerDomain + "/smsinfo/SmsInfo_MyArchivelist.action";
	
	/**
	 * Holds the same string as URL_MadeCollect; likewise URL_Commentslist equals URL_MadeComments,
	 * so either name reaches the same endpoint.
	 */
	public static final String URL_Collectlist = ServerDomain + "Member/collect";
	public static final String URL_CollectAdd = ServerDomain + "/collect/Collect_add.action";
	public static final String URL_CollectDel = ServerDomain + "/collect/Collect_delete.action";
	public static final String URL_Commentslist = ServerDomain + "Member/feedback";
	public static final String URL_GetComment = ServerDomain + "/smscomments/Comments_list.action";
	public static final String URL_PostComment = ServerDomain + "/smscomments/Comments_add.action";
	public static final String URL_CommentRemove = ServerDomain + "/smscomments/Comments_delete.action";
	public static final String URL_CollectList = ServerDomain + "/collect/MyCollectlist.action";
	public static final String URL_MyComment = ServerDomain + "/smscomments/MyCommentslist.action";
	public static final String URL_NoticeRefreshCount = ServerDomain + "/noticeinfo/NewNoticeNumber.action";

	public static final String URL_Feedback = ServerDomain + "/feedback/Feedback_add.action";
	
	public static final String URL_CommentUp = ServerDomain + "/smscomments/Comments_zan.action";

	/**
	 * Returns 1 on every call; autoboxing goes through Integer.valueOf, so each call yields the
	 * same cached Integer instance.
	 */
	public static Integer ServerPost(){
		return 1;
	}
	
	/**
	 * From here on, paths take a Controller/action form with no .action suffix, unlike the earlier
	 * group.
	 */
	public static final String URL_GetCeriCode = ServerDomain + "ApiCommon/code";	//验证码
	public static final String URL_Register = ServerDomain + "Member/register";		//注册
	public static final String URL_UpdateEmail = ServerDomain + "Member/more_email";//邮箱修改
	public static final String URL_SendoutEamil = ServerDomain + "Member/Eamil";	//邮箱验证
	public static final String URL_UpdatePassword = ServerDomain + "Member/more_pwd";	//修改密码
	public static final String URL_Login = ServerDomain + "Member/login";	//登录
	public static final String URL_UpdateMobile = ServerDomain + "Member/more_mobile";	//修改手机

	public static final String URL_MadeCollect = ServerDomain + "Member/collect";	//增加收藏
	public static final String URL_MadeComments = ServerDomain + "Member/feedback";//评论
	public static final String URL_getClick = ServerDomain + "Member/praise";		//点赞
	public static final String URL_Madeclick = ServerDomain + "ApiCommon/click";	//点击量
	public static final String URL_Cataloglist = ServerDomain + "ApiCommon/arctype";//栏目
	/**
	 * Same path as URL_MagazineArticlelist, so the two names resolve to one paging endpoint.
	 */
	public static final String URL_CatalogArticlelist = ServerDomain + "ApiArt/paging";//文章列表
	public static final String URL_Magazinelist = ServerDomain + "ApiArt/catalog";	//产品大全
	public static final String URL_MagazineArticlelist = ServerDomain + "ApiArt/paging";//产品大全文章列表
	public static final String URL_MagazineDownloadPath = ServerDomain + "Update/Offline";//离线下载
	/**
	 * Version-check endpoint; URL_AppUpdateCheck above is another update address in the older
	 * .action form.
	 */
	public static final String URL_AppUpdate = ServerDomain + "Update/version";//检查更新版本
}
