/*
 * Captures finger strokes into an off-screen bitmap and draws that bitmap on screen, for example a
 * handwritten signature. Touch events keep a sliding window of three points. Each move draws a
 * quadratic curve between the midpoints of that window through drawSegment and drawCurve, and the
 * curve gets thinner as the smoothed distance between events grows. onLayout must create the
 * bitmap and its canvas before any touch is drawn, and saveImage later writes that same bitmap to
 * a file.
 */
package es.dorbelor.app.ui.custom.view;

import app.drawing.Navigator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.Utilities;

import app.attrs.AttrIds;

public class SignView extends View {

    /**
     * Widest stroke in pixels, reached when the smoothed distance is zero; a signView attribute
     * can replace the default.
     */
    public int maxStrokeWidth = 7;

    /**
     * Weight of the newest distance in the moving average in onTouchEvent: 1 uses only the latest
     * distance, 0 keeps the old average.
     */
    public float smoothing = 0.2f;
    /**
     * Holds every drawn stroke; it is created and grown in onLayout, never shrunk, and getBitmap
     * returns it as is.
     */
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public Paint strokePaint, bitmapPaint;
    /**
     * Sliding window of touch points, newest first: currentPoint, then previousPoint, then
     * earlierPoint.
     */
    public Navigator previousPoint, currentPoint, earlierPoint;
    /**
     * Width at which the last segment ended, so the next segment starts there and the widths join
     * without a jump.
     */
    public float previousWidth;
    /**
     * Last smoothed distance value; despite its name it feeds the moving average, not the width.
     */
    public float smoothedWidth;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, a plain View may skip onDraw.
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);

        //noinspection ResourceType
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.signView);
        if (typedArray != null) {
            // Index 1 of the signView attributes is the maximum width, read as whole pixels; index
            // 0 is the smoothing factor.
            maxStrokeWidth = typedArray.getDimensionPixelSize(1, maxStrokeWidth);
            smoothing = typedArray.getFloat(0, smoothing);
        }
        typedArray.recycle();

        // The paints take maxStrokeWidth, so they are built only after the attributes are read.
        initPaints();
    }

    /**
     * Returns the live bitmap without copying it, so later strokes also appear in what the caller
     * holds.
     */
    public static Bitmap getBitmap(SignView view) {
        return view.bitmap;
    }

    /** Clear the bitmap */
    public void clear() {
        // CLEAR mode makes every pixel transparent whatever colour is given; the bitmap keeps its
        // size.
        bitmapCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        invalidate();
    }


    /**
     * Samples a quadratic Bézier curve from p1 to p3, with p2 as control point, by nesting lerp
     * calls. It draws about a hundred dots at t steps of 0.01, with widths moving linearly from
     * startW to endW. Example: at t = 0.5 with startW 2 and endW 4, the dot is 3 wide and sits at
     * a quarter of p1 plus half of p2 plus a quarter of p3.
     */
    public final void drawCurve(Canvas canvas, Navigator p1, Navigator p2, Navigator p3, Paint paint, float startW, float endW) {
        float wd = endW - startW;
        for (float i = 0; i < 1; i += 0.01) {
            float x1 = lerp(p1.x, p2.x, i);
            float y1 = lerp(p1.y, p2.y, i);
            float x2 = lerp(p2.x, p3.x, i);
            float y2 = lerp(p2.y, p3.y, i);
            float x = lerp(x1, x2, i);
            float y = lerp(y1, y2, i);
            float w = startW + (i * wd);
            paint.setStrokeWidth(w);
            canvas.drawPoint(x, y, paint);
        }
    }

    /**
     * Linear interpolation: t = 0 gives a, and t = 1 gives b.
     */
    public final float lerp(float a, float b, float t) {
        return a + ((b - a) * t);
    }

    // Draws a curve through two points
    public final void drawSegment(Canvas canvas, Paint paint, float startW,
                             float endW) {

        // Draws from midpoint to midpoint through endpoint
        Navigator mid1 = midPoint(previousPoint, earlierPoint);
        // Each curve runs from the middle of the older segment to the middle of the newest one,
        // with previousPoint as control, so consecutive curves share end points. On the first move
        // after ACTION_DOWN, earlierPoint equals previousPoint, so mid1 is the down point itself.
        Navigator mid2 = midPoint(currentPoint, previousPoint);

        drawCurve(canvas, mid1, previousPoint, mid2, paint, startW, endW);
    }

    public final float computeStrokeWidth(float speed) {
        // Faster movement gives a thinner line, floored at zero. Example: maxStrokeWidth 7 and a
        // smoothed value of 3 give 4; any value of 7 or more gives 0.
        return Math.max(0f, maxStrokeWidth - speed);
    }

    /**
     * strokePaint draws dots into the bitmap, and drawCurve resets its width for each dot;
     * bitmapPaint only copies the bitmap to the screen in onDraw.
     */
    public void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(maxStrokeWidth);
        strokePaint.setColor(Color.BLACK);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.STROKE);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint.setStrokeWidth(maxStrokeWidth);
        bitmapPaint.setColor(Color.BLACK);
    }

    public final Navigator midPoint(Navigator p1, Navigator p2) {
        // Averages both the position and the time of the two points.
        return new Navigator((p1.x + p2.x) / 2.0f, (p1.y + p2.y) / 2.0f, (p1.time + p2.time) / 2);
    }

    public interface SaveCallback {
        /**
         * Callback that is executed when an image is saved
         * @param success {@code true} image is successfully saved
         *                else {@code false}
         */
        void onResult(boolean success);
    }

    /**
     * Save image to storage. You can specify format of your image.
     * @param directoryPath path of directory where you want your image
     * @param fileName name of your image
     * @param extension extension of your image (specify one of {@link Bitmap.CompressFormat})
     * @param quality compress quality of image (range from 1-100)
     */
    public void saveImage(final String directoryPath, final String fileName, final Bitmap.CompressFormat extension,
                          final int quality, final SaveCallback saveCallback) {
        // A Handler built this way uses the calling thread's Looper. The save therefore runs later
        // on that same thread, and the callback never fires before saveImage returns; the calling
        // thread must have a Looper.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Only values above 100 are rejected here, and the callback then gets false.
                if (quality > 100) {
                    Utilities.logMessage("saveImage", "quality cannot be greater that 100");
                    saveCallback.onResult(false);
                    return;
                }

                FileOutputStream fileOutputStream = null;

                boolean isSaved = false;
                try {
                    // The format picks the file suffix. PNG is lossless, so quality has no effect
                    // on it.
                    switch (extension) {
                        case PNG:
                            File filePNG = new File(directoryPath, fileName + ".png");
                            fileOutputStream = new FileOutputStream(filePNG);
                            isSaved = SignView.getBitmap(SignView.this).compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);
                            break;

                        case JPEG:
                            File fileJPEG = new File(directoryPath, fileName + ".jpg");
                            fileOutputStream = new FileOutputStream(fileJPEG);
                            isSaved = SignView.getBitmap(SignView.this).compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                            break;

                        default:
                            // Any other format is saved as PNG
                            File file = new File(directoryPath, fileName + ".png");
                            fileOutputStream = new FileOutputStream(file);
                            isSaved = SignView.getBitmap(SignView.this).compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);
                            break;
                    }

                } catch (Exception e) {
                    // Any failure, such as a missing directory, leaves isSaved false.
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether or not writing succeeded; an error on close is
                    // only logged.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reports the result of compress, or false if an exception came before it
                // returned.
                saveCallback.onResult(isSaved);
            }
        });

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until onLayout has made the bitmap; any part of a larger bitmap falls
        // outside the view.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The bitmap grows to cover larger layouts and keeps its content. It is never shrunk.
        int width = right - left;
        int height = bottom - top;
        if (width > 0 && height > 0 && (bitmap == null || width > bitmap.getWidth() || height > bitmap.getHeight())) {
            Bitmap oldBitmap = bitmap;
            if (oldBitmap != null) {
                // Example: an old 100x200 bitmap and a new 150x100 layout give a 150x200 bitmap,
                // with the old strokes copied at the origin.
                width = Math.max(width, oldBitmap.getWidth());
                height = Math.max(height, oldBitmap.getHeight());
            }
            bitmap = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas (bitmap);
            if (oldBitmap != null) {
                bitmapCanvas.drawBitmap(oldBitmap, 0, 0, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPoint = new Navigator(event.getX(), event.getY(), System.currentTimeMillis());
                previousPoint = currentPoint;
                earlierPoint = currentPoint;
                break;

            case MotionEvent.ACTION_MOVE: {
                earlierPoint = previousPoint;
                previousPoint = currentPoint;
                currentPoint = new Navigator(event.getX(), event.getY(), System.currentTimeMillis());
                // Exponential moving average of the distance between consecutive events. Example:
                // with smoothing 0.2, a distance of 10 and a previous value of 5, the result is 2
                // + 4 = 6, so with maxStrokeWidth 7 the width is 1.
                float speed = currentPoint.distanceTo(previousPoint) * smoothing + (1.0f - smoothing) * smoothedWidth;
                float strokeWidth = computeStrokeWidth(speed);
                // Draws from the last segment's end width to the new width, before both are stored
                // for the next event.
                drawSegment(bitmapCanvas, strokePaint, previousWidth, strokeWidth);
                smoothedWidth = speed;
                previousWidth = strokeWidth;
                break;
            }

            case MotionEvent.ACTION_UP:
                earlierPoint = previousPoint;
                previousPoint = currentPoint;
                currentPoint = new Navigator(event.getX(), event.getY(), System.currentTimeMillis());
                // Closes the stroke with a segment that tapers to width 0.
                drawSegment(bitmapCanvas, strokePaint, previousWidth, 0);
                break;
        }
        // Redraws after every event so the new curve appears at once.
        invalidate();

        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
