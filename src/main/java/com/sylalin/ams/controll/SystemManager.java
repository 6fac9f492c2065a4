/*
 * Sends system-level requests through AmsSession and turns each raw reply into a listener callback
 * carrying a code of 0 for success or 1 for failure. Each public static method builds one request
 * object, fills it with setData, and hands it to AmsSession.execute with an anonymous AmsCallback.
 * That callback parses the bytes into the matching response type and reports either its content or
 * the server message. The province and city lookups share the static mCache, keyed by request URL,
 * so a repeated lookup is answered from memory without a network call.
 */
package com.sylalin.ams.controll;

import android.content.Context;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.AmsSession.AmsCallback;
import com.sylalin.ams.system.AddressCityRequest;
import com.sylalin.ams.system.AddressCityRequest.AddressCityResponse;
import com.sylalin.ams.system.AddressProvinceRequest;
import com.sylalin.ams.system.AddressProvinceRequest.AddressProvinceResponse;
import com.sylalin.ams.system.AddressProvinceRequest.ProvinceData;
import com.sylalin.ams.system.AppRecommendRequest;
import com.sylalin.ams.system.AppRecommendRequest.AppRecommendResponse;
import com.sylalin.ams.system.LastOpenRequest;
import com.sylalin.ams.system.LastOpenRequest.LastOpenResponse;
import com.sylalin.ams.system.PingRequest;
import com.sylalin.ams.system.PingRequest.PingResponse;
import com.sylalin.ams.system.SendErrorLogRequest;
import com.sylalin.ams.system.SendErrorLogRequest.SendErrorLogResponse;
import com.sylalin.ams.system.StartUpRequest;
import com.sylalin.ams.system.StartUpRequest.StartUpResponse;
import com.sylalin.ams.user.InviteReguest;
import com.sylalin.ams.user.InviteReguest.InviteResponse;
import com.ixnefen.common.util.StringUtil;

import java.util.HashMap;

public class SystemManager {

    /**
     * Parsed address results keyed by request URL, shared by every caller of this class. Nothing
     * here removes entries, so a stored province or city list stays for as long as the class is
     * loaded.
     */
    private static HashMap<String, Object> mCache = new HashMap<String, Object>();

