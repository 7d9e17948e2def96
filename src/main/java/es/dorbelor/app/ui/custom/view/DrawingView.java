/*
 * Collects finger strokes into one Path and draws it with one round-capped black Paint.
 * onTouchEvent extends the path and invalidates, onDraw paints it, clear empties it, and saveImage
 * renders the same path onto a white bitmap written to a file.
 */
package es.dorbelor.app.ui.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A surface the guest signs on with a finger; the drawing can be cleared and saved to a file.
 */
public class DrawingView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Default width is 3 px. setPenSize changes the width of strokes already drawn too,
        // because the whole path shares this paint.
        paint.setStrokeWidth(3f);
    }

    public void setPenSize(float size) {
        paint.setStrokeWidth(size);
        invalidate();
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new sub-path, so separate strokes are not joined by a
                // line.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                // Other actions, such as cancel or a second finger, are not consumed and leave the
                // path unchanged.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Writes the drawing on a white background to dir/name + the format's extension.
     */
    public boolean saveImage(String dir, String name, Bitmap.CompressFormat format, int quality) {
        // createBitmap rejects a zero size, so a view not yet laid out saves a 1x1 white image
        // instead of failing.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bitmap starts transparent. The white fill gives a white background even in
        // formats without alpha, such as JPEG.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        // PNG gets .png; every other format, WEBP included, gets .jpg.
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(dir, name + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns compress's own result. A missing dir makes the stream throw, which gives
            // false.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
