/*
 * Drives one android.hardware.Camera for a SurfaceView. The surface callbacks open the camera when
 * the surface exists and release it when the surface goes away, so the preview follows the
 * surface's life. takePhoto captures a JPEG, writes it into the cache folder and hands its path to
 * the callback. photoTaken blocks a second capture until restartPreview or a reopened camera
 * clears it.
 */
package com.b5m.core.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs the camera preview in a SurfaceView and takes JPEG photos into the app's cache folder.
 * getCameraInfo() switches between the back and the front camera.
 */
public class CameraView implements SurfaceHolder.Callback {

    public interface CameraCallBack {
        void onPhotoTaken(String path);
    }

    private static final String TAG = "CameraView";

    private final Context context;
    private final SurfaceView surfaceView;
    private Camera camera;
    /**
     * Used as the index passed to Camera.open; it starts with the value of CAMERA_FACING_BACK.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set from the moment a capture starts until the preview is restarted or the camera is
     * reopened; takePhoto ignores calls while it is set.
     */
    private boolean photoTaken;
    private CameraCallBack cameraCallBack;

    public CameraView(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(this);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        surfaceView.setKeepScreenOn(keepScreenOn);
    }

    public void setCameraCallBack(CameraCallBack callBack) {
        this.cameraCallBack = callBack;
    }

    public boolean isPhotoTaken() {
        return photoTaken;
    }

    /**
     * Switches to the other camera, when the device has one, and restarts the preview.
     */
    public void getCameraInfo() {
        int count = Camera.getNumberOfCameras();
        // With fewer than two cameras there is nothing to switch to, and the open camera is left
        // as it is.
        if (count < 2) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Picks the lowest index other than the current one, so with cameras 0 and 1 the id
        // alternates: 0 becomes 1, and 1 becomes 0.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (i != cameraId) {
                cameraId = i;
                break;
            }
        }
        // The open camera has to be released, which also stops its preview, before another can be
        // opened.
        release();
        openCamera(surfaceView.getHolder());
    }

    public void takePhoto() {
        if (camera == null || photoTaken) {
            return;
        }
        photoTaken = true;
        // Only the JPEG callback is given, so data arrives as JPEG bytes. After a successful save
        // the preview stays stopped and photoTaken stays true until the caller calls
        // restartPreview.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                photoTaken = true;
                // Naming the file after the current time in milliseconds gives each photo its own
                // file in the cache folder.
                File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    out.write(data);
                } catch (IOException e) {
                    Log.e(TAG, "saving the photo failed", e);
                    // A failed write clears photoTaken and resumes the preview so the user can try
                    // again; the callback is not called.
                    restartPreview();
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // The callback is optional; without one the photo is still saved.
                if (cameraCallBack != null) {
                    cameraCallBack.onPhotoTaken(file.getAbsolutePath());
                }
            }
        });
    }

    public void restartPreview() {
        photoTaken = false;
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open(cameraId);
            // Rotates the preview by 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            photoTaken = false;
        } catch (Exception e) {
            Log.e(TAG, "opening the camera failed", e);
            release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    /**
     * Size changes do not restart the preview.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera once its surface is gone.
        release();
    }
}