    /**
     * On success the listener gets code 0 with a null payload, unlike the other methods here,
     * which pass the response content. On failure the payload is the server message, or null when
     * no body came back.
     */
    public static void getStartUp(Context context, String deviceToken, final RequestListener listener) {
        StartUpRequest startUpRequest = new StartUpRequest();
        // A null or empty token, as StringUtil.isEmpty judges it, selects the no-argument setData
        // overload, so the request is built without a token rather than with a blank one.
        if (!StringUtil.isEmpty(deviceToken)) {
            startUpRequest.setData(deviceToken);
        } else {
            startUpRequest.setData();
        }
        AmsSession.execute(context, startUpRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                // errCode is never read in this callback. A null body is one failure path, and a
                // parsed body whose getIsSuccess is false is the other. With a null listener the
                // reply is dropped unparsed.
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        StartUpResponse res = new StartUpResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, null);
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }

        });
    }

    /**
     * The reply is handled as in getStartUp, except that success passes res.getContent() to the
     * listener.
     */
    public static void getPing(Context context, final RequestListener listener) {
        PingRequest pingRequest = new PingRequest();
        pingRequest.setData();
        AmsSession.execute(context, pingRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        PingResponse res = new PingResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes no request arguments beyond the context. Reply handling matches getPing, with
     * res.getContent() as the success payload.
     */
    public static void getAppRecommend(Context context, final RequestListener listener) {
        AppRecommendRequest appRecommendRequest = new AppRecommendRequest();
        appRecommendRequest.setData();
        AmsSession.execute(context, appRecommendRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        AppRecommendResponse res = new AppRecommendResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * On a cache hit the listener is called synchronously, before this method returns. Otherwise
     * it is called later from the AmsCallback. The cache path calls the listener without a null
     * check, so callers must pass a non-null one here.
     */
    public static void getAddressProvinceRequest(Context mContext, final RequestListener listener) {
        AddressProvinceRequest addressProvinceRequest = new AddressProvinceRequest(mContext);
        addressProvinceRequest.setData();
        // The key is read after setData has run. containsKey counts any stored key as a hit, even
        // one mapped to null.
        if (mCache.containsKey(addressProvinceRequest.getUrl())) {
            listener.onResult(0, mCache.get(addressProvinceRequest.getUrl()));
        } else {
            AmsSession.execute(mContext, addressProvinceRequest, new AmsCallback() {

                @Override
                public void onResult(AmsRequest request, int errCode, byte[] response) {
                    if (listener != null) {
                        if (response == null) {
                            listener.onResult(1, null);
                        } else {
                            AddressProvinceResponse res = new AddressProvinceResponse();
                            res.parseFrom(response);
                            if (res.getIsSuccess()) {
                                // Only successful replies are stored. An empty or failed reply
                                // leaves no entry, so the next call goes to the network again.
                                mCache.put(request.getUrl(), res.getContents());
                                listener.onResult(0, res.getContents());
                            } else {
                                listener.onResult(1, res.getBaseContents().getMsg());
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * provinceData must be non-null, because its key is read before any request is sent. That key
     * is passed to setData, and the URL read afterwards serves as this lookup's cache key.
     */
    public static void getAddressCityRequest(Context mContext, ProvinceData provinceData, final RequestListener listener) {
        AddressCityRequest addressCityRequest = new AddressCityRequest(mContext);
        addressCityRequest.setData(provinceData.getKey());
        // Unlike the province lookup, a hit here needs a non-null stored value, so a key mapped to
        // null falls through to a network request.
        if (mCache.get(addressCityRequest.getUrl()) != null) {
            listener.onResult(0, mCache.get(addressCityRequest.getUrl()));
        } else {
            AmsSession.execute(mContext, addressCityRequest, new AmsCallback() {

                @Override
                public void onResult(AmsRequest request, int errCode, byte[] response) {
                    if (listener != null) {
                        if (response == null) {
                            listener.onResult(1, null);
                        } else {
                            AddressCityResponse res = new AddressCityResponse();
                            res.parseFrom(response);
                            if (res.getIsSuccess()) {
                                // The entry is stored under the URL that the callback's request
                                // reports, and the same contents object is then handed to the
                                // listener.
                                mCache.put(request.getUrl(), res.getContents());
                                listener.onResult(0, res.getContents());
                            } else {
                                listener.onResult(1, res.getBaseContents().getMsg());
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * realname, userid and log go to setData in that order. The reply is handled like getPing, so
     * success passes res.getContent().
     */
    public static void sendErrorLog(Context mContext, String realname, String userid, String log, final RequestListener listener) {
        SendErrorLogRequest sendErrorLogRequest = new SendErrorLogRequest();
        sendErrorLogRequest.setData(realname, userid, log);
        AmsSession.execute(mContext, sendErrorLogRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        SendErrorLogResponse res = new SendErrorLogResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * deviceToken is passed through as given; unlike getStartUp, there is no empty check that
     * switches to another setData overload. isApproval is an int forwarded unchanged.
     */
    public static void lastOpen(Context mContext, String deviceToken, int isApproval, final RequestListener listener) {
        LastOpenRequest loRequest = new LastOpenRequest();
        loRequest.setData(deviceToken, isApproval);
        AmsSession.execute(mContext, loRequest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        LastOpenResponse res = new LastOpenResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds its request from the user package but handles the reply exactly like getPing, with
     * res.getContent() as the success payload.
     */
    public static void invite(Context mContext, final RequestListener listener) {
        InviteReguest inviteReguest = new InviteReguest();
        inviteReguest.setData();
        AmsSession.execute(mContext, inviteReguest, new AmsCallback() {

            @Override
            public void onResult(AmsRequest request, int errCode, byte[] response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onResult(1, null);
                    } else {
                        InviteResponse res = new InviteResponse();
                        res.parseFrom(response);
                        if (res.getIsSuccess()) {
                            listener.onResult(0, res.getContent());
                        } else {
                            listener.onResult(1, res.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

}
