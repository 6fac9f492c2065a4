/*
 * Static helpers for camera setup: fixing display rotation, releasing a camera, and choosing
 * preview and picture sizes. Both size getters keep the camera's current size when no supported
 * list is reported. Otherwise they defer to findBestCameraSize, which matches against the screen
 * size from RegularManager. Callers such as the preview view apply the results with setParameters
 * themselves.
 */
package com.mivelor.unity_base_dev_helper.camera;

import android.hardware.Camera;
import android.os.Build;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.android.regular.RegularManager;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraParameterUtils {
    private static final UtilsLog lg = UtilsLog.getLogger(CameraParameterUtils.class.getSimpleName());

    /**
     * 设置显示的旋转方式
     * @param parameters
     * @param camera
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static void setDispaly(Camera.Parameters parameters, Camera camera) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // From API 8 the preview itself is rotated 90 degrees through setDisplayOrientation,
        // looked up by reflection. On older versions only the rotation parameter for captured
        // pictures is set, which takes effect only once the caller applies the parameters.
        if (Build.VERSION.SDK_INT >= 8) {
            setDisplayOrientation(camera, 90);
        } else {

            parameters.setRotation(90);

        }

    }

    /**
     * The int argument is passed straight to setDisplayOrientation as degrees; reflection failures
     * surface as the declared checked exceptions.
     */
    private static void setDisplayOrientation(Camera camera, int cameraID) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        Method downPolymorphic = camera.getClass().getMethod("setDisplayOrientation",int.class);
        if (downPolymorphic != null)
            downPolymorphic.invoke(camera, cameraID);
    }


    /**
     *  释放相机资源
     * @param _camera
     */
    public static void releaseCamera(Camera _camera){
        // Preview is stopped and the callback cleared before release; a released camera cannot be
        // used again, so callers drop their reference afterwards.
        if (_camera != null){
            lg.e("释放占有的相机资源");
            _camera.stopPreview();
            _camera.setPreviewCallback(null);
            _camera.release();
        }else{
            lg.e("releaseCamera:Camera is null");
        }
    }

    /**
     * 获取最佳的预览图像分辨率
     * @param _camera
     * @param cameraParameters
     * @param viewWidth
     * @param viewHeight
     * @return
     */
    public static Camera.Size getBestPreviewSize(Camera _camera,Camera.Parameters cameraParameters,int viewWidth, int viewHeight) {
        Camera.Size preViewCameraSize = null;
        //相机或参数为空时直接返回null
        if(_camera == null || cameraParameters == null){
            return preViewCameraSize;
        }

        Camera.Size defaultPreviewSize = cameraParameters.getPreviewSize();
        List<Camera.Size> supportedPreviewSize = cameraParameters.getSupportedPreviewSizes();

        //支持的分辨率列表为空时，直接使用默认的分辨率
        if (!UtilsCollections.isCollectionNotEmpty(supportedPreviewSize)) {
            preViewCameraSize = defaultPreviewSize;
            lg.e("前置仅支持单一分辨率:"
                    , defaultPreviewSize);
        } else {
            // The candidates are matched against the full screen size reported by RegularManager.
            preViewCameraSize = findBestCameraSize(supportedPreviewSize, defaultPreviewSize, RegularManager.getIns().getScreenWidth(), RegularManager.getIns().getScreenHeight());


        }


        lg.e("getBestPreviewSize:", preViewCameraSize);

        return preViewCameraSize;
    }


    /**
     * 获取最佳照片输出分辨率
     * @param _camera
     * @param cameraParameters
     * @param viewWidth
     * @param viewHeight
     * @return
     */
    public static Camera.Size getBestPictureSize(Camera _camera,Camera.Parameters cameraParameters,int viewWidth, int viewHeight) {
        Camera.Size pictureViewCameraSize = null;
        if(_camera == null || cameraParameters == null){

            return pictureViewCameraSize;
        }
        Camera.Size defaultPictureSize = null;
        List<Camera.Size> supportedPictureSizes = null;
        // Same selection as getBestPreviewSize but over picture sizes, so the saved image size
        // also follows the screen.
        defaultPictureSize = cameraParameters.getPictureSize();
        supportedPictureSizes = cameraParameters.getSupportedPictureSizes();

        if (!UtilsCollections.isCollectionNotEmpty(supportedPictureSizes)) {
            pictureViewCameraSize =defaultPictureSize;

            lg.e("后置仅支持单一分辨率：", defaultPictureSize);
        } else {
            pictureViewCameraSize = findBestCameraSize(supportedPictureSizes, defaultPictureSize, RegularManager.getIns().getScreenWidth(), RegularManager.getIns().getScreenHeight());
        }


        lg.e("getBestPictureSize:", pictureViewCameraSize);

        return pictureViewCameraSize;
    }

    /**
     * 遍历查找寻找最佳的预览图像尺寸,当找到与View大小一致(宽高互换)时直接返回，否则返回像素最大的尺寸
     *
     * @param allCameraSizes
     * @param defaultCameraSize
     * @param viewWidth
     * @param viewHeight
     * @return
     */
    private static  Camera.Size findBestCameraSize(List<Camera.Size> allCameraSizes, Camera.Size defaultCameraSize, double viewWidth, double viewHeight) {
        // Sorts the list in place by pixel count, largest first, then looks for a size equal to
        // the screen with width and height swapped. Example: for screen 1080x1920 with sizes
        // 1280x720 and 1920x1080, the match gives 1920x1080. For screen 720x1440 nothing matches,
        // so the largest size wins: 1920x1080 (2,073,600 px) over 1280x720 (921,600 px).
        Camera.Size bestCameraSize = null;
        lg.e("默认分辨率[width x heigh]："+": " + defaultCameraSize.width + "x" + defaultCameraSize.height);
        lg.e("viewWidth:" + viewWidth + ",viewHeight:" + viewHeight);
        if (UtilsCollections.isCollectionNotEmpty(allCameraSizes)) {
            Collections.sort(allCameraSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    // Pixel counts are boxed and compared, and negating the result sorts
                    // descending; equal counts keep their listed order because Collections.sort is
                    // stable.
                    Integer aPixels = lhs.height * lhs.width;
                    Integer bPixels = rhs.height * rhs.width;
                    return -aPixels.compareTo(bPixels);
                }
            });
            StringBuilder previewResolutionSb = new StringBuilder();
            for (Camera.Size supportedPreviewSize : allCameraSizes) {
                previewResolutionSb.append(supportedPreviewSize.width).append('x').append(supportedPreviewSize.height).append(' ');
            }
            lg.e("支持若干分辨率(降序)[width x heigh]："+": " + previewResolutionSb );


            for (Camera.Size cameraSize : allCameraSizes) {
                // Compares the int sizes exactly with the double arguments, so a near size never
                // counts as a match.
                if ((cameraSize.width == viewHeight) && cameraSize.height == viewWidth) {
                    lg.e("找到与View规格一致的分辨率："+ cameraSize.height + "x" + cameraSize.width);
                    return cameraSize;
                }
            }

            //否则，返回像素最大的分辨率
            bestCameraSize = allCameraSizes.get(0);
        } else {
            bestCameraSize = defaultCameraSize;
        }

        return bestCameraSize;
    }



}
