/*
 * Backs CameraHelper with the static android.hardware.Camera calls, counting cameras and opening
 * one by index; Camera.open throws RuntimeException if the camera cannot be opened.
 */
package com.mivelor.unity_base_dev_helper.camera;

import android.hardware.Camera;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

// Open() 函数只有gingerbread及其之后才支持
public class CameraHelperGB implements CameraHelper.CameraHelperImpl {
    private static final UtilsLog lg = UtilsLog.getLogger(CameraHelperGB.class.getSimpleName());

    @Override
    public int getNumberOfCamera() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int cameraID) {
        return Camera.open(cameraID);
    }
}
