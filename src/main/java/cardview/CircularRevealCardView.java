/*
 * Lets a CardView take part in Material circular-reveal animations by handing reveal state and
 * drawing to a CircularRevealHelper. The helper calls actualDraw and actualIsOpaque when it needs
 * the card's own rendering. Those two therefore call super directly and must not route back into
 * draw or isOpaque, or they would recurse. Reveal info, scrim colour and overlay drawable are all
 * stored in the helper, not in this view.
 */
package cardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * A {@link CardView} that is a {@link CircularRevealWidget}. The state of the reveal
 * for this view is given by a {@link CircularRevealWidget.RevealInfo}.
 */
public class CircularRevealCardView extends CardView implements CircularRevealWidget {

  private final CircularRevealHelper helper;

  public CircularRevealCardView(Context context) {
    this(context, null);
  }

  public CircularRevealCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    helper = new CircularRevealHelper(this);
  }

  @Override
  public void buildCircularRevealCache() {
    helper.buildCircularRevealCache();
  }

  @Override
  public void destroyCircularRevealCache() {
    helper.destroyCircularRevealCache();
  }

  @Override
  public void actualDraw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override
  public boolean actualIsOpaque() {
    return super.isOpaque();
  }

  @Override
  public void draw(Canvas canvas) {
    // helper is final but still null while the CardView constructor runs, so any draw or isOpaque
    // call made from the superclass constructor takes the plain card path.
    if (helper != null) {
      helper.draw(canvas);
    } else {
      super.draw(canvas);
    }
  }

  @Override
  public boolean isOpaque() {
    return helper != null ? helper.isOpaque() : super.isOpaque();
  }

  @Override
  public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
    helper.setRevealInfo(revealInfo);
  }

  @Override
  public CircularRevealWidget.RevealInfo getRevealInfo() {
    return helper.getRevealInfo();
  }

  @Override
  public int getCircularRevealScrimColor() {
    return helper.getCircularRevealScrimColor();
  }

  @Override
  public void setCircularRevealScrimColor(int color) {
    helper.setCircularRevealScrimColor(color);
  }

  @Override
  public Drawable getCircularRevealOverlayDrawable() {
    return helper.getCircularRevealOverlayDrawable();
  }

  @Override
  public void setCircularRevealOverlayDrawable(Drawable drawable) {
    helper.setCircularRevealOverlayDrawable(drawable);
  }
}
