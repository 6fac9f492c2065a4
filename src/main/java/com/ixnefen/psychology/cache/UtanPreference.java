package com.ixnefen.psychology.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved state: the current account, the push binding and free keys.
 */
public class UtanPreference
{
	private static final String PREFERENCE_NAME = "utan_psychology";

	private static final String BAIDU_PUSH_USER_ID = "baidu_push_user_id";
	private static final String BAIDU_PUSH_CHANNEL_ID = "baidu_push_channel_id";
	private static final String CURRENT_USER_TOKEN = "current_user_token";
	private static final String CURRENT_USER_ID = "current_user_id";
	private static final String CURRENT_USER_EMAIL = "current_user_email";
	private static final String CURRENT_USER_PASSWORD = "current_user_password";
	private static final String CURRENT_USER_NAME = "current_user_name";
	private static final String CURRENT_USER_AVATER = "current_user_avater";
	private static final String CURRENT_USER_LEVEL = "current_user_level";
	private static final String CURRENT_USER_SEX = "current_user_sex";
	private static final String CURRENT_LOGIN_OAUTH = "current_login_oauth";
	private static final String CURRENT_EAP_ACCOUNT = "current_eap_account";
	private static final String CURRENT_EAP_ENTERPRISE_ID = "current_eap_enterprise_id";
	private static final String CURRENT_EAP_SP_ID = "current_eap_sp_id";
	private static final String CURRENT_UTAN_COOKIE = "current_utan_cookie";
	private static final String CURRENT_UTAN_JIA_COOKIE = "current_utan_jia_cookie";
	private static final String CURRENT_IS_EXPERT = "current_is_expert";
	private static final String IS_MANAGER = "is_manager";
	private static final String REFRESH_VIEW_PAGER = "refresh_view_pager";
	private static final String FIRST_VISIT_WEB_VIEW = "first_visit_web_view";

	private final SharedPreferences preferences;

	private UtanPreference(Context context)
	{
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static UtanPreference getInstance(Context context)
	{
		return new UtanPreference(context);
	}

	public String getString(String key)
	{
		return preferences.getString(key, "");
	}

	public void storeString(String key, String value)
	{
		preferences.edit().putString(key, value).commit();
	}

	public int getInt(String key)
	{
		return preferences.getInt(key, 0);
	}

	public void storeInt(String key, int value)
	{
		preferences.edit().putInt(key, value).commit();
	}

	public long getLong(String key)
	{
		return preferences.getLong(key, 0L);
	}

	public void storeLong(String key, long value)
	{
		preferences.edit().putLong(key, value).commit();
	}

	private boolean getBoolean(String key)
	{
		return preferences.getBoolean(key, false);
	}

	private void storeBoolean(String key, boolean value)
	{
		preferences.edit().putBoolean(key, value).commit();
	}

	public String getBaiduPushUserId()
	{
		return getString(BAIDU_PUSH_USER_ID);
	}

	public void storeBaiduPushUserId(String userId)
	{
		storeString(BAIDU_PUSH_USER_ID, userId);
	}

	public String getBaiduPushChannelId()
	{
		return getString(BAIDU_PUSH_CHANNEL_ID);
	}

	public void storeBaiduPushChannelId(String channelId)
	{
		storeString(BAIDU_PUSH_CHANNEL_ID, channelId);
	}

	public String getCurrentUserToken()
	{
		return getString(CURRENT_USER_TOKEN);
	}

	public void storeCurrentUserToken(String token)
	{
		storeString(CURRENT_USER_TOKEN, token);
	}

	public String getCurrentUserId()
	{
		return getString(CURRENT_USER_ID);
	}

	public void storeCurrentUserId(String userId)
	{
		storeString(CURRENT_USER_ID, userId);
	}

	public String getCurrentUserEmail()
	{
		return getString(CURRENT_USER_EMAIL);
	}

	public void storeCurrentEmail(String email)
	{
		storeString(CURRENT_USER_EMAIL, email);
	}

	public String getCurrentUserPassword()
	{
		return getString(CURRENT_USER_PASSWORD);
	}

	public void storeCurrentPassword(String password)
	{
		storeString(CURRENT_USER_PASSWORD, password);
	}

	public String getCurrentUserName()
	{
		return getString(CURRENT_USER_NAME);
	}

	public void storeCurrentUserName(String name)
	{
		storeString(CURRENT_USER_NAME, name);
	}

	public String getCurrentUserAvater()
	{
		return getString(CURRENT_USER_AVATER);
	}

	public void storeCurrentUserAvater(String avater)
	{
		storeString(CURRENT_USER_AVATER, avater);
	}

	public String getCurrentUserLevel()
	{
		return getString(CURRENT_USER_LEVEL);
	}

	public void storeCurrentUserLevel(String level)
	{
		storeString(CURRENT_USER_LEVEL, level);
	}

	public int getCurrentUserSex()
	{
		return getInt(CURRENT_USER_SEX);
	}

	public void storeCurrentUserSex(int sex)
	{
		storeInt(CURRENT_USER_SEX, sex);
	}

	public String getCurrentLoginOauth()
	{
		return getString(CURRENT_LOGIN_OAUTH);
	}

	public void storeCurrentLoginOauth(String oauth)
	{
		storeString(CURRENT_LOGIN_OAUTH, oauth);
	}

	public String getCurrentEapAccount()
	{
		return getString(CURRENT_EAP_ACCOUNT);
	}

	public void storeCurrentEapAccount(String eapAccount)
	{
		storeString(CURRENT_EAP_ACCOUNT, eapAccount);
	}

	public int getCurrentEapEnterpriseId()
	{
		return getInt(CURRENT_EAP_ENTERPRISE_ID);
	}

	public void storeCurrentEapEnterpriseId(int enterpriseId)
	{
		storeInt(CURRENT_EAP_ENTERPRISE_ID, enterpriseId);
	}

	public int getCurrentEapSpId()
	{
		return getInt(CURRENT_EAP_SP_ID);
	}

	public void storeCurrentEapSpId(int spId)
	{
		storeInt(CURRENT_EAP_SP_ID, spId);
	}

	public String getCurrentUtanCookie()
	{
		return getString(CURRENT_UTAN_COOKIE);
	}

	public void storeCurrentUtanCookie(String cookie)
	{
		storeString(CURRENT_UTAN_COOKIE, cookie);
	}

	public String getCurrentUtanJiaCookie()
	{
		return getString(CURRENT_UTAN_JIA_COOKIE);
	}

	public void storeCurrentUtanJiaCookie(String cookie)
	{
		storeString(CURRENT_UTAN_JIA_COOKIE, cookie);
	}

	public boolean getCurrentIsExpert()
	{
		return getBoolean(CURRENT_IS_EXPERT);
	}

	public void storeCurrentIsExpert(boolean isExpert)
	{
		storeBoolean(CURRENT_IS_EXPERT, isExpert);
	}

	public boolean getIsManager()
	{
		return getBoolean(IS_MANAGER);
	}

	public boolean getRefreshViewPager()
	{
		return getBoolean(REFRESH_VIEW_PAGER);
	}

	public void storeRefreshViewPager(boolean refresh)
	{
		storeBoolean(REFRESH_VIEW_PAGER, refresh);
	}

	public boolean getFirstVisitWebView()
	{
		return getBoolean(FIRST_VISIT_WEB_VIEW);
	}

	public void storeFirstVisitWebView(boolean first)
	{
		storeBoolean(FIRST_VISIT_WEB_VIEW, first);
	}
}
