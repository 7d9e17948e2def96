/*
 * Restricts ViewPager swiping by direction: both touch hooks hand events to ViewPager only when
 * isSwipeAllowed accepts them. ALL lets every event through and NONE blocks every event. Otherwise
 * the X of the last ACTION_DOWN is kept in lastTouchX so that each ACTION_MOVE can be judged
 * against it.
 */
package es.dorbelor.app.GUI.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.ui.channel.Channel;

public class ViewPagerCustom extends ViewPager {

    public float lastTouchX;
    public Channel allowedSwipeDirection;

    public ViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowedSwipeDirection = Channel.RIGHT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    public final boolean isSwipeAllowed(MotionEvent event) {
        if (allowedSwipeDirection == Channel.ALL) return true;

        if (allowedSwipeDirection == Channel.NONE) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diff = event.getX() - lastTouchX;
            // A positive diff means the finger moved right, and RIGHT blocks that move while LEFT
            // blocks a negative one; e.g. down at 100 and a move to 80 gives -20, which is blocked
            // under LEFT. Any other direction value allows both.
            if (diff > 0 && allowedSwipeDirection == Channel.RIGHT) {
                return false;
            } else return diff >= 0 || allowedSwipeDirection != Channel.LEFT;
        }

        return true;
    }

    public void setAllowedSwipeDirection(Channel direction) {
        allowedSwipeDirection = direction;
    }

    public Channel getDirection() {
        return allowedSwipeDirection;
    }
}
