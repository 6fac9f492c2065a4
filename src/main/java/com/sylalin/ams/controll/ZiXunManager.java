/*
 * Wraps each consultation-related server call in one static method that builds the matching
 * AmsRequest, fills it with setData, hands it to AmsSession.execute, and parses the reply bytes in
 * the callback with that request's own response class. Results reach the caller through
 * RequestListener.onResult: code 0 with the parsed content on success, or code 1 with the server's
 * base message on failure. No state is kept between calls, because each call creates its own
 * request, callback and response objects. When listener is null the request is still sent, but the
 * reply is never parsed.
 */
package com.sylalin.ams.controll;

import android.content.Context;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.user.PersonalRequest;
import com.sylalin.ams.zixun.AddZiXunChatLogRequest;
import com.sylalin.ams.zixun.GetUserProfileofDetailRequest;
import com.sylalin.ams.zixun.GetZiXunRecommentExpertRequest;
import com.sylalin.ams.zixun.MyZiXunRequest;
import com.sylalin.ams.zixun.PostZiXunPhoneRequest;
import com.sylalin.ams.zixun.PostZiXunRequest;
import com.sylalin.ams.zixun.StopZiXunRequest;
import com.sylalin.ams.zixun.UploadZiXunImageRequest;
import com.sylalin.ams.zixun.ZiXunDetailRequest;

