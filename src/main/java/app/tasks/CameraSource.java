/*
 * Drives the front camera through the android.hardware.Camera API and forwards the camera's face
 * reports, with the overlay, to a SmileDetector. start opens the camera, records the preview size,
 * and begins the preview and face detection. stop releases the camera, and release also drops the
 * processor. Whether camera is null is the only open or closed state, so repeating start or stop
 * does nothing.
 */
package app.tasks;

import android.app.Activity;
import android.hardware.Camera;

import com.google.android.gms.common.images.Size;

import es.dorbelor.app.GUI.mlkit.GraphicOverlay;
import es.dorbelor.app.GUI.mlkit.SmileDetector;

/**
 * Stand-in for the ML Kit sample's camera source (ML Kit is not served): drives the front camera
 * through android.hardware.Camera and hands the camera's face reports to the processor.
 */
public class CameraSource {
    private final GraphicOverlay overlay;
    private SmileDetector processor;
    private Camera camera;
    private Size previewSize;

    public CameraSource(Activity activity, GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    public void setProcessor(SmileDetector processor) {
        this.processor = processor;
    }

    public void start() {
        if (camera != null) {
            return;
        }
        camera = Camera.open(getCameraFacing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = size == null ? null : new Size(size.width, size.height);
        // The listener reads processor on each report. A processor set after start, or cleared by
        // release, therefore takes effect without a restart.
        camera.setFaceDetectionListener((faces, c) -> {
            if (processor != null) {
                processor.onFaces(faces, overlay);
            }
        });
        camera.startPreview();
        camera.startFaceDetection();
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        processor = null;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
