package tabs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.staymyway.app.R;

import badge.NotificationBadge;

/** A specific {@link BaseTab} that shows a notification badge */
public abstract class BadgeTab extends BaseTab {
  public NotificationBadge badge;

  public BadgeTab(Context context) {
    super(context);
  }

  /**
   * Sets the view of the tab, and then creates the badge
   *
   * @param tabView The tab view
   */
  @Override
  public void setTabView(View tabView) {
    super.setTabView(tabView);

    // The badge anchors on R.id.image, so every tab view must contain that id. refreshBadge runs
    // only after the badge exists.
    ImageView image = (ImageView) tabView.findViewById(R.id.image);
    createBadge(image);
    refreshBadge();
  }

  @Override
  public void onResumeTab() {
    // The badge is refreshed before the superclass refreshes the fragment.
    refreshBadge();
    super.onResumeTab();
  }

  /** Hides the badge */
  public void clearBadge() {
    if (this.badge != null) {
      this.badge.setText("");
      this.badge.hide();
    }
  }

  /** Creates the badge with the desired properties */
  public final void createBadge(ImageView anchor) {
    this.badge = new NotificationBadge(this.getContext(), anchor);
    this.badge.setBadgeMargin(0);
    this.badge.setText("");
    this.badge.setBadgeBackgroundColor(Color.parseColor("#FF3E3E"));
    this.badge.setWidth(15);
    this.badge.setHeight(15);
    this.badge.setBadgePosition(3);
    // setTabView calls refreshBadge again right after this, so implementations must tolerate
    // repeated calls.
    refreshBadge();
  }

  public abstract void refreshBadge();

  /** Shows the badge when there are notifications, otherwise hides it */
  public void updateBadge(String num) {
    if (this.badge != null) {
      if (num.isEmpty()) {
        this.clearBadge();
      } else {
        this.badge.setText("");
        this.badge.show(true);
      }
    }
  }
}
