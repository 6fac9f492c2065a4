package com.ixnefen.app.sdk.utananalytics.entity;

import android.os.Build;

import com.ixnefen.app.sdk.utancommon.system.DeviceInfo;
import com.ixnefen.app.sdk.utancommon.system.VersionUtils;

/**
 * 手机信息(fastjson序列化，键名即属性名)
 */
public class BuildInfo {
    private String device_id = DeviceInfo.getDeviceId();
    private String brand = Build.BRAND;
    private String model = Build.MODEL;
    private String manufacturer = Build.MANUFACTURER;
    private String sys_version = Build.VERSION.RELEASE;
    private String app_version = VersionUtils.getVersion();

    public String getDevice_id() {
        return device_id;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSys_version() {
        return sys_version;
    }

    public String getApp_version() {
        return app_version;
    }
}
