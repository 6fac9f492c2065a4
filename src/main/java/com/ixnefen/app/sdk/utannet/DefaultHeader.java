/*
 * Keeps one process-wide set of default request headers in an insertion-ordered map and mirrors
 * most values into a preferences store named "DefaultHeader". The constructor fills the map from
 * version, device and constant data, derives YR-PK and APP-SIGN from those values, then calls
 * several getters so their keys take fixed positions. Each setter updates its field, usually the
 * map, and the store. Each getter, when its field is null or empty, reloads the value from the
 * store and writes it into the map. Callers reach everything through getInstance() and read the
 * live map with getHeaders().
 */
package com.ixnefen.app.sdk.utannet;

import android.os.Build;
import android.text.TextUtils;

import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utancommon.data.MD5Util;
import com.ixnefen.app.sdk.utancommon.system.DeviceInfo;
import com.ixnefen.app.sdk.utancommon.system.VersionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * description：发起请求默认加上的header对象
 * <p>
 */

public class DefaultHeader {
    /**
     * Each of these strings is used both as the header name and as the preference key for its
     * value; UMENG_VESION maps to the key "source".
     */
    public static final String USER_ID = "userid";
    public static final String YR_TOKEN = "YR-TOKEN";
    public static final String YR_CODE_VERSION = "YR-CODE-VERSION";
    /**
     * Default key given to setMallPublicKey during initHeader, and from there fed into the YR-PK
     * hash.
     */
    private static final String DEFAUL_MALL_PUBLIC_KEY = "YOUR_MALL_PUBLIC_KEY";
    public static final String YR_CODE = "YR-CODE";
    public static final String YR_FROM = "YR-FROM";
    public static final String MALL_PUBLIC_KEY = "MALL_PUBLIC_KEY";
    public static final String YR_PK = "YR-PK";
    public static final String YR_SYSTEM = "YR-SYSTEM";
    public static final String DEVICE_MAC = "DEVICE-MAC";
    public static final String APP_SIGN = "APP-SIGN";
    public static final String IMEI = "IMEI";
    public static final String DEVICE_ID = "device-id";
    public static final String USER_AGENT = "User-Agent";
    public static final String UMENG_VESION = "source";
    public static final String YR_FROM_VERSION = "YR_FROM_VERSION";
    /**
     * Sent as the YR-SYSTEM value and also mixed into the inner hash of YR-PK.
     */
    public static final String PHONE = "android";
    /**
     * Same text as the store name that initHeader sets literally on the PreferencesUtils instance.
     */
    public static final String PREFERENCE_NAME = "DefaultHeader";
    /**
     * Insertion-ordered, so the order in which keys are first put decides the order of the
     * headers; setHeaders replaces this map wholesale.
     */
    private Map<String, String> headers;
    private PreferencesUtils preferencesUtils;

    /**
     * Runs once, when NewInstance is first loaded, so device and version values are read only
     * then, unless headers later becomes null and getHeaders() runs initHeader again.
     */
    private DefaultHeader() {
        initHeader();
    }

    /**
     * The JVM initialises the holder class on first access, which creates the single instance
     * lazily and exactly once.
     */
    public static DefaultHeader getInstance() {
        return NewInstance.instance;
    }

    private String deviceId;
    private String imei;
    private String appSign;
    private String deviceMac;
    private String yrSystem;
    private String yrToken;
    private String userId;
    /**
     * Lower-cased request method; on the first initHeader run it is still null when APP-SIGN is
     * computed.
     */
    private String method;
    private String yrCode;
    private String yrCodeVersion;
    private String yrFrom;
    private String yrFromVersion;
    //请求是否签名，默认不签名
    private boolean isSign;
    //用于计算YR-PK的公钥
    private String mallPublicKey;
    private String yrPk;
    private String umengVersion;
    private String userAgent;

    /**
     * 初始化默认的header
     * */
    private void initHeader() {
        // These guards let initHeader run again from getHeaders() without replacing a store that
        // already exists; a new map is made only when the old one is gone.
        if (this.headers == null) {
            this.headers = new LinkedHashMap<>();
        }
        if (this.preferencesUtils == null) {
            this.preferencesUtils = new PreferencesUtils();
            this.preferencesUtils.setPreferenceName("DefaultHeader");
        }

        // setUmengVersion only persists the value and never puts "source" into the map, so that
        // header appears only when getUmengVersion later finds the field empty.
        this.setUmengVersion(VersionUtils.getUmengVersion(App.getApplication()));
        this.setYrCodeVersion(VersionUtils.getVersion(App.getApplication()));
        this.setYrFromVersion(VersionUtils.getVersion(App.getApplication()));
        this.setDeviceId(DeviceInfo.getDeviceId());
        this.setImei(DeviceInfo.getImeiAddr());
        //方法+加密串
        this.setAppSign(AppSignUtil.getAppSign(getMethod(), getYrCode(), getYrCodeVersion(), getDeviceId()));
        this.setDeviceMac(DeviceInfo.getMacAddr());
        this.setYrSystem(PHONE);
        this.setMallPublicKey(DEFAUL_MALL_PUBLIC_KEY);
        // Hash of the MAC, an inner hash of the code version plus "android", and the public key.
        // For example, MAC m, version 1.0 and key k give MD5(m + MD5("1.0android") + k). It is
        // computed only here, so a later setMallPublicKey or setDeviceMac leaves YR-PK unchanged,
        // and a null part enters the concatenation as the text "null".
        this.setYrPk(MD5Util.MD5(getDeviceMac() + MD5Util.MD5(getYrCodeVersion() + PHONE) + getMallPublicKey()));
        //只是为了设定header的顺序
        this.getUserId();
        this.getYrToken();
        this.getYrFrom();
        this.getYrCode();
    }

