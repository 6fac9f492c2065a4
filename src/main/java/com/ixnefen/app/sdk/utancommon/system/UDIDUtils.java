package com.ixnefen.app.sdk.utancommon.system;

import android.provider.Settings;
import android.text.TextUtils;

import com.ixnefen.app.sdk.utancommon.App;

import java.util.UUID;

/**
 * 设备唯一标识：ANDROID_ID，取不到时生成UUID；生成后保存，之后DeviceInfo.getDeviceId()读取保存的值
 */
public class UDIDUtils {

    public static String getDeviceID() {
        String deviceId = Settings.Secure.getString(App.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        DeviceInfo.saveDeviceId(deviceId);
        return deviceId;
    }
}
