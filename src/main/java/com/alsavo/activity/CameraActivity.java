/*
 * Takes a photo with a CameraView drawn on a SurfaceView and returns the photo's file as the
 * activity result. The view reports each capture through onPhotoTaken, which stores the path and
 * shows the OK button. OK wraps that path in a file Uri and finishes with RESULT_OK. Cancel first
 * discards a taken photo by restarting the preview, and it finishes with RESULT_CANCELED only when
 * no photo is pending. The camera view is released in onDestroy.
 */
package com.alsavo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.views.CameraView;
import com.alsavo.R;

import java.io.File;

public class CameraActivity extends Activity implements View.OnClickListener,CameraView.CameraCallBack {

    private CameraView cameraView;

    private ImageView changeCameraButton;

    private ImageView takePhotoButton;

    private Button cancelButton;

    private Button okButton;

    /**
     * Holds the path of the latest capture; onPhotoTaken sets it and the OK click reads it.
     */
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        cameraView = new CameraView(this,(SurfaceView)findViewById(R.id.surfaceView));
        // Keeps the screen from turning off while the camera view is in use.
        cameraView.setKeepScreenOn(true);
        cameraView.setCameraCallBack(this);
        changeCameraButton = (ImageView)findViewById(R.id.camera_change_iv);
        takePhotoButton = (ImageView)findViewById(R.id.camerea_takephoto);
        cancelButton = (Button)findViewById(R.id.camera_cancle);
        okButton = (Button)findViewById(R.id.camera_ok);
        okButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        changeCameraButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees what the camera view holds once the activity is going away.
        cameraView.release();
    }

    @Override
    public void onPhotoTaken(String path) {
        okButton.setVisibility(View.VISIBLE);
        imagePath = path;
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera_change_iv:
                cameraView.getCameraInfo();
                break;
            case R.id.camera_cancle:
                if(cameraView.isPhotoTaken()){
                    cameraView.restartPreview();
                    // Hiding OK again means a retake must finish before a path can be returned;
                    // until then imagePath still holds the previous capture.
                    okButton.setVisibility(View.INVISIBLE);
                }else{
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case R.id.camerea_takephoto:
                cameraView.takePhoto();
                break;
            case R.id.camera_ok:
                Intent intent = new Intent();
                // Uri.fromFile gives a file-scheme Uri for the stored path, and the caller reads
                // it with getData on the result intent.
                Uri uri = Uri.fromFile(new File(imagePath));
                intent.setData(uri);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
