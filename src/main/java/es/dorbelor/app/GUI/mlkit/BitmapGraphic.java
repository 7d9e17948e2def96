/*
 * Draws a fixed bitmap onto the overlay canvas, placed and scaled by the transformation matrix
 * that the inherited Graphic supplies.
 */
package es.dorbelor.app.GUI.mlkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapGraphic extends GraphicOverlay.Graphic {
    public final Bitmap bitmap;

    public BitmapGraphic(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, getTransformationMatrix(), null);
    }
}
