/*
 * Owns one Camera for a recorder. The screen hands over its SurfaceHolder, and prepare records
 * that a preview is wanted; the camera opens at once if the surface is valid, or later in
 * surfaceCreated. startPreview opens the chosen camera with a 90-degree display and continuous
 * video focus where supported and sets mPrepared, while stopPreview releases it and clears
 * mPrepared. Switching cameras restarts the preview with the other facing, and a destroyed surface
 * or release stops recording before the camera is freed. Subclasses implement startRecord and
 * stopRecord against the open camera.
 */
package com.velreto.genwolian.cn.plugin.helper;

import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.velreto.genwolian.cn.SysApplication;

import java.io.File;
import java.io.IOException;

/**
 * The camera and its preview on the screen's surface. prepare() asks for the preview; it starts
 * as soon as the surface exists. Subclasses record from the previewing camera.
 */
public abstract class MediaRecorderBase implements SurfaceHolder.Callback {

    /**
     * True while the preview is ready to record from; cleared after a recording stops, so the next
     * recording restarts the preview first.
     */
    protected static boolean mPrepared;

    /**
     * Null whenever no preview is running; startPreview returns early while it is set, so the
     * camera is opened at most once.
     */
    protected Camera camera;
    protected SurfaceHolder mSurfaceHolder;
    protected int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Device rotation in degrees, as the screen reports it (setOrientation).
     */
    protected int mOrientation;
    /**
     * Set by prepare and cleared by release, so a surface created later starts the preview only if
     * one was asked for.
     */
    private boolean mPreviewWanted;

    /**
     * The folder recordings and thumbnails are written to, with a trailing separator.
     */
    public static String getOutputPath() {
        return SysApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator;
    }

    public static boolean isSupportFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // A device with no cameras runs the loop zero times and gives false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public static void setPrepared(boolean prepared) {
        mPrepared = prepared;
    }

    public void setCameraModel(int cameraId) {
        this.mCameraId = cameraId;
    }

    public boolean isFrontCamera() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        holder.addCallback(this);
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public void prepare() {
        mPreviewWanted = true;
        Surface surface = mSurfaceHolder.getSurface();
        if (surface != null && surface.isValid()) {
            startPreview();
        }
    }

    public void switchCamera() {
        // When no camera is open only the id changes, and the next preview uses it.
        mCameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (camera != null) {
            stopPreview();
            startPreview();
        }
    }

    public void toggleFlashMode() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // TORCH goes to OFF, and any other mode goes to TORCH.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())
                    ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    public void release() {
        // Recording is stopped before the camera is released, because the recorder uses that
        // camera.
        stopRecord();
        stopPreview();
        mPreviewWanted = false;
        mSurfaceHolder.removeCallback(this);
    }

    public abstract void startRecord();

    public abstract void stopRecord();

    /**
     * How far the recording is turned for playback: the sensor's mounting angle combined with the
     * device rotation (mirrored for the front camera).
     */
    protected int getOrientationHint() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (isFrontCamera()) {
            // E.g. with a sensor at 270 and the device at 90, the front camera gives (270 - 90 +
            // 360) % 360 = 180 and the back camera gives (90 + 90) % 360 = 180; adding 360 keeps
            // the front result non-negative.
            return (info.orientation - mOrientation % 360 + 360) % 360;
        }
        return (info.orientation + mOrientation) % 360;
    }

    protected void startPreview() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(mCameraId);
            // The preview is always turned 90 degrees, whatever the sensor's mounting angle.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(mSurfaceHolder);
            camera.startPreview();
            mPrepared = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPreview();
        }
    }

    protected void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        mPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // A surface that appears before prepare is called does not open the camera.
        if (mPreviewWanted) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is gone, so recording and preview end here; mPreviewWanted stays set, so a
        // new surface restarts the preview.
        stopRecord();
        stopPreview();
    }
}
