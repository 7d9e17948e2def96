/*
 * Selfie capture screen built on FragmentTakePhoto. It always uses SELFIE mode and one fixed
 * temporary file name, and it opens a front-facing camera when there are several cameras.
 * getPhotoType reports 1 when the device declares a front camera and 0 otherwise, also when the
 * fragment is not attached.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.staymyway.app.R;

public class FragmentSelfie extends FragmentTakePhoto {

    public static final String TAG = "FragmentSelfie";

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.checkin_selfie_layout, null);
    }

    @Override
    public int getPhotoType() {
        return hasFrontCamera() ? 1 : 0;
    }

    @Override
    public String getTempFileName() {
        return "IMG_TEMP_SELFIE.jpg";
    }

    @Override
    public void setPhotoType() {
        captureMode = CaptureMode.SELFIE;
    }

    @Override
    public Camera openCamera() {
        // Photo taps are allowed and the waiting animation is stopped before the camera opens; the
        // opened camera may be null.
        ivPhoto.setClickable(true);
        animationCamera.cancelAnimation();
        animationCamera.setVisibility(View.INVISIBLE);
        return openFrontCamera();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public final boolean hasFrontCamera() {
        Context context = getContext();
        // Without a context, the result is false, so getPhotoType returns 0.
        return context != null &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public final Camera openFrontCamera() {
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // With one camera or none, the default camera opens whatever its facing. With several,
        // each front-facing one is tried in turn and the first to open is returned; if none opens,
        // the result is null.
        if (cameraCount > 1) {
            for (int i = 0; i < cameraCount && cam == null; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        // Camera.open throws a RuntimeException when the camera is in use or
                        // unavailable; the error is logged and the loop goes on to the next
                        // camera.
                        cam = Camera.open(i);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
                    }
                }
            }
        }
        else {
            cam = Camera.open();
        }
        return cam;
    }
}
