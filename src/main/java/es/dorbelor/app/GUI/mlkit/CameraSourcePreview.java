/*
 * Shows a camera preview in a child SurfaceView and starts the camera only when a source has been
 * set and the surface exists, whichever comes last. Setting a source marks a start as pending, the
 * surface callback marks the surface ready, and both paths call startIfReady, which clears the
 * pending flag after starting. On start the overlay gets the preview size, ordered for the
 * orientation, and the camera facing. onLayout stretches the surface to cover the view at the
 * preview's aspect ratio.
 */
package es.dorbelor.app.GUI.mlkit;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.tasks.CameraSource;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
    public final Context context;
    public final SurfaceView surfaceView;
    public boolean startPending;
    public boolean surfaceReady;

    public CameraSource cameraSource;
    public GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startPending = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new CameraSourcePreview.SurfaceCallback());
        addView(surfaceView);
    }

    public final boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        Log.d("MIDemoApp:Preview", "isPortraitMode returning false by default");
        return false;
    }

    public final void setCameraSource(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;

        if (this.cameraSource != null) {
            startPending = true;
            startIfReady();
        }
    }

    /**
     * The overlay is stored first so that a start happening at once inside setCameraSource can
     * already configure it.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.overlay = overlay;
        setCameraSource(cameraSource);
    }

    public final void startIfReady() throws IOException, SecurityException {
        if (startPending && surfaceReady) {
            cameraSource.start();
            // Requests a new layout so onLayout sizes the surface from the started source's
            // preview size.
            requestLayout();

            if (overlay != null) {
                Size size = cameraSource.getPreviewSize();
                // In portrait the overlay gets the short side first, e.g. a 640x480 preview gives
                // 480, 640. Otherwise the overlay gets the long side first.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                boolean isFrontFacing = cameraSource.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (isPortraitMode()) {
                    overlay.setCameraInfo(min, max, isFrontFacing);
                } else {
                    overlay.setCameraInfo(max, min, isFrontFacing);
                }
                overlay.clear();
            }
            // Cleared only after a successful start, so if start throws, the flag stays set and a
            // later surfaceCreated tries again.
            startPending = false;
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = 320;
        int height = 240;
        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        // Swap width and height sizes when not in portrait mode
        if (!isPortraitMode()) {
            int tmp = width;
            //noinspection SuspiciousNameCombination
            width = height;
            height = tmp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        // Ratio of height to width after the swap; e.g. a 640x480 preview in landscape gives width
        // 480, height 640 and a ratio of 1.333.
        float aspectRatio = (float) height / width;

        // E.g. a 1000x1000 view has ratio 1.0, so height is matched and offset is (int)333.33 / 2
        // = 166, spanning -166 to 1166.
        if (aspectRatio > (float) layoutWidth / layoutHeight) {
            // Height is matched, the surface overflows horizontally
            int offset = (int) (aspectRatio * layoutHeight - layoutWidth) / 2;
            surfaceView.layout(-offset, 0, layoutWidth + offset, layoutHeight);
        } else {
            // Width is matched, the surface overflows vertically
            int offset = (int) (layoutWidth / aspectRatio - layoutHeight) / 2;
            surfaceView.layout(0, -offset, layoutWidth, layoutHeight + offset);
        }

    }

    /**
     * Surface creation sets the ready flag and retries a pending start; destruction only clears
     * the flag and does not stop the camera.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            try {
                startIfReady();
            } catch (IOException e) {
                // The callback cannot rethrow an IOException, so it is logged; a SecurityException
                // from startIfReady is not caught here.
                Log.e("MIDemoApp:Preview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            surfaceReady = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder surface, int format, int width, int height) {
        }
    }
}
