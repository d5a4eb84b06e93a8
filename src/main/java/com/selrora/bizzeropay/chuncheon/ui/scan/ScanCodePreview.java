/*
 * Camera preview that feeds frames to a QR-only barcode detector through a CameraSource.
 * setBarcodeProcessor should be called before startCamera, because the detector it builds is
 * handed to the CameraSource builder. setCameraConfig is optional; when set, it chooses the front
 * or back camera and the autofocus setting. stopCamera halts the source but keeps it for a later
 * start, while releaseCamera frees it and clears the field.
 */
package com.selrora.bizzeropay.chuncheon.ui.scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.selrora.bizzeropay.chuncheon.camera.ui.CameraPreview;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.brilalin.sws.log.DevLog;

import java.io.IOException;

import unnamed.DialogUtil;
import unnamed.IndexCounter;
import unnamed.StringDescrambler;

/**
 * 스캔 프리뷰
 */
public class ScanCodePreview extends CameraPreview {
    /** 로그 */
    private final String logTag = getClass().getSimpleName();

    private BarcodeDetector barcodeDetector;

    private CameraSource cameraSource;

    /**
     * When null, startCamera uses the back camera with autofocus on.
     */
    private IndexCounter cameraConfig;

    public void startCamera(SurfaceHolder surfaceHolder) {
        DevLog.iLog(logTag, IndexCounter.decode(""));

        try {
            DevLog.devLog(logTag, StringDescrambler.decode("") + getWidth()
                    + IndexCounter.decode("") + getHeight());

            // Both branches request 30 fps; only the facing and autofocus settings depend on the
            // config.
            if ( null == cameraConfig ) {
                cameraSource = new CameraSource.Builder
                        (context, barcodeDetector)
                        .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                        .setRequestedFps(30.0f)
                        .setRequestedPreviewSize(getWidth(), getWidth())
                        .setAutoFocusEnabled(true)
                        .build();
            } else {

                cameraSource = new CameraSource.Builder
                        (context, barcodeDetector)
                        .setFacing((cameraConfig.isBackCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT))
                        .setRequestedFps(30.0f)
                        .setRequestedPreviewSize(getWidth(), getWidth())
                        .setAutoFocusEnabled(cameraConfig.isAutoFocusEnabled())
                        .build();
            }

            // An IOException shows an error dialog; a SecurityException only reaches
            // printStackTraceIfDebug, with no dialog.
            cameraSource.start(surfaceHolder);
        } catch ( IOException exception ) {
            DialogUtil.showErrorDialogForClass(context, exception, getClass(), null);
        } catch ( SecurityException exception ) {
            DialogUtil.printStackTraceIfDebug(exception);
        }
    }

    public void releaseCamera() {
        DevLog.eLog(logTag, StringDescrambler.decode("") + (cameraSource == null));
        if ( cameraSource != null ) {
            // Clearing the field makes repeat calls no-ops and forces startCamera to build a new
            // source.
            cameraSource.release();
            cameraSource = null;
        }
    }

    public void stopCamera() {
        DevLog.eLog(logTag, StringDescrambler.decode("") + (cameraSource == null));
        if ( cameraSource != null ) {
            // The field stays set after stop, so releaseCamera is still needed to free the camera.
            cameraSource.stop();
        }
    }

    public ScanCodePreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScanCodePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanCodePreview(Context context) {
        super(context);
    }

    /**
     * 바코드 처리 루틴 설정
     */
    public void setBarcodeProcessor(Detector.Processor<Barcode> barcodeProcessor) {
        // A new detector is built on each call, limited to QR codes.
        barcodeDetector = new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // Detections from this detector are delivered to the given processor.
        barcodeDetector.setProcessor(barcodeProcessor);
    }

    public void setCameraConfig(IndexCounter config) {
        cameraConfig = config;
    }

}
