/*
 * Extends the Android intent class with Serializable and gathers the string constants the app uses
 * as URI prefixes, extra keys and action names; no behavior is added, so every instance acts as a
 * plain Android intent.
 */
package com.sylalin.data;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists, which calls the
 * parent's no-argument constructor.
 */
public class Intent extends android.content.Intent implements Serializable {
	private static final long serialVersionUID = -50553432991124L;
	
	// Data
	public static final String DATA_RECOMMEND = "";
	public static final String DATA_BOOK = "";
	
	/**
	 * Scheme prefixes ending in "://"; appending text to one yields a URI string with that scheme.
	 */
	public static final String URI_TEL = "tel://";
	public static final String URI_GEO = "geo://";
	public static final String URI_SHARE = "share://";
	
	/**
	 * Extra keys share one package-style prefix, which keeps them apart from keys other apps put
	 * in the same bundle.
	 */
	public static final String EXTRA_INVITECODE = "com.sylalin.app.intent.extra.invitecode";
	public static final String EXTRA_MOBILE = "com.sylalin.app.intent.extra.mobile";
	public static final String EXTRA_ACCOUNT = "com.sylalin.app.intent.extra.account";
	public static final String EXTRA_ADDRESS = "com.sylalin.app.intent.extra.address";
	public static final String EXTRA_ORDER_ID = "com.sylalin.app.intent.extra.order.id";
	/**
	 * Unlike the keys around it, this key has no package prefix.
	 */
	public static final String REF_PAGE = "ref";
	
	/**
	 * Key lookup in extras is case-sensitive, and these keys mix "title" with "Url", so callers
	 * should use the constants rather than retype the strings.
	 */
	public static final String EXTRA_BROSWER_TYPE = "com.sylalin.app.intent.extra.Broswer.type";
	public static final String EXTRA_BROSWER_TITLE =	"com.sylalin.app.intent.extra.Broswer.title";
	public static final String EXTRA_BROSWER_URL =	"com.sylalin.app.intent.extra.Broswer.Url";
	
	/**
	 * A separate, unprefixed key; a value stored under EXTRA_BROSWER_URL is not found under this
	 * one.
	 */
	public static final String EXTRA_WEBVIEW_URL = "httpUrl";
	
	// Organization
	public static final String EXTRA_MY_GROUP = "com.sylalin.app.intent.extra.mygroup";
	/**
	 * A fixed registration address kept as a constant, not passed through an extra.
	 */
	public static final String URL_ORG_ENTER = "http://www.portal.example/register/org";
	
	// Product
	public static final String EXTRA_PRODUCT_ID = "com.sylalin.app.intent.extra.product.id";
	public static final String EXTRA_USER = "com.sylalin.app.intent.extra.user";
	
	
	// ACTION
	public static final String ACTION_GUIMI_URL="com.sylalin.app.intent.action.url";
	public static final String ACTION_PLAZA_ITEM_ID="com.sylalin.app.intent.action.plazaitemid";
	public static final String ACTION_PLAZA_SESSIONID="com.sylalin.app.intent.action.sessionid";
	public static final String ACTION_PLAZA_EXPERRTID="com.sylalin.app.intent.action.expertid";
	public static final String ACTION_PLAZA_SQUARE_DETAIL="com.sylalin.app.intent.action.plazaitemdetail";
	public static final String ACTION_PLAZA_SQUARE_ZAN="com.sylalin.app.intent.action.plazaitemzan";
	public static final String ACTION_CONSULING_ITEM_ONCLICK = "com.sylalin.app.intent.action.zixun.itempersoninfo";
	public static final String ACTION_CONSULING_ITEM_ASKEXPERT = "com.sylalin.app.intent.action.zixun.itemaskexpert";
	public static final String ACTION_PLAZA_RECOMMEND_ITEM_CHECK = "com.sylalin.app.intent.action.recommendcheck";
	public static final String ACTION_COURSE_ITEM_GOTOEXPERT="com.sylalin.app.intent.action.itemgotoexpert";
	public static final String ACTION_COURSE_ITEM_DELEXPERT="com.sylalin.app.intent.action.itemdelexpert";
	public static final String ACTION_PLAZA_MIMI_COMMENT_ITEM_SINGLECLICK="com.sylalin.app.intent.action.mimi_comment_item_singleclick";
	public static final String ACTION_PLAZA_MIMI_COMMENT_ITEM_LONGCLICK="com.sylalin.app.intent.action.mimi_comment_item_longclick";
	public static final String ACTION_APPRECOMMEND_ITEM_ONCLICK = "com.sylalin.app.intent.action.apprecommend";
	public static final String ACTION_SET_ADDRESS = "com.sylalin.app.intent.action.setaddress";
	public static final String ACTION_CONSULTING_ITEM_ONCLICK = "com.sylalin.app.intent.action.zixun.myconsulting.itemclick";
	

}
