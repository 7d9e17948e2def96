/*
 * Camera screen for photographing an identity document, built on FragmentTakePhoto. orientation
 * must be set through setOrientation before the view is created. Values 0 to 2 select DNI mode
 * with two sides and a front hint, and 3 selects passport mode with one side. Each captured frame
 * is rotated by the given matrix and cropped to the area that the cameraMarco frame covers on the
 * surface view. photoIndex names the temporary file, and onNextPhoto advances it to switch to the
 * back side.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import java.io.ByteArrayOutputStream;

public class FragmentPassport extends FragmentTakePhoto {

    @BindView(R.id.camera_marco)
    ImageView cameraMarco;
    @BindView(R.id.bt_orientation_id)
    Button btOrientationId;

    /**
     * It is read in onViewCreated, setPhotoType and showFrontHint, so it must be set before the
     * view is created.
     */
    public int orientation;

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.checkin_passport_layout, null);
    }

    @Override
    public int getPhotoType() {
        // Always 0 for documents, whereas FragmentSelfie reports 1 when a front camera exists.
        return 0;
    }

    @Override
    public String getTempFileName() {
        // For example, photoIndex 0 gives IMG_TEMP_IDENTIFIER_0.jpg, and after onNextPhoto the
        // back side uses IMG_TEMP_IDENTIFIER_1.jpg.
        return "IMG_TEMP_IDENTIFIER_" + photoIndex + ".jpg";
    }

    @Override
    public void setPhotoType() {
        switch (orientation) {
            case 0:
            case 1:
            case 2:
                captureMode = CaptureMode.DNI;
                break;
            case 3:
                captureMode = CaptureMode.PASSPORT;
                break;
            default:
                // Any orientation outside 0 to 3 falls back to DEFAULT.
                captureMode = CaptureMode.DEFAULT;
                break;
        }
    }

    @Override
    public void onPhotoVisible() {
        ivPhoto.setVisibility(View.VISIBLE);
        super.onPhotoVisible();
    }

    @Override
    public void hidePreview() {
        ivPhoto.setVisibility(View.INVISIBLE);
        super.hidePreview();
    }

    @Override
    public Camera openCamera() {
        // Photo taps are allowed only from here on, after onViewCreated disabled them.
        // Camera.open() opens the first back-facing camera, or returns null if there is none.
        ivPhoto.setClickable(true);
        animationCamera.cancelAnimation();
        animationCamera.setVisibility(View.INVISIBLE);
        return Camera.open();
    }

    @Override
    public Bitmap processFrame(Bitmap bitmap, Matrix matrix) {
        // The full bitmap is rotated first, so the crop coordinates match the on-screen
        // orientation. The crop then round-trips through JPEG bytes at quality 100.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        byte[] cropped = cropToMarco(rotatedBitmap, mSurfaceView, cameraMarco);
        return BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
    }

    @Override
    public void onNextPhoto() {
        // The back side gets its own temporary file, and the hint switches to the back side before
        // the capture is reset.
        photoIndex++;
        btOrientationId.setText(getString(R.string.check_in_take_photo_passport_back));
        onRepeatPhoto();
        ivPhoto.setClickable(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivPhoto.setClickable(false);

        switch (orientation) {
            case 0:
            case 1:
            case 2:
                setDoubleSided(true);
                showFrontHint(false);
                break;
            case 3:
                // Orientation 3 takes one side and shows no hint. Values outside 0 to 3 change
                // neither setting.
                setDoubleSided(false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds cameraMarco and btOrientationId to the view that the superclass created.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showFrontHint(boolean mirror) {
        // The mirror argument is not used; a passport shows no side hint.
        if (orientation != 3) {
            btOrientationId.setVisibility(View.VISIBLE);
            btOrientationId.setText(getString(R.string.check_in_take_photo_passport_front));
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Crops the bitmap to the area the frame view covers inside the container
     *
     * @param bitmap    image to crop
     * @param container view the image is shown in
     * @param imageCrop frame view marking the area to keep
     * @return the cropped image as JPEG bytes
     */
    public final byte[] cropToMarco(final Bitmap bitmap, View container, View imageCrop) {
        int containerHeight = container.getHeight();
        int containerWidth = container.getWidth();
        int imageHeight = imageCrop.getHeight();
        int imageWidth = imageCrop.getWidth();
        int startX = imageCrop.getLeft(); // starting point crop
        int startY = imageCrop.getTop();
        int destinationWidth = bitmap.getWidth(); // get original width
        int destinationHeight = bitmap.getHeight();

        // Maps the frame from view pixels to bitmap pixels by ratio. For example, a 1080x1920
        // container, a 2160x3840 bitmap and a frame at 100,400 of size 880x560 give x 200, y 800,
        // width 1760, height 1120. The container must be laid out, or the division by zero throws.
        // The scaled rectangle must fit inside the bitmap, or createBitmap throws.
        int x = destinationWidth * startX / containerWidth;
        int y = destinationHeight * startY / containerHeight;

        int width = imageWidth * destinationWidth / containerWidth;
        int height = imageHeight * destinationHeight / containerHeight;

        Bitmap crop = Bitmap.createBitmap(bitmap, x, y, width, height);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        crop.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        return stream.toByteArray();
    }
}
