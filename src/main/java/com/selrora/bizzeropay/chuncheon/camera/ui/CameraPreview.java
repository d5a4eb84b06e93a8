/*
 * A SurfaceView that may own a CameraManager and passes preview start, stop and state queries on
 * to it. Only the constructor that takes an IndexCounter creates the manager. The other three
 * leave it null, so every preview call does nothing and isPreviewing reports false until
 * initCameraManager receives non-null settings.
 */
package com.selrora.bizzeropay.chuncheon.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.CameraManager;
import unnamed.IndexCounter;

/**
 * 일반적인 카메라 프리뷰 커스텀 카메라 프리뷰 클래스
 */
public class CameraPreview extends SurfaceView {
    public Context context;
    public CameraManager cameraManager;
    public CameraPreview(Context context) {
        super(context);
        this.context = context;
        initCameraManager(null);
    }

    public CameraPreview(Context context, IndexCounter cameraSettings) {
        super(context);
        this.context = context;
        initCameraManager(cameraSettings);
    }

    public CameraPreview(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCameraManager(null);
    }

    public CameraPreview(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initCameraManager(null);
    }

    /**
     * Null settings leave any existing manager untouched. Non-null settings replace it with a new
     * one built on the stored context, so context must be assigned first, as every constructor
     * does.
     */
    public void initCameraManager(IndexCounter cameraSettings){
        if(cameraSettings!=null)
            cameraManager = new CameraManager(context, cameraSettings);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * True only while a manager exists and reports that its camera is not released.
     */
    public boolean isPreviewing(){
        if(cameraManager==null)
            return false;
        else
            return !cameraManager.isCameraReleased();
    }

    public void startPreview(SurfaceHolder holder){
        if(cameraManager!=null){
            cameraManager.openCamera(holder);
        }
    }

    public void stopPreview(){
        if(cameraManager!=null){
            cameraManager.releaseCamera();
        }
    }
}
