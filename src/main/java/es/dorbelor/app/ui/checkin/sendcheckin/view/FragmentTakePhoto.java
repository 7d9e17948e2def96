/*
 * Runs a check-in camera screen on the android.hardware.Camera API. onResume opens the camera
 * through the subclass's openCamera and starts a portrait preview on the SurfaceView; onPause or
 * surfaceDestroyed releases it. The shutter calls onTakePhoto, which turns the JPEG frame (and for
 * photo type 1 also mirrors it), writes it to a cache file and offers repeat and accept. Repeat,
 * from a click or a RepeatPhotoEventBus event, restarts the preview. Accept either keeps the front
 * and asks for the back of a double-sided document, or hands the file or files to photoListener.
 * Subclasses supply the layout, camera, temp file name and photo type.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.app.eventbus.RepeatPhotoEventBus;
import identification.PhotoListener;

/**
 * A check-in camera screen: live preview, shutter, then repeat or accept. A double-sided document
 * takes two photos (front, then back) before they are handed on; other captures hand on one.
 */
public abstract class FragmentTakePhoto extends FragmentChild implements SurfaceHolder.Callback {

    public static final String TAG = "FragmentTakePhoto";

    public View ivPhoto;
    public LottieAnimationView animationCamera;
    public SurfaceView mSurfaceView;
    public ImageView ivRepeat;
    public ImageView ivValidPhoto;

    public CaptureMode captureMode = CaptureMode.DEFAULT;
    /** 0 while taking the front (or only) photo, 1 for the back. */
    public int photoIndex = 0;
    /**
     * When true, onValidPhoto waits for two accepted photos and reports them together through
     * onPhotosTaken, so it must be set with setDoubleSided before the first accept.
     */
    public boolean doubleSided = false;
    /**
     * The open camera, or null. startPreview opens it lazily and releaseCamera nulls it, so null
     * means no preview is running.
     */
    public Camera camera;
    public File frontFile;
    /**
     * File of the latest capture. It is null when saveBitmap failed, and then accept does nothing.
     */
    public File lastFile;
    public PhotoListener photoListener;

    public abstract View createContentView(LayoutInflater inflater);

    /** 1 for the front camera (the photo is mirrored), 0 for the back one. */
    public abstract int getPhotoType();

    public abstract String getTempFileName();

    public abstract void setPhotoType();

    public abstract Camera openCamera();

    public void setPhotoListener(PhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    public void setDoubleSided(boolean doubleSided) {
        this.doubleSided = doubleSided;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPhotoType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only while resumed, so repeat events sent while paused never reach onEvent.
        EventBus.getDefault().register(this);
        onPhotoVisible();
        mSurfaceView.getHolder().addCallback(this);
        // A surface that already exists gets no new surfaceCreated once the callback is added, so
        // here the preview is started directly.
        if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
            startPreview(mSurfaceView.getHolder());
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        mSurfaceView.getHolder().removeCallback(this);
        // A later surfaceDestroyed also calls releaseCamera, which then finds camera null and does
        // nothing.
        releaseCamera();
        super.onPause();
    }

    public void onEvent(RepeatPhotoEventBus event) {
        onRepeatPhoto();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    public final void startPreview(SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = openCamera();
            }
            if (camera != null) {
                // Turns the sensor's landscape preview upright on a portrait screen. This affects
                // only the preview, which is why onTakePhoto rotates the saved bitmap itself.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Camera preview failed: " + e.getMessage());
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Shutter pressed: captures, turns and crops the frame, and keeps it in the temp file. */
    public void onTakePhoto() {
        if (camera == null) return;
        // Blocks further shutter taps until onRepeatPhoto makes the view clickable again, so a
        // second takePicture cannot start during a capture.
        ivPhoto.setClickable(false);
        // The JPEG callback runs after capture, and by then the camera has stopped its preview,
        // which is why onRepeatPhoto calls startPreview.
        camera.takePicture(null, null, (data, cam) -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            // Type 1 turns the frame 270 degrees and then flips it left to right, matching the
            // mirrored photo its doc describes. Every other type turns 90 degrees, the same as the
            // preview.
            matrix.postRotate(getPhotoType() == 1 ? 270 : 90);
            if (getPhotoType() == 1) {
                matrix.postScale(-1, 1);
            }
            lastFile = saveBitmap(processFrame(bitmap, matrix));
            hidePreview();
        });
    }

    /**
     * Applies the matrix to the whole frame, and a subclass may override it to change what is
     * kept. Example: a 1920x1080 frame turned 90 degrees comes out 1080x1920.
     */
    public Bitmap processFrame(Bitmap bitmap, Matrix matrix) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    public final File saveBitmap(Bitmap bitmap) {
        // The name comes from getTempFileName, so reusing a name overwrites the earlier file in
        // the cache dir.
        File file = new File(requireContext().getCacheDir(), getTempFileName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "Photo not saved: " + e.getMessage());
            return null;
        }
        return file;
    }

    /** The live preview is shown: shutter on, repeat and accept hidden. */
    public void onPhotoVisible() {
        if (ivRepeat != null) ivRepeat.setVisibility(View.INVISIBLE);
        if (ivValidPhoto != null) ivValidPhoto.setVisibility(View.INVISIBLE);
    }

    /** A photo was taken: repeat and accept are offered. */
    public void hidePreview() {
        if (ivRepeat != null) ivRepeat.setVisibility(View.VISIBLE);
        if (ivValidPhoto != null) ivValidPhoto.setVisibility(View.VISIBLE);
    }

    public void onRepeatPhoto() {
        onPhotoVisible();
        ivPhoto.setClickable(true);
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** Accept pressed: the front of a two-sided document waits for the back; otherwise hand on. */
    public void onValidPhoto() {
        // Nothing captured yet, or the save failed.
        if (lastFile == null) return;
        // Double-sided example: the first accept (photoIndex 0) stores the front and restarts
        // capture. The second accept (photoIndex 1) reports frontFile and lastFile together.
        if (doubleSided && photoIndex == 0) {
            frontFile = lastFile;
            onNextPhoto();
            return;
        }
        if (photoListener != null) {
            if (doubleSided) {
                photoListener.onPhotosTaken(frontFile, lastFile);
            } else {
                photoListener.onPhotoTaken(lastFile);
            }
        }
    }

    /**
     * Switches to the back side: photoIndex goes from 0 to 1, then the same repeat path restores
     * the shutter and the preview.
     */
    public void onNextPhoto() {
        photoIndex++;
        onRepeatPhoto();
    }

    public void showFrontHint(boolean mirror) {
    }
}
