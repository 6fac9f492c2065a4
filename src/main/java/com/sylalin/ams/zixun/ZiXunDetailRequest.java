/*
 * Loads the messages of a consultation session, paged by an offset id and a direction string,
 * along with its send and polling settings. setData puts the session id, offset id and way into
 * the body that getPost returns, and getUrl assembles the shared host, method prefix and method
 * name. ZiXunDetailResponse builds a ConsultEntry from the reply's JSON object and fills each
 * section only when its key holds a non-null value.
 */
package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.sylalin.data.ListEntry;
import com.ixnefen.psychology.model.base.PollingCfg;
import com.ixnefen.psychology.model.base.SendCfg;
import com.ixnefen.psychology.model.consult.ConsultEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZiXunDetailRequest implements AmsRequest {
	private String url;

	public void setData(int sessionId, int offsetId, String way) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.appendRequestParam("sessionId", sessionId));
		sBuffer.append(AmsSession.appendRequestParam("offsetId", offsetId));
		sBuffer.append(AmsSession.appendRequestParam("way", way));
		url = sBuffer.toString().substring(1);
	}

	@Override
	public String getUrl() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.sAmsRequestHost);
		sBuffer.append(AmsSession.sAmsRequestMethod);
		sBuffer.append(getRequestMethod());
		return sBuffer.toString();
	}

	@Override
	public int getHttpMode() {
		return 1;
	}

	@Override
	public String getPost() {
		return url;
	}

	@Override
	public String getRequestMethod() {
		return "zixun.detail";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class ZiXunDetailResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		private ConsultEntry mContent;

		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		public ConsultEntry getContent() {
			return this.mContent;
		}

		@Override
		public void parseFrom(byte[] data) {
			super.parseFrom(data);
			if (this.getBaseContents().getStatus() != 0) {
				mIsSuccess = false;
			} else {
				String content = this.getBaseContents().getData();
				try {
					// Created inside the try, so mContent is null after a non-zero status but a
					// partly filled entry after a parse error.
					mContent = new ConsultEntry();
					JSONObject jsonObject = new JSONObject(content);
					// A missing sendCfg leaves the entry's send settings unset; no default is
					// supplied here.
					if (!jsonObject.isNull("sendCfg")) {
						JSONObject objSendCfg = jsonObject
								.optJSONObject("sendCfg");
						SendCfg sendCfg = new SendCfg();
						sendCfg.setEnable(objSendCfg.optInt("enable"));
						mContent.setSendCfg(sendCfg);
					}
					if (!jsonObject.isNull("pollingCfg")) {
						JSONObject objPollingCfg = jsonObject
								.optJSONObject("pollingCfg");
						PollingCfg pollingCfg = new PollingCfg();
						pollingCfg.setEnable(objPollingCfg.optInt("enable"));
						// optInt gives 0 when enable or time is absent, so a pollingCfg object
						// without a time yields a time of 0.
						pollingCfg.setTime(objPollingCfg.optInt("time"));
						mContent.setPollingCfg(pollingCfg);
					}
					if (!jsonObject.isNull("messages")) {
						ListEntry listMessages = new ListEntry();
						JSONArray objMessages = jsonObject
								.optJSONArray("messages");
						// Messages are kept in array order. If an element is not an object,
						// optJSONObject yields null, the next read throws and the catch marks
						// failure, so setMessages is never called for that reply.
						for (int i = 0; i < objMessages.length(); i++) {
							JSONObject objMessageItem = objMessages
									.optJSONObject(i);
							ConsultEntry.Messages messages = new ConsultEntry.Messages();
							messages.setId(objMessageItem.optInt("id"));
							// sessionId and userid are read as strings here while id and flag are
							// read as ints; optString turns a numeric JSON value into its decimal
							// text.
							messages.setSessionId(objMessageItem
									.optString("sessionId"));
							messages.setFlag(objMessageItem.optInt("flag"));
							messages.setUserId(objMessageItem
									.optString("userid"));
							messages.setRealName(objMessageItem
									.optString("realname"));
							messages.setAvatar(objMessageItem
									.optString("avatar"));
							messages.setContent(objMessageItem
									.optString("content"));
							messages.setShowTime(objMessageItem
									.optString("showTime"));
							messages.setWay(objMessageItem.optString("way"));
							listMessages.add(messages);
						}
						mContent.setMessages(listMessages);
					}
				} catch (Exception e) {
					// Any parse failure clears success; sections set before the error remain on
					// mContent.
					mIsSuccess = false;
				}
			}
		}

	}

}
