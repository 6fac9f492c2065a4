/*
 * Builds parameter sets for a user-related remote API and sends them through the HTTP helpers
 * inherited from BaseDao. Each builder puts a "requestMethod" key naming the remote operation,
 * plus its arguments, into a fresh UtanRequestParams. A matching fetch method sends that set and
 * logs the raw response. Most fetch methods pass the text through getFilterContent and parse it
 * with GsonUtil or org.json. Empty responses lead to null, or to a fixed fallback status, and no
 * exception is thrown for them. The startup call writes its parsed results into static AppConfig
 * fields that other code reads.
 */
package com.ixnefen.psychology.dao;

import android.content.Context;
import android.util.Log;

import com.ixnefen.common.model.UtanRequestParams;
import com.ixnefen.common.upload.http.RequestParameters;
import com.ixnefen.common.util.GsonUtil;
import com.ixnefen.common.util.LogUtil;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.TelephoneUtil;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.app.UtanApplication;
import com.ixnefen.psychology.dao.base.BaseDao;
import com.ixnefen.psychology.model.base.List;
import com.ixnefen.psychology.model.plaza.PlazaRequestData;
import com.ixnefen.psychology.model.user.Data;
import com.ixnefen.psychology.model.user.UserInfoRequestData;
import com.ixnefen.psychology.model.user.app.AppListRequestData;
import com.ixnefen.psychology.model.user.timeline.TimelineRequestData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDao extends BaseDao {
	/**
	 * Each constant is the value stored under "requestMethod" and selects the remote operation.
	 * The two names with the "mapi_user." prefix are sent to an explicit base URL through the
	 * two-argument httpGet, while the rest use the single-argument overload.
	 */
	private static final String METHOD_ABOUT_LOGIN = "mapi_user.login";
	private static final String METHOD_ABOUT_PROFILE = "user.profile";
	private static final String METHOD_ABOUT_SAVE_AVATER = "user.saveavatar";
	private static final String METHOD_ABOUT_USERINFOMEND = "user.userinfoamend";
	private static final String METHOD_ABOUT_PERSONAL = "user.personal";
	private static final String METHOD_ABOUT_PLAZA = "user.plaza";
	private static final String METHOD_ABOUT_USER_APPS = "user.apps";
	private static final String METHOD_ABOUT_PWDAMEND = "user.pwdamend";
	private static final String METHOD_ABOUT_ERRORLOG = "mapi_user.errorlog";
	private static final String METHOD_ABOUT_PING = "user.ping";
	private static final String METHOD_ABOUT_STARTUP = "user.startup";
	private static final String TAG="UserDao";
	/**
	 * One logger per instance prints every raw response body before it is parsed.
	 */
	private LogUtil logger = LogUtil.getLogger();

	/**
	 * The username is sent under the key "email", so the remote side receives it by that name.
	 */
	public RequestParameters getLoginRequestParams(String username,String passwd){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_LOGIN);
		requestParams.put("email", username);
		requestParams.put("passwd", passwd);	
		return requestParams;
	}
	public RequestParameters getProfileRequestParams(String userId){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_PROFILE);
		requestParams.put("userid", userId);	
		return requestParams;
	}
	/**
	 * way and offsetid pass through unchanged. The plaza request sends the same pair without a
	 * user id.
	 */
	public RequestParameters getPersonalRequestParams(String userid,String way,String offsetid){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_PERSONAL);
		requestParams.put("userid", userid);
		requestParams.put("way", way);
		requestParams.put("offsetid", offsetid);
		return requestParams;
	}
	public RequestParameters getPlazaRequestParams(String way,String offsetid){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_PLAZA);
		requestParams.put("way", way);
		requestParams.put("offsetid", offsetid);
		return requestParams;
	}
	public RequestParameters updateUserRequestParams(String realName,String sex){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_USERINFOMEND);
		requestParams.put("realname", realName);
		requestParams.put("sex", sex);
		return requestParams;
	}
	public RequestParameters updateUserAvaterRequestParams(String picurl){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_SAVE_AVATER);
		requestParams.put("picurl", picurl);
		return requestParams;
	}
	/**
	 * Only the operation name is sent. The remote side has to know the user from something other
	 * than these parameters.
	 */
	public RequestParameters appRequestParams(){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_USER_APPS);
		return requestParams;
	}
	public RequestParameters changPassRequestParams(String newpwd,String oldpwd){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_PWDAMEND);
		requestParams.put("newpwd", newpwd);
		requestParams.put("oldpwd", oldpwd);
		return requestParams;
	}
	/**
	 * device_id keeps its underscore spelling as the remote key. The set is sent only by
	 * sendErrorLog.
	 */
	public RequestParameters getErrorLogRequestParams(String realname,String userid,String device_id,String log){
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_ERRORLOG);
		requestParams.put("realname", realname);
		requestParams.put("userid", userid);
		requestParams.put("device_id", device_id);
		requestParams.put("log", log);
		return requestParams;
	}
	/**
	 * Uses the explicit base URL rather than the default overload. It returns null when the body
	 * is empty; otherwise it returns whatever Gson builds from the filtered text.
	 */
	public UserInfoRequestData doLogin(String username, String passwd) {
		String data = httpGet("http://m.psychology-app.example/", getLoginRequestParams(username, passwd));		
		if (!StringUtil.isEmpty(data)) {
			logger.i(data);
			if (!StringUtil.isEmpty(data)) {
				// The raw body goes through getFilterContent before parsing, as it does in every
				// fetch method here except getPlazzList.
				String finalContent = getFilterContent(data);
				UserInfoRequestData userInfoRequestData = GsonUtil.fromJson(finalContent,UserInfoRequestData.class);
				return userInfoRequestData;
			}

		}

		return null;
	}
	/**
	 * Only the nested Data object is returned. Callers get null both for an empty body and for a
	 * response without a data section.
	 */
	public Data getUserProfile(String userId) {
		String data = httpGet(getProfileRequestParams(userId));
		if (!StringUtil.isEmpty(data)) {
			logger.i(data);
			if (!StringUtil.isEmpty(data)) {
				String finalContent = getFilterContent(data);
				UserInfoRequestData userInfoRequestData = GsonUtil.fromJson(finalContent,
						UserInfoRequestData.class);
				if (userInfoRequestData.getData() != null) {
					if(userInfoRequestData.getData()!=null){
						return userInfoRequestData.getData();
					}
				}
			}
		}
		return null;
	}
	/**
	 * A list is returned only when the status is "0" and the data list has at least one item. For
	 * example, status "1" gives null, and status "0" with an empty list also gives null. Callers
	 * therefore test for null only and never see an empty list.
	 */
	public ArrayList<com.ixnefen.psychology.model.user.timeline.Data> getPersonalData(String userid, String way, String offsetId) {
		String data = httpGet(getPersonalRequestParams(userid,way,offsetId));
		if (!StringUtil.isEmpty(data)) {
			logger.i(data);
			if (!StringUtil.isEmpty(data)) {
				String finalContent = getFilterContent(data);
				TimelineRequestData timelineRequestData = GsonUtil.fromJson(finalContent,
						TimelineRequestData.class);
				if (timelineRequestData != null){
					if (timelineRequestData.getStatus().equals("0")) {
						if (timelineRequestData.getData() != null && timelineRequestData.getData().size()>0) {
							return timelineRequestData.getData();
						}
					}
				}
			}
		}
		return null;
	}
	public ArrayList<List> getPlazzList(String way, String offsetid) {
		String data = httpGet(getPlazaRequestParams(way,offsetid));
		if (!StringUtil.isEmpty(data)) {
			logger.i(data);
			// The body is parsed directly without getFilterContent, so the plaza response has to
			// be valid JSON exactly as received.
			PlazaRequestData plazaRequestData = GsonUtil.fromJson(data,PlazaRequestData.class);
			if(plazaRequestData!=null){
				if (plazaRequestData.getData() != null) {
					// The list is returned only if it is non-empty, which folds "no items" into
					// the same null result as a failed request.
					if(plazaRequestData.getData().getList()!=null&&plazaRequestData.getData().getList().size()>0){
						return plazaRequestData.getData().getList();
					}
				}
			}	
		}
		return null;
	}
	public String updateUserInfo(String realName, String sex) {
		String data = httpGet(updateUserRequestParams(realName, sex));		
		logger.i(data);
		// "-1" is the result when the body is empty. Otherwise the server's own status string is
		// returned unchanged.
		String status = "-1";
		if (!StringUtil.isEmpty(data)) {
			String finalContent = getFilterContent(data);
			UserInfoRequestData userInfoRequestData = GsonUtil.fromJson(finalContent,
					UserInfoRequestData.class);
			status = userInfoRequestData.getStatus();
		}
		return status;
	}
	/**
	 * Returns a two-element array: on status "0" it is the status and the new avatar URL from the
	 * response data; on any other status it is the status and the server message. It returns null
	 * when the body is empty.
	 */
	public String[] updateUserAvater(String picurl) {
		String data = httpGet(updateUserAvaterRequestParams(picurl));		
		logger.i(data);
		String[] strs = null;
		if (!StringUtil.isEmpty(data)) {
			String finalContent = getFilterContent(data);
			UserInfoRequestData userInfoRequestData = GsonUtil.fromJson(finalContent,
					UserInfoRequestData.class);
			if(userInfoRequestData.getStatus().equals("0")){
				strs = new String[]{userInfoRequestData.getStatus(),userInfoRequestData.getData().getAvatar()};
			}else{
				strs = new String[]{userInfoRequestData.getStatus(),userInfoRequestData.getMsg()};
			}
		}
		return strs;
	}
	/**
	 * Returns the object parsed from the filtered body, or null when the body is empty.
	 */
	public AppListRequestData getAppList() {
		String data = httpGet(appRequestParams());		
		logger.i(data);
		AppListRequestData appListRequestData = null;
		if (!StringUtil.isEmpty(data)) {
			String finalContent = getFilterContent(data);
			appListRequestData = new AppListRequestData();
			appListRequestData = GsonUtil.fromJson(finalContent,
					AppListRequestData.class);
		}
		return appListRequestData;
	}
	/**
	 * Returns the same two-element shape as updateUserAvater. On status "0" the second element is
	 * a fixed success message instead of a server field; otherwise it is the server message. It
	 * returns null for an empty body.
	 */
	public String[] changPassword(String newpwd, String oldpwd) {
		String data = httpGet(changPassRequestParams(newpwd,oldpwd));		
		logger.i(data);
		String[] strs = null;
		if (!StringUtil.isEmpty(data)) {
			String finalContent = getFilterContent(data);
			UserInfoRequestData userInfoRequestData = GsonUtil.fromJson(finalContent,
					UserInfoRequestData.class);
			if(userInfoRequestData.getStatus().equals("0")){
				strs = new String[]{userInfoRequestData.getStatus(),"恭喜您，修改密码成功"};
			}else{
				strs = new String[]{userInfoRequestData.getStatus(),userInfoRequestData.getMsg()};
			}
		}
		return strs;
	}
	/**
	 * Sends the report to the explicit base URL and writes the response to the Android log.
	 * Nothing is returned to the caller.
	 */
	public void sendErrorLog(String realname,String userid,String device_id,String log){
		String data = httpGet("http://m.psychology-app.example/", getErrorLogRequestParams(realname,userid,device_id,log));
		Log.i(TAG, data);
	}
	/**
	 * Fetches startup settings and copies them into static AppConfig fields. The user id is added
	 * only when it is non-empty, so a call without a user omits the key entirely. The DEVICE_MAC
	 * value comes from TelephoneUtil, using the application context.
	 */
	public void getStartUpInfo(String userid) {
		RequestParameters requestParams = new UtanRequestParams();
		Context mContext = UtanApplication.getContext();
		requestParams.put("requestMethod", METHOD_ABOUT_STARTUP);
		if(!StringUtil.isEmpty(userid)){
			requestParams.put("user_id", userid);
		}
		
		requestParams.put("DEVICE_MAC", TelephoneUtil.getInstance(mContext).getAppId());
		String data = httpGet(requestParams);
		logger.i(data);
		if (!StringUtil.isEmpty(data)) {
			String finalContent = getFilterContent(data);
			JSONObject dataObject = null;
			JSONObject Obj = null;
			try {					
				// getString("status") throws JSONException if the key is absent, and
				// getJSONObject("data") throws if data is missing or is not an object. Both cases
				// reach the catch block before any AppConfig field is written, so earlier values
				// stay in place.
				Obj = new JSONObject(finalContent);
				// Status "0" means success here, as in the other fetch methods. Any other status
				// leaves AppConfig untouched.
				if(Obj.getString("status").equals("0")){
					dataObject = Obj.getJSONObject("data");
					if(dataObject!=null){			
						AppConfig.app_isupdate = (dataObject.optString("app_isupdate"))==null?"0":(dataObject.optString("app_isupdate"));
						AppConfig.app_updateurl = (dataObject.optString("app_updateurl"))==null?"":dataObject.optString("app_updateurl");
						AppConfig.update_title = (dataObject.optString("update_title"))==null?"":dataObject.optString("update_title");
						AppConfig.update_content = (dataObject.optString("update_content"))==null?"":dataObject.optString("update_content");
						AppConfig.personal_edition_url= (dataObject.optString("personal_edition_url"))==null?"":dataObject.optString("personal_edition_url");
						AppConfig.feedback_url = (dataObject.optString("feedback_url"))==null?"":dataObject.optString("feedback_url");
						AppConfig.about_url = (dataObject.optString("about_url"))==null?"":dataObject.optString("about_url");
						AppConfig.mark_url = (dataObject.optString("mark_url"))==null?"":dataObject.optString("mark_url");
						AppConfig.xinling_url = (dataObject.optString("xinling_url"))==null?"":dataObject.optString("xinling_url");
						AppConfig.course_url = (dataObject.optString("course_url"))==null?"":dataObject.optString("course_url");
						AppConfig.evaluation_url = (dataObject.optString("evaluation_url"))==null?"":dataObject.optString("evaluation_url");
						AppConfig.personal_edition_url = (dataObject.optString("personal_edition_url"))==null?"":dataObject.optString("personal_edition_url");
						AppConfig.pay_url = (dataObject.optString("pay_url"))==null?"":dataObject.optString("pay_url");
						AppConfig.utanServiceTel = (dataObject.optString("utan_service_tel"))==null?"":dataObject.optString("utan_service_tel");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sends an empty parameter set, with no requestMethod, to a fixed notification URL. The raw
	 * body is returned unparsed, so callers handle its format.
	 */
	public String getMessageNotice() {
		RequestParameters requestParams = new UtanRequestParams();
		String data = httpGet("http://m.psychology-app.example/notification/android",requestParams);		
		logger.i(data);
		return data;
	}
	/**
	 * Returns the raw response text without filtering or parsing.
	 */
	public String getUserPing() {
		RequestParameters requestParams = new UtanRequestParams();
		requestParams.put("requestMethod", METHOD_ABOUT_PING);
		String data = httpGet(requestParams);		
		logger.i(data);
		return data;
	}
	/**
	 * Posts to a caller-supplied URL with the three credential values and no requestMethod key. It
	 * returns the raw response body for the caller to interpret.
	 */
	public String getWeb(String url,String app_ticket, String app_token, String eap_account) {
		RequestParameters requestParams = new UtanRequestParams();
		
		requestParams.put("app_ticket", app_ticket);
		requestParams.put("app_token", app_token);
		requestParams.put("eap_account", eap_account);
		
		String data = httpPost(url, requestParams);		
		logger.i(data);
		return data;
	}
}
