package com.ixnefen.app.sdk.utananalytics;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixnefen.app.sdk.utananalytics.entity.Action;
import com.ixnefen.app.sdk.utananalytics.entity.BuildInfo;
import com.ixnefen.app.sdk.utananalytics.entity.ReponseData;
import com.ixnefen.app.sdk.utananalytics.entity.Where;
import com.ixnefen.app.sdk.utananalytics.entity.Who;
import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utancommon.net.Network;
import com.ixnefen.app.sdk.utancommon.system.DeviceInfo;
import com.ixnefen.app.sdk.utancommon.system.VersionUtils;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AlyticsAgent {

    /***
     * 高德地图-默认定位间隔
     */
    private static final int MAPLOCATION_INTERVAL = 60000;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;

    /**
     * 保存本地文件名
     */
    private static final String preferenceName = "Alytics";
    PreferencesUtils preferencesUtils;

    private Who who;
    private Where where;
    private Action action;
    private AMapLocation mAMapLocation;

    private String app_name="示例应用";

    public AlyticsAgent init(Application application) {

        App.setApplication(application);
        preferencesUtils = new PreferencesUtils(preferenceName);

        initMapLocation();
        mLocationClient.startLocation();

        /*** 手机信息上传 */
        uploadDeviceInfoToPHP();

        return AlyticsAgent.getInstance();
    }

    /**
     * 上传手机的信息
     */
    private void uploadDeviceInfoToPHP() {
        String url = "http://trace.example/trace/androidymr/";
        BuildInfo testBuildInfo = new BuildInfo();
        String json = JSON.toJSONString(testBuildInfo);
        L.d("BuildInfo:" + json);
        ApiClient.getInstance().setIsSign(false);
        ApiClient.get().url(url).addParams("s", json).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
        ApiClient.getInstance().setIsSign(true);
    }


    /***
     * 用户信息
     *
     * @param user_id 用户ID
     * @param sex 性别
     * @param age 年龄
     * @param birthday 生日（未使用）
     * @return
     */
    public AlyticsAgent who(String user_id, String sex, String age, String birthday) {
        who = new Who();
        String whoStr = preferencesUtils.getString("who");
        if (!TextUtils.isEmpty(whoStr)) {
            who = JSON.parseObject(whoStr, Who.class);
        }
        if (mAMapLocation != null) {
            who.setIp_address(mAMapLocation.getAddress());
        }
        who.setAge(age);
        who.setSex(sex);
        who.setUser_id(user_id);
        if (TextUtils.isEmpty(who.getMac())) {
            who.setMac(DefaultHeader.getInstance().getDeviceId());
        }

        preferencesUtils.put("who", JSON.toJSONString(who));
        preferencesUtils.apply();

        return AlyticsAgent.getInstance();
    }


    public AlyticsAgent where(String page_id, String page_name, String page_type) {
        where("", "", page_id, page_name, page_type);
        return this;
    }

    /**
     * @param from 来源应用
     * @param user_type 用户类型
     * @param page_id 页面ID
     * @param page_name 页码名称
     * @param page_type 页码define
     * @return
     */
    public AlyticsAgent where(String from, String user_type, String page_id, String page_name, String page_type) {
        where = new Where();
        String whereStr = preferencesUtils.getString("where");
        if (!TextUtils.isEmpty(whereStr)) {
            where = JSON.parseObject(whereStr, Where.class);
        }


        if (mAMapLocation != null) {
            where.setCoordinate(mAMapLocation.getLatitude() + "," + mAMapLocation.getLongitude());
            where.setProvince(mAMapLocation.getProvince());
            where.setCity(mAMapLocation.getCity());
            where.setCounty(mAMapLocation.getDistrict());//区
            where.setAddress(mAMapLocation.getAddress());
        }

        where.setClient(AlyticsConstants.CLIENT);
        if (!TextUtils.isEmpty(user_type)) {
            where.setUser_type(user_type);
        }
        where.setApp_name(app_name);
        where.setApptype(AlyticsConstants.APPTYPE); //2.安卓APP 3.IOS_APP
        if (TextUtils.isEmpty(where.getApp_version())) {
            where.setApp_version(VersionUtils.getVersion());
        }
        if (TextUtils.isEmpty(where.getNetwork_info())) {
            where.setNetwork_info(Network.getNetworkType(App.getApplication()));
        }
        where.setPhone_type(android.os.Build.MODEL);
        where.setSys_version(android.os.Build.VERSION.RELEASE);
        if (TextUtils.isEmpty(where.getTime_zone())) {
            where.setTime_zone(TimeZone.getDefault().getDisplayName() + "");
        }
        if (TextUtils.isEmpty(where.getScreen_size())) {
            where.setScreen_size(DeviceInfo.getScreenSizeOfDevice() + "");
        }
        where.setPage_type(page_type);
        where.setPage_name(page_name);
        where.setPage_id(page_id);
        if (!TextUtils.isEmpty(from)) {
            where.setFrom(from);
        }

        preferencesUtils.put("where", JSON.toJSONString(where));
        preferencesUtils.apply();

        return AlyticsAgent.getInstance();
    }

    /****
     * 设置行为
     *
     * @param act 行为
     * @return
     */
    public Action action(String act) {
        action = new Action(act);
        return action;
    }


    /****
     * 上传数据并获取user_id;
     */
    public void submit() {
        submit(new Callback<ReponseData>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

                L.d("request:" + request.body());
            }

            @Override
            public ReponseData parseNetworkResponse(Response response, int id) throws Exception {
                return JSON.parseObject(response.body().string(), ReponseData.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ReponseData response, int id) {
                if (response != null && response.getStatus() == 0) {
                    preferencesUtils.put("user_id", response.getUser_id());
                    preferencesUtils.apply();
                }
                L.d("response:" + response);
            }
        });
    }


    /***
     * 数据上传
     *
     * @param callback
     */
    public void submit(Callback callback) {
        if (who == null) {/* 避免未持久化到APP内部Who */
            String whoStr = preferencesUtils.getString("who");
            if (!TextUtils.isEmpty(whoStr)) {
                who = JSON.parseObject(whoStr, Who.class);
                if (TextUtils.isEmpty(who.getUser_id())) {
                    who.setUser_id(preferencesUtils.getString("user_id"));
                }
            }
        }

        if (where == null) {
            String whereStr = preferencesUtils.getString("where");
            if (!TextUtils.isEmpty(whereStr)) {
                where = JSON.parseObject(whereStr, Where.class);
            }
        }

        String url = "http://search.example:5515/recommend?act=trace";

        ApiClient.getInstance().setIsSign(false);
        ApiClient.get().url(url)
        .addHeader("Range", "bytes=")
        .addParams("who", JSON.toJSONString(who))
        .addParams("where", JSON.toJSONString(where))
        .addParams("action", JSON.toJSONString(action))
        .addParams("time", timeToJson())
        .build()
        .execute(callback);
        ApiClient.getInstance().setIsSign(true);
    }

    /***
     * @return 发送时间
     */
    private String timeToJson() {
        long time = System.currentTimeMillis();
        return "{\"time\":\"" + time + "\"}";
    }

    /***
     * 崩溃方法
     *
     * @return
     */
    public AlyticsAgent crash(){
        return this;
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static AlyticsAgent getInstance() {
        return NewInstance.instance;
    }

    /***
     * 新建实例
     */
    private static class NewInstance {
        private static AlyticsAgent instance = new AlyticsAgent();
    }

    public Who getWho() {
        return who;
    }

    public void setWho(Who who) {
        this.who = who;
    }

    public Where getWhere() {
        return where;
    }

    public void setWhere(Where where) {
        this.where = where;
    }

    /**
     * 定位回调接口
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            L.d("定位回调:" + aMapLocation.toString());
            mAMapLocation = aMapLocation;
        }
    };

    /***
     * 初始化地图
     */
    private void initMapLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(App.getApplication());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        /** 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。 */
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        /*** 设置是否返回地址信息（默认返回地址信息） */
        mLocationOption.setNeedAddress(true);
        /*** 设置是否只定位一次, 默认为false */
        mLocationOption.setOnceLocation(false);
        /** 设置是否强制刷新WIFI，默认为true，强制刷新。 */
        mLocationOption.setWifiActiveScan(true);
        /*** 设置是否允许模拟位置,默认为false，不允许模拟位置 */
        mLocationOption.setMockEnable(false);
        /*** 设置["定位间隔", "定位一次"]的定位模式时，每次定位之间的间隔，单位为毫秒 */
        mLocationOption.setInterval(MAPLOCATION_INTERVAL);
        /*** 给定位客户端对象设置定位参数 */
        mLocationClient.setLocationOption(mLocationOption);
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