public class ZiXunManager {
    /**
     * Fetches recommended experts; setData takes no arguments here, so every call sends the same
     * request.
     */
    public static void getZiXunRecommendExpert(final Context context,
            final RequestListener listener) {
        // Declared as AmsRequest so it can be passed to execute; the cast on the next line reaches
        // the type-specific setData.
        AmsRequest request = new GetZiXunRecommentExpertRequest();
        ((GetZiXunRecommentExpertRequest) request).setData();

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                // Parsing only happens when a listener exists, so a null listener turns the call
                // into fire-and-forget.
                if (listener != null) {

                    GetZiXunRecommentExpertRequest.GetZiXunRecommentExpertRespone response = new GetZiXunRecommentExpertRequest.GetZiXunRecommentExpertRespone();
                    response.parseFrom(result);
                    // Success is decided by the parsed body, not by the status argument of the
                    // callback; a body whose base status is non-zero yields code 1 with the server
                    // message.
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    /**
     * Sends the expert's user id and the given phone number through PostZiXunPhoneRequest.setData,
     * and returns the reply content on success.
     */
    public static void postZixunPhone(final Context context,int expertUserid,String phone,
            final RequestListener listener) {
        AmsRequest request = new PostZiXunPhoneRequest();
        ((PostZiXunPhoneRequest) request).setData(expertUserid, phone);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    PostZiXunPhoneRequest.PostZiXunPhoneResponse response = new PostZiXunPhoneRequest.PostZiXunPhoneResponse();
                    response.parseFrom(result);
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * Posts a new consultation; expertUserid, pay, content and picurl go to
     * PostZiXunRequest.setData in this order, and any encoding or checking of them happens there.
     */
    public static void postZixun(final Context context,int expertUserid,int pay,String content
            ,String picurl,
            final RequestListener listener) {
        AmsRequest request = new PostZiXunRequest();
        ((PostZiXunRequest) request).setData(expertUserid, pay, content, picurl);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    PostZiXunRequest.PostZiXunResponse response = new PostZiXunRequest.PostZiXunResponse();
                    response.parseFrom(result);
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * Adds a chat entry to an existing consultation; the session is picked by sessionId, and the
     * expert id, text and picture URL are forwarded unchanged.
     */
    public static void addZiXunChatLog(final Context context,int expertUserid, int sessionId,String content
            ,String picurl,
            final RequestListener listener) {
        AmsRequest request = new AddZiXunChatLogRequest();
        ((AddZiXunChatLogRequest) request).setData(expertUserid, sessionId, content, picurl);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    AddZiXunChatLogRequest.AddZiXunChatLogResponse response = new AddZiXunChatLogRequest.AddZiXunChatLogResponse();
                    response.parseFrom(result);
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * Ends the consultation identified by sessionId.
     */
    public static void stopZiXun(final Context context,int sessionId,
            final RequestListener listener) {
        AmsRequest request = new StopZiXunRequest();
        ((StopZiXunRequest) request).setData(sessionId);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    StopZiXunRequest.StopZiXunResponse response = new StopZiXunRequest.StopZiXunResponse();
                    response.parseFrom(result);
                    // Unlike the other calls, success hands back the base message text instead of
                    // a parsed content object, so callers get a String in both branches.
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getBaseContents().getMsg());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * lastActiveTime and way are forwarded unchanged to MyZiXunRequest.setData; their meaning is
     * defined there.
     */
    public static void myZiXun(final Context context,String lastActiveTime,String way
            ,final RequestListener listener) {
        AmsRequest request = new MyZiXunRequest();
        ((MyZiXunRequest) request).setData(lastActiveTime, way);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    MyZiXunRequest.MyZiXunResponse response = new MyZiXunRequest.MyZiXunResponse();
                    response.parseFrom(result);
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * Requests user profile details keyed by a consultation sessionId rather than by a user id.
     */
    public static void getUserProfilesofDetail(final Context context,int sessionId,
            final RequestListener listener) {
        AmsRequest request = new GetUserProfileofDetailRequest();
        ((GetUserProfileofDetailRequest) request).setData(sessionId);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    GetUserProfileofDetailRequest.GetUserProfileofDetailResponse response = new GetUserProfileofDetailRequest.GetUserProfileofDetailResponse();
                    response.parseFrom(result);
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * sessionId, offsetId and way are passed to ZiXunDetailRequest.setData in this order; the
     * parsed detail content is returned on success.
     */
    public static void getZiXunDetail(final Context context, int sessionId,
            int offsetId, String way, final RequestListener listener) {
        AmsRequest request = new ZiXunDetailRequest();
        ((ZiXunDetailRequest) request).setData(sessionId, offsetId, way);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    ZiXunDetailRequest.ZiXunDetailResponse response = new ZiXunDetailRequest.ZiXunDetailResponse();
                    response.parseFrom(result);
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * Reuses the user package's PersonalRequest for a user's timeline, so it follows the same 0/1
     * listener contract as the consultation calls.
     */
    public static void getPersonTimeLine(final Context context, int userid,
            int offsetId, String way, final RequestListener listener) {
        AmsRequest request = new PersonalRequest();
        ((PersonalRequest) request).setData(userid, offsetId, way);

        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    PersonalRequest.PersonalResponse response = new PersonalRequest.PersonalResponse();
                    response.parseFrom(result);
                    if (response.getIsSuccess()) {
                        listener.onResult(0,
                                response.getContent());

                    } else {
                        listener.onResult(1,
                                response.getBaseContents().getMsg());
                    }

                }
            }
        });
    }
    
    /**
     * Builds the upload request with its concrete type, so no cast is needed before setData; the
     * user id and local file path are both handed to it.
     */
    public static void upLoadZiXunImage(Context mContext, String userId,String filePath,
            final RequestListener listener) {
        UploadZiXunImageRequest request = new UploadZiXunImageRequest();
        request.setData(userId, filePath);

        AmsSession.execute(mContext, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int status, byte[] result) {
                if (listener != null) {

                    // Only this method checks for a null byte array; it is reported as failure
                    // with a null message instead of being parsed.
                    if (result == null) {
                        listener.onResult(1, null);
                    } else {
                        UploadZiXunImageRequest.UploadZiXunImageResponse response = new UploadZiXunImageRequest.UploadZiXunImageResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            // This response exposes getContents rather than getContent, and that
                            // value is what the caller receives on success.
                            listener.onResult(0,
                                    response.getContents());

                        } else {
                            listener.onResult(1,
                                    response.getBaseContents().getMsg());
                        }
                    }

                }

            }
        });
    }


}
