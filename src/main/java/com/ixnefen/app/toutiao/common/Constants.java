/*
 * Holds app-wide constants: the base web address and two pages built from it, keys for three
 * third-party login platforms, detail-type keys, extra keys and an action string for the in-app
 * web view, an event-bus type code, and the method names sent to the server API. All fields sit in
 * interfaces, so every one of them is implicitly public, static and final. Nested interfaces group
 * related values so callers write Constants.RequestMethod.getList and similar.
 */
package com.ixnefen.app.toutiao.common;

/**
 * 公用的静态常量定义类
 * 
 */
public interface Constants {
	
	public static final String URL = "http://m.news.example/";
	/**
	 * Both page addresses are joined to URL when compiled, so changing URL moves both pages with
	 * it.
	 */
	public static final String URL_ABOUT = URL+"utantop/aboutus";//关于我们
	public static final String URL_STATEMENT = URL+"utantop/rule";//免责声明
	
	
	// 第三方登录平台
	public final static String OTHERLOGIN_QQ = "qqhltoutiao";
	/**
	 * Keys that identify each third-party login platform; they are plain strings matched by
	 * whatever code reads them.
	 */
	public final static String OTHERLOGIN_SINA_WB = "weibotoutiao";
	public final static String OTHERLOGIN_WX = "wechattoutiao";
	
	public static final String COMMENT_DETAIL = "comment";// 评论详情
	public static final String REPLAY_COMMENT_DETAIL = "replay_comment";// 回复详情
	
	//utanwebview
	public static final String WEBVIEW_RUL="broweractivity_webview_url";
	/**
	 * Key names for passing the address, title and share flag to the web view screen; WEBVIEW_RUL
	 * is referenced under that spelling.
	 */
	public static final String WEBVIEW_TITLE="broweractivity_webview_title";
	public static final String WEBVIEW_IS_SHARE="broweractivity_webview_is_share";
	/**
	 * Action string used in an Intent to reach the web view screen by action rather than by class.
	 */
	public static final String WEBVIEW_ACTION="utan.toutiao.intent.action.url";
	
	
	/**
	 * Although final is not written, a field in an interface is implicitly static and final, so
	 * from always holds the empty string and assigning it elsewhere will not compile.
	 */
	public static String from = "";

	/**
	 * EventBus的types 每添加一个type必须在此注册,插件式
	 */
	public interface EventBus {
		public static final int loginOutUpdateUi = 1;
	}
	//请求方式
	public interface RequestMethod{
		/**
		 * 启动接口
		 */
		public static final String SystemStartUp = "system.startup";
		/**
		 * Values follow a prefix.method pattern; the prefix (todayHeadline, adv, user, system,
		 * Articles) groups calls of one area, and the exact text and case must match what the
		 * server expects.
		 */
		public static final String getCommentList="todayHeadline.getCommentList";
		public static final String getContent="todayHeadline.getContent";
		public static final String getList="todayHeadline.getList";
		public static final String footPrint="todayHeadline.getfootPrint";
		public static final String setComment="todayHeadline.setComment";
		public static final String setZan="todayHeadline.setZan";
		public static final String SystemInfo="todayHeadline.getNoticeCenter";
		public static final String GetHotTop="todayHeadline.getHotTop";//热门推荐接口
		public static final String GetSearchResult="todayHeadline.getSearchResult";//热门搜索结果
		public static final String GetSearchWord="todayHeadline.getSearchWord";//关键搜索词
		public static final String getSystemMsg = "todayHeadline.getSystemMsg";//获取系统消息列表
		public static final String clearZeroOfSystemMsg="todayHeadline.clearZeroOfSystemMsg";//清除未读提醒
		public static final String delArticle="Articles.DelArticle";//删除Articles的某一个或多个
		public static final String DetailRecom="adv.getDetailRecom";//详情页推荐广告接口
		public static final String StickyAds="adv.getSticky";//详情页面轮播或置顶广告接口
		public static final String InfoFlow="adv.getInfoFlow";//详情页面信息流广告接口
		public static final String CancelInfoAd="adv.setDisableAdv";//信息流广告详情页禁止接口
		public static final String SetPwd="user.setPwd";//设置密码
		public static final String getUnreadCount="todayHeadline.GetUnreadCountByMsg";//获取未读消息数（消息中心）
		public static final String GetTagList="todayHeadline.getTagList";//获取频道列表信息
		public static final String setMsgRead="todayHeadline.SetSystemMsgReadStatus";//系统信息ID更新为已读
		public static final String UserLogin="user.login";//用户登录接口
		public static final String userExit="user.logout";//用户登出接口
		public static final String SetShareUdou="todayHeadline.setShareUdou";//分享赠送U豆
		public static final String SetUserInfo="user.setUserInfo";//修改用户信息
		
		public static final String setSendNotice="system.setSendNotice";//修改用户新消息提醒设置
		
		
		//大V
		public static final String getBigVInfo="user.getBigVInfo";//获取大V信息
		public static final String getSubscribeChannelList="user.getSubscribeChannelList";//已订阅频道列表
		public static final String subscribeChannel="user.subscribeChannel";//订阅频道
		
		
		public static final String getSubscribeAuthorList="user.getSubscribeAuthorList";//已订阅列表
		public static final String unsubscribeAuthor="user.unsubscribeAuthor";//取消订阅用户
		public static final String subscribeAuthor="user.subscribeAuthor";//订阅用户
		public static final String getSubscribeAuthorArticleList="user.getSubscribeAuthorArticleList";//订阅用户文章列表
		
	}
}
