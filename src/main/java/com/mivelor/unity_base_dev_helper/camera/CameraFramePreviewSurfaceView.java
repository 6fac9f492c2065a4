/*
 * Shows a camera preview on its own surface and applies preview size, picture size and display
 * rotation once layout and surface allow it. setCamera attaches the camera to the holder, but
 * parameters are pushed only after onMeasure has run and surfaceCreated has fired. Otherwise
 * surfaceChanged later re-attaches the holder, pushes the parameters and starts the preview.
 * surfaceDestroyed releases the camera and drops the reference, so when the surface comes back a
 * fresh camera must be given through setCamera.
 */
package com.mivelor.unity_base_dev_helper.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * 基础的Camera预览与控制视图SurfaceView
 *
 * TODO 缺少自定义预览大小
 */
public class CameraFramePreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback2 {
    private final UtilsLog lg = UtilsLog.getLogger(CameraFramePreviewSurfaceView.class.getSimpleName());
    protected Camera cameraInstance;
    protected byte[] realFrameBytes;
    /**
     * Snapshot taken in setCamera; setCameraParameters edits this object and writes it back whole,
     * so camera settings changed elsewhere after setCamera are overwritten.
     */
    private Camera.Parameters mCameraParameters;
    /**
     * These two flags gate setCameraParameters: the measured size is needed to pick sizes, and a
     * live surface is needed to show the preview.
     */
    private boolean hasMeasure = false;
    private boolean hasSurfaceViewAlive = false;

    /**
     * 直接提供Camera对象
     * @param _camera
     */
    public void setCamera(Camera _camera){
        // Called before layout, this only attaches the display, and sizes and rotation are applied
        // later in surfaceChanged; the preview is not started here.
        if (_camera != null){
            this.cameraInstance = _camera;
            this.mCameraParameters = _camera.getParameters();

            try {
                cameraInstance.setPreviewDisplay(getHolder());
                setCameraParameters(cameraInstance);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else{
            lg.e("setCamera:Camera is null");
        }
    }


    /**
     * 控制预览开关流程
     * @param openPreview
     */
    public void switchPreview(boolean openPreview){
        // After surfaceDestroyed the camera is null, so both directions only log.
        if (cameraInstance != null){
            if (openPreview){
                cameraInstance.startPreview();
            }else{
                cameraInstance.stopPreview();
            }
        }else{
            lg.e("未获得相机资源，不需要关闭预览");
        }
    }



    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        lg.e("surfaceRedrawNeeded");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        lg.e("surfaceCreated,set hasSurfaceViewAlive to true");
        hasSurfaceViewAlive = true;
    }

    /**
     * Runs after surfaceCreated and again on every size or format change, and re-applies the
     * parameters each time before starting the preview.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        lg.e("surfaceChanged");
        if (cameraInstance != null){
            try {
                    cameraInstance.setPreviewDisplay(holder);
                    setCameraParameters(cameraInstance);
                    cameraInstance.startPreview();
            } catch (IOException e) {
                    e.printStackTrace();
            }
        }
    }

    /**
     * The camera is released here, so whoever supplied it must not use or release it again
     * afterwards.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        lg.e("surfaceDestroyed,set hasSurfaceViewAlive to false ");
        hasSurfaceViewAlive = false;
        CameraParameterUtils.releaseCamera(cameraInstance);
        cameraInstance = null;
    }



    public CameraFramePreviewSurfaceView(Context context) {
        this(context,null);
    }
    public CameraFramePreviewSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraFramePreviewSurfaceView(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lg.e("设置相机参数");

        SurfaceHolder surfaceHolder = getHolder();
        // Sets a transparent format and, below API 11, the hardware surface type that older
        // platforms need for camera preview.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        if (Build.VERSION.SDK_INT < 11) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
        }
        surfaceHolder.addCallback(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lg.e("onMeasure,set hasMeasure to true");
        hasMeasure = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 仅在恰当的时候设置SurfaceView之前的参数逻辑
     */
    private void setCameraParameters(Camera _camera){
        // Does nothing until both flags are set, and surfaceChanged calls it again once they are.
        // Sizes are picked from the screen dimensions inside CameraParameterUtils, then rotation
        // is set before the single setParameters call.
        if (hasMeasure && hasSurfaceViewAlive){
            lg.e("setCameraParameters");
            Camera.Size bestPreviewSize = CameraParameterUtils.getBestPreviewSize(_camera, mCameraParameters, getMeasuredWidth(), getMeasuredHeight());
            mCameraParameters.setPreviewSize(bestPreviewSize.width,bestPreviewSize.height);

            Camera.Size bestPictureSize = CameraParameterUtils.getBestPictureSize(_camera, mCameraParameters, getMeasuredWidth(), getMeasuredHeight());
            mCameraParameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

            try {
                CameraParameterUtils.setDispaly(mCameraParameters, _camera);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            _camera.setParameters(mCameraParameters);//再整体设置Camera属性
        }
    }

}
