/*
 * Round button that reacts only to presses starting inside its circle. init reads a text
 * attribute, inflates the layout into this LinearLayout and binds the children. It hides the key
 * and animated icons so only the label shows, and loads the pulse animations. onLayout fixes the
 * circle's centre and radius from the first laid-out size. onTouchEvent uses them to accept a
 * press, which plays the pulse-in animation. On release it plays pulse-out and notifies the
 * PressListener; a cancel plays pulse-out without notifying. The pressed flag carries the state
 * from down to up or cancel.
 */
package es.dorbelor.app.ui.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

import app.attrs.AttrIds;
import app.apartments.ThemeResolver;

public class CircleButtonView extends LinearLayout {

    public interface PressListener {
        void onReleased();
    }

    public float radius;
    /**
     * Set only by a down event inside the circle; it decides whether up or cancel does anything.
     */
    public boolean pressed = false;
    public boolean isActive = false;
    public Point centerPoint;
    public Animation pulseInAnimation;
    public Animation pulseOutAnimation;
    public Animation rotateAnimation;

    @BindView(R.id.cl_open)
    ConstraintLayout clButton;

    @BindView(R.id.boton_abrir)
    LottieAnimationView circleButton;

    @BindView(R.id.tv_open)
    TextView tvButton;

    @BindView(R.id.civ_open_button_back)
    AppCompatImageView civOpenBackground;

    @BindView(R.id.iv_key)
    AppCompatImageView ivKey;

    public PressListener touchListener;

    public boolean isCompactMode;

    public CircleButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(@Nullable AttributeSet attrs) {
        //open_button_layout.xml

        isCompactMode = ThemeResolver.isApartmentsEnabled(getContext());

        // Works with null attrs as well. Index 0 is the first entry of the attribute array, and
        // text is null when it is not set.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.circleButtonAttrs, 0, 0);
        String text;

        try {
            text = ta.getString(0);
        } finally {
            // Recycled in finally so the array is released even if reading fails.
            ta.recycle();
        }

        // With attachToRoot true, inflate returns the root, so v is this same view.
        View v  = LayoutInflater.from(getContext()).inflate(R.layout.open_button_layout, this, true);

        // v and this are the same object here, so the view binds to its own children.
        ButterKnife.bind(v, this);

        ivKey.setVisibility(View.GONE);

            showTextButton();

        pulseInAnimation  = AnimationUtils.loadAnimation(getContext(), R.anim.pulse_btn_in);
        pulseOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pulse_btn_out);
            // Fill-after keeps the enlarged state until pulse-out replaces it.
            pulseInAnimation.setFillAfter(true);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_around_center_point);

        tvButton.setText(text);
    }

    public final boolean isInsideCircle(Point point) {
        //Pitagoras
        if (point != null && centerPoint != null) {
            // Squared distance from the centre, with no square root. Example: centre (100,100),
            // touch (130,140), so 30² + 40² = 900 + 1600 = 2500.
            int distance = (int) Math.round(Math.pow(point.x - centerPoint.x, 2) + Math.pow(point.y - centerPoint.y, 2));

            // With radius 100 the limit is 10000, so 2500 is inside; a point exactly on the edge
            // counts as outside.
            return distance < Math.pow(radius ,2);
        }
        // Before the first layout there is no centre, so every press is rejected.
        return false;
    }

    public final void showTextButton() {
        circleButton.setVisibility(View.GONE);
        tvButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only the first layout sets the circle; later size changes keep the old centre and
        // radius.
        if (centerPoint == null) {
            centerPoint = new Point(getWidth() / 2, getHeight() / 2);
            // Integer division before the float assignment: a width of 201 gives radius 100.
            radius = getWidth() / 2;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        final int action_mask = event.getAction();

        // Any other action, such as a move, leaves the state unchanged.
        switch (action_mask) {

            case MotionEvent.ACTION_DOWN:

                if (isInsideCircle(new Point(Math.round(event.getX()), Math.round(event.getY())))) {
                    pressed = true;
                    startAnimation(pulseInAnimation);
                }

                break;

            case MotionEvent.ACTION_UP:

                // Only the down point is checked, so releasing outside the circle still notifies
                // the listener.
                if (pressed) {
                    startAnimation(pulseOutAnimation);
                    pressed = false;
                    if (touchListener != null)
                        touchListener.onReleased();
                }

                break;

            // A cancelled press ends without firing the release listener.
            case MotionEvent.ACTION_CANCEL:

                if (pressed) {
                    startAnimation(pulseOutAnimation);
                    pressed = false;
                }

                break;
        }

        // Every event is consumed, including a down outside the circle, so the view keeps
        // receiving the rest of that gesture.
        return true;
    }

    public void setOnTouch(PressListener pressListener) {
        touchListener = pressListener;
    }

}
