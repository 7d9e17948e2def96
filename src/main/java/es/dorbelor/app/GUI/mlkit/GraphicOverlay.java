/*
 * View that paints added Graphic objects over a camera preview and then a stroked frame in the
 * indicator colour. setCameraInfo stores the source image size and whether it is mirrored; each
 * onDraw rebuilds one shared matrix from that size and the current view size, and graphics read it
 * through getTransformationMatrix to map image coordinates into the view. Every change requests a
 * redraw with postInvalidate.
 */
package es.dorbelor.app.GUI.mlkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its graphics over the camera preview, scaled from the preview size to the view, mirrored
 * for the front camera, inside a frame in the indicator colour.
 */
public class GraphicOverlay extends View {
    /**
     * Drawn in insertion order, so later graphics paint over earlier ones.
     */
    private final List<Graphic> graphics = new ArrayList<>();
    private final Paint indicator = new Paint();
    private final Matrix transformationMatrix = new Matrix();
    private int imageWidth;
    private int imageHeight;
    private boolean isImageFlipped;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the view's edge, so only about half of its 12 pixels falls
        // inside the canvas.
        indicator.setStrokeWidth(12f);
        indicator.setColor(0xFFFFFFFF);
    }

    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public Matrix getTransformationMatrix() {
            // All graphics share the overlay's single matrix, which holds current values only once
            // onDraw has rebuilt it.
            return overlay.transformationMatrix;
        }
    }

    public void clear() {
        graphics.clear();
        postInvalidate();
    }

    public void add(Graphic graphic) {
        graphics.add(graphic);
        postInvalidate();
    }

    public void setCameraInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.isImageFlipped = isFlipped;
        postInvalidate();
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        transformationMatrix.reset();
        // Before setCameraInfo the matrix stays the identity, so graphics draw in raw image
        // coordinates.
        if (imageWidth > 0 && imageHeight > 0) {
            // The larger ratio makes the image cover the whole view, anchored at the top left.
            // Example: a 1080×1920 view over a 480×640 image gives ratios 2.25 and 3.0; scale 3.0
            // makes the image 1440 wide, so 360 pixels fall past the right edge.
            float scale = Math.max((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
            // A negative x scale mirrors the image, and the translation by the view width brings
            // it back into view: image x 0 lands at the view's right edge.
            transformationMatrix.setScale(isImageFlipped ? -scale : scale, scale);
            transformationMatrix.postTranslate(isImageFlipped ? getWidth() : 0, 0);
        }
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
        // Drawn after the graphics so the frame stays on top of them.
        canvas.drawRect(0, 0, getWidth(), getHeight(), indicator);
    }
}
