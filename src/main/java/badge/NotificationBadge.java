/*
 * A TextView drawn in the overlay of the anchor's parent rather than in a layout. show adds it to
 * that overlay once, measures it at the stored pixel size and places it at one corner of the
 * anchor, inset by the margin. hide removes it and clears the shown flag, so a later show adds it
 * again. Width, height and margin are turned into pixels when they are set. Any of them left unset
 * stays 0 pixels when show uses it.
 */
package badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A small round badge drawn over a corner of an anchor view (a tab's icon), with optional text.
 */
public class NotificationBadge extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private final View anchor;
    /**
     * An oval drawable whose colour setBadgeBackgroundColor changes; it backs the badge from the
     * constructor on.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int badgeMargin;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int widthPx;
    private int heightPx;
    /**
     * Records whether the badge is in the parent's overlay, so show does not add it twice.
     */
    private boolean shown;

    public NotificationBadge(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // The badge starts hidden until show is called.
        setVisibility(View.GONE);
    }

    public void setBadgeMargin(int marginDp) {
        // The margin is kept in pixels; for example, 2 dp on a density-2 screen becomes 4 px.
        this.badgeMargin = dp(marginDp);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
    }

    /**
     * The badge's width, in dp.
     */
    @Override
    public void setWidth(int widthDp) {
        this.widthPx = dp(widthDp);
        // The pixel value is kept in widthPx as well as passed to super.setWidth, because show
        // measures and lays out with it.
        super.setWidth(widthPx);
    }

    /**
     * The badge's height, in dp.
     */
    @Override
    public void setHeight(int heightDp) {
        this.heightPx = dp(heightDp);
        super.setHeight(heightPx);
    }

    /**
     * Puts the badge over the anchor's chosen corner; the animate flag fades it in.
     */
    public void show(boolean animate) {
        // Without a ViewGroup parent, the badge is added to no overlay, but it is still measured,
        // laid out and made visible.
        if (!shown && anchor.getParent() instanceof ViewGroup) {
            ((ViewGroup) anchor.getParent()).getOverlay().add(this);
            shown = true;
        }
        // The overlay gives the badge no layout pass of its own, so it is measured here at exactly
        // the stored size and laid out by hand.
        measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY));
        // A position other than the four constants is neither left nor top, so the badge goes to
        // the bottom-right corner.
        boolean left = badgePosition == POSITION_TOP_LEFT || badgePosition == POSITION_BOTTOM_LEFT;
        boolean top = badgePosition == POSITION_TOP_LEFT || badgePosition == POSITION_TOP_RIGHT;
        // Coordinates are in the parent's space, like the anchor's bounds. Example: anchor right
        // 200, width 16 px and margin 4 px give x = 180 for a right-side badge.
        int x = left ? anchor.getLeft() + badgeMargin : anchor.getRight() - widthPx - badgeMargin;
        int y = top ? anchor.getTop() + badgeMargin : anchor.getBottom() - heightPx - badgeMargin;
        layout(x, y, x + widthPx, y + heightPx);
        setVisibility(View.VISIBLE);
        // Without animate, the badge keeps whatever alpha it already has.
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).start();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        // The overlay is only touched when the badge was added; shown is cleared either way.
        if (shown && anchor.getParent() instanceof ViewGroup) {
            ((ViewGroup) anchor.getParent()).getOverlay().remove(this);
        }
        shown = false;
    }

    private int dp(int value) {
        // Converts dp with the display's density and rounds to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
