package es.dorbelor.app.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Overlay of the selfie camera: darkens the preview around an oval where the face goes
public class FocusView extends View {

    public final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path shadePath = new Path();

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        shadePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // The whole view less an oval of 70% of the width, 1.3 times as tall, in the centre
        float ovalWidth = width * 0.7f;
        float ovalHeight = Math.min(height * 0.9f, ovalWidth * 1.3f);
        RectF oval = new RectF((width - ovalWidth) / 2, (height - ovalHeight) / 2,
                (width + ovalWidth) / 2, (height + ovalHeight) / 2);
        shadePath.reset();
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, width, height, Path.Direction.CW);
        shadePath.addOval(oval, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(shadePath, shadePaint);
    }
}
