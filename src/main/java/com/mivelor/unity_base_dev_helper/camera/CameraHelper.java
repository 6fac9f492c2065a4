/*
 * Keeps at most one camera open and switches between back (id 0) and front (id 1). It releases the
 * previous camera before opening another through the CameraHelperImpl strategy.
 */
package com.mivelor.unity_base_dev_helper.camera;

import android.hardware.Camera;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 *  照相机辅助工具
 */
public class CameraHelper {
    private static final UtilsLog lg = UtilsLog.getLogger(CameraHelper.class.getSimpleName());
    private Camera currentCamera;
    /**
     * Id of the open camera, or -1 before the first open.
     */
    private int CAMERA_FACING_CURRENT = -1;

    private static final int CAMERA_FACING_BACK = 0;//对应的方式：后置
    private static final int CAMERA_FACING_FRONT = 1;//对应的方式：前置

    private CameraHelperImpl mCameraHelperImpl = new CameraHelperGB();

    /**
     * @return
     * @throws RuntimeException
     */
    public Camera getDefaultCamera() throws RuntimeException{
        return getCameraById(CAMERA_FACING_BACK);
    }

    /**
     * @param cameraId
     * @return
     * @throws RuntimeException
     */
    public Camera getCameraById(int cameraId) throws RuntimeException{
        // The same id with a live camera returns that camera unchanged; otherwise the old one is
        // released first. If opening throws, the field is already null and the old id is kept, so
        // the next call with that id retries the open.
        if (CAMERA_FACING_CURRENT == cameraId && currentCamera != null){
            lg.e("当前Camera对象已存在");
        }else{
            CameraParameterUtils.releaseCamera(currentCamera);
            currentCamera = null;
            currentCamera = mCameraHelperImpl.openCamera(cameraId);
            CAMERA_FACING_CURRENT = cameraId;
        }
        return currentCamera;
    }

    /**
     * 前置\后置交换功能
     * @return
     * @throws RuntimeException
     */
    public Camera switchCamera() throws RuntimeException{
        // From -1, or from any id other than 0 or 1, it falls back to the back camera.
        if (CAMERA_FACING_CURRENT == CAMERA_FACING_BACK){
            return getCameraById(CAMERA_FACING_FRONT);
        }else if (CAMERA_FACING_CURRENT == CAMERA_FACING_FRONT){
            return getCameraById(CAMERA_FACING_BACK);
        }

        return getDefaultCamera();

    }

    /**
     * @return
     */
    public boolean isSupportSwitchCamera() {
        return mCameraHelperImpl.getNumberOfCamera() > 1;
    }



    public interface CameraHelperImpl{
        public int getNumberOfCamera();
        public Camera openCamera(int cameraID);
    }

}