    public Map<String, String> getHeaders() {
        // After setHeaders(null) this rebuilds everything, rereading device and version data and
        // recomputing YR-PK and APP-SIGN. The returned map is this object's own map, so changes
        // made through it are seen here too.
        if (this.headers == null) {
            this.initHeader();
        }
        return headers;
    }

    /**
     * Keeps the caller's map itself; later setters and lazy getters write into it.
     */
    public DefaultHeader setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public String getUmengVersion() {
        // TextUtils.isEmpty treats null and "" alike, so an empty value is reread from the store
        // on every call. The map entry is overwritten with whatever the store returns, even null;
        // the other lazy getters follow the same pattern.
        if (TextUtils.isEmpty(umengVersion)) {
            umengVersion = preferencesUtils.getString(UMENG_VESION);
            headers.put(UMENG_VESION, umengVersion);
        }
        return umengVersion;
    }

    public DefaultHeader setUmengVersion(String umengVersion) {
        this.umengVersion = umengVersion;
        preferencesUtils.put(UMENG_VESION, umengVersion).apply();
        return this;
    }

    public String getMethod() {
        return method;
    }

    public DefaultHeader setMethod(String method) {
        // Null or empty input leaves the previous method in place; otherwise it is lower-cased, so
        // "POST" becomes "post".
        if (!TextUtils.isEmpty(method)) {
            this.method = method.toLowerCase();
        }
        return this;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = preferencesUtils.getString(USER_ID);
            headers.put(USER_ID, userId);
        }
        return userId;
    }

    /**
     * Setters write the field, then the map, then the store, and return this for chaining; the
     * setters below follow the same order.
     */
    public DefaultHeader setUserId(String userId) {
        this.userId = userId;
        headers.put(USER_ID, userId);
        preferencesUtils.put(USER_ID, userId).apply();
        return this;
    }

    public String getYrToken() {
        if (TextUtils.isEmpty(yrToken)) {
            yrToken = preferencesUtils.getString(YR_TOKEN);
            //没有yrToken时header里放空串
            headers.put(YR_TOKEN, yrToken==null?"":yrToken);
        }
        return yrToken;
    }

    public DefaultHeader setYrToken(String yrToken) {
        this.yrToken = yrToken;
        headers.put(YR_TOKEN, yrToken);
        preferencesUtils.put(YR_TOKEN, yrToken).apply();
        return this;
    }

    public String getYrCodeVersion() {
        if (TextUtils.isEmpty(yrCodeVersion)) {
            yrCodeVersion = preferencesUtils.getString(YR_CODE_VERSION);
            headers.put(YR_CODE_VERSION, yrCodeVersion);
        }
        return yrCodeVersion;
    }

    public DefaultHeader setYrCodeVersion(String yrCodeVersion) {
        this.yrCodeVersion = yrCodeVersion;
        headers.put(YR_CODE_VERSION, yrCodeVersion);
        preferencesUtils.put(YR_CODE_VERSION, yrCodeVersion).apply();
        return this;
    }

    public String getYrFromVersion() {
        if (TextUtils.isEmpty(yrFromVersion)) {
            yrFromVersion = preferencesUtils.getString(YR_FROM_VERSION);
            headers.put(YR_FROM_VERSION, yrFromVersion);
        }
        return yrFromVersion;
    }

    public DefaultHeader setYrFromVersion(String yrFromVersion) {
        this.yrFromVersion = yrFromVersion;
        headers.put(YR_FROM_VERSION, yrFromVersion);
        preferencesUtils.put(YR_FROM_VERSION, yrFromVersion).apply();
        return this;
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = preferencesUtils.getString(USER_AGENT);
            headers.put(USER_AGENT, userAgent);
        }
        return userAgent;
    }

    public DefaultHeader setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        headers.put(USER_AGENT, userAgent);
        preferencesUtils.put(USER_AGENT, userAgent).apply();
        return this;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = preferencesUtils.getString(DEVICE_ID);
            headers.put(DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public DefaultHeader setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        headers.put(DEVICE_ID, deviceId);
        preferencesUtils.put(DEVICE_ID, deviceId).apply();
        return this;
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = preferencesUtils.getString(IMEI);
            headers.put(IMEI, imei);
        }
        return imei;
    }

    public DefaultHeader setImei(String imei) {
        this.imei = imei;
        headers.put(IMEI, imei);
        preferencesUtils.put(IMEI, imei).apply();
        return this;
    }

    public String getAppSign() {
        if (TextUtils.isEmpty(appSign)) {
            appSign = preferencesUtils.getString(APP_SIGN);
            headers.put(APP_SIGN, appSign);
        }
        return appSign;
    }

    public DefaultHeader setAppSign(String appSign) {
        this.appSign = appSign;
        // APP-SIGN enters the map here only while isSign is true, but the value is persisted
        // either way. getAppSign can still add it to the map when the field is empty.
        if (isSign()) {
            headers.put(APP_SIGN, appSign);
        }
        preferencesUtils.put(APP_SIGN, appSign).apply();
        return this;
    }

    public String getDeviceMac() {
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = preferencesUtils.getString(DEVICE_MAC);
            headers.put(DEVICE_MAC, deviceMac);
        }
        return deviceMac;
    }

    public DefaultHeader setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        headers.put(DEVICE_MAC, deviceMac);
        preferencesUtils.put(DEVICE_MAC, deviceMac).apply();
        return this;
    }

    public String getYrSystem() {
        if (TextUtils.isEmpty(yrSystem)) {
            yrSystem = preferencesUtils.getString(YR_SYSTEM);
            headers.put(YR_SYSTEM, yrSystem);
        }
        return yrSystem;
    }

    public DefaultHeader setYrSystem(String yrSystem) {
        this.yrSystem = yrSystem;
        headers.put(YR_SYSTEM, yrSystem);
        preferencesUtils.put(YR_SYSTEM, yrSystem).apply();
        return this;
    }

    public String getYrCode() {
        if (TextUtils.isEmpty(yrCode)) {
            yrCode = preferencesUtils.getString(YR_CODE);
            headers.put(YR_CODE, yrCode);
        }
        return yrCode;
    }

    public DefaultHeader setYrCode(String yrCode) {
        this.yrCode = yrCode;
        headers.put(YR_CODE, yrCode);
        preferencesUtils.put(YR_CODE, yrCode).apply();
        // User-Agent is rebuilt from the new code and the current yrCodeVersion field. For
        // example, code "ab", version "2.1", model "X1" and release "13" give
        // "ab2.1Phonesystle:X1systemversion:13", and a null version appears as "null".
        setUserAgent(yrCode + yrCodeVersion + "Phonesystle:" + Build.MODEL + "systemversion:" + Build.VERSION.RELEASE);
        return this;
    }

    public String getYrPk() {
        if (TextUtils.isEmpty(yrPk)) {
            yrPk = preferencesUtils.getString(YR_PK);
            headers.put(YR_PK, yrPk);
        }
        return yrPk;
    }

    public DefaultHeader setYrPk(String yrPk) {
        this.yrPk = yrPk;
        headers.put(YR_PK, yrPk);
        preferencesUtils.put(YR_PK, yrPk).apply();
        return this;
    }

    public String getYrFrom() {
        if (TextUtils.isEmpty(yrFrom)) {
            yrFrom = preferencesUtils.getString(YR_FROM);
            headers.put(YR_FROM, yrFrom);
        }
        return yrFrom;
    }

    public DefaultHeader setYrFrom(String yrFrom) {
        this.yrFrom = yrFrom;
        headers.put(YR_FROM, yrFrom);
        preferencesUtils.put(YR_FROM, yrFrom).apply();
        return this;
    }

    public String getMallPublicKey() {
        // The public key lives only in the field and the store; neither this getter nor its setter
        // puts it into the header map.
        if (TextUtils.isEmpty(mallPublicKey)) {
            mallPublicKey = preferencesUtils.getString(MALL_PUBLIC_KEY);
        }
        return mallPublicKey;
    }

    public void setMallPublicKey(String mallPublicKey) {
        this.mallPublicKey = mallPublicKey;
        preferencesUtils.put(MALL_PUBLIC_KEY, mallPublicKey).apply();
    }

    public boolean isSign() {
        return isSign;
    }

    /**
     * Only affects later setAppSign calls; switching it on does not add an APP-SIGN value that is
     * already held.
     */
    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    /**
     * Writes straight into the current map, so the matching setter or lazy getter can later
     * overwrite a key set here.
     */
    public void putHeader(String key, String header) {
        headers.put(key, header);
    }

    public void getHeader(String key) {
        headers.get(key);
    }

    private static class NewInstance {
        private static DefaultHeader instance = new DefaultHeader();
    }
}
