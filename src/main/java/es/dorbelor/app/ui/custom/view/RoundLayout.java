package es.dorbelor.app.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.staymyway.app.R;

//Custom {@link LinearLayout} to give rounded corner border to any layout
public class RoundLayout extends LinearLayout {

    public Path clipPath;

    // default corner radius
    public float cornerRadius;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readCornerRadius(context);
    }

    public final void readCornerRadius(Context context) {
        this.cornerRadius = context.getResources().getDimension(R.dimen.dialog_corner_radius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // clipPath is only built in onSizeChanged, so a size change must happen before the first
        // draw.
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        RectF rect = new RectF(0, 0, width, height);

        // The path is rebuilt on every size change so the clip always matches the current bounds.
        clipPath = new Path();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;

        // The path is rebuilt with the current bounds so the new radius applies on the next draw.
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
        invalidate();
    }
}
