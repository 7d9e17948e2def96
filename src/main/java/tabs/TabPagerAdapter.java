/*
 * Adds the strip's custom tab views and the selection styling to the fragment adapter.
 * getCustomTabView inflates each tab's view and stores it in the matching BaseTab. tabSelected and
 * tabUnselected later find the tab by comparing the view they receive with each stored view by
 * identity. selectedIndex holds the last selected position, so selecting the same tab again does
 * not call onTabSelected a second time.
 */
package tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.astuetz.PagerSlidingTabStrip;
import com.staymyway.app.R;

import app.apartments.ThemeResolver;

import java.util.List;

/** The adapter to handle the tab pager */
public class TabPagerAdapter extends FragmentTabAdapter
    implements PagerSlidingTabStrip.CustomTabProvider {
  public View tabView;
  /**
   * -1 means nothing is selected yet, so the first selection of any tab, including position 0,
   * runs onTabSelected.
   */
  public int selectedIndex = -1;
  public int selectedColor;
  public int unselectedColor;

  public TabPagerAdapter(
      FragmentManager fm,
      Context context,
      int selectedColor,
      int unselectedColor,
      List<BaseTab> tabs) {
    super(fm, context, tabs);
    this.selectedColor = selectedColor;
    this.unselectedColor = unselectedColor;
  }

  /**
   * Gets the view of the tab
   *
   * @return The tab view
   */
  @Override
  public View getCustomTabView(ViewGroup parent, int position) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Each call overwrites this field, so it holds only the most recent view. The per-tab view
    // lives in the BaseTab, and for a BadgeTab, setTabView also attaches the badge to the image.
    this.tabView = inflater.inflate(R.layout.custom_tab, parent, false);

    ImageView image = (ImageView) this.tabView.findViewById(R.id.image);

    image.setImageResource(tabs.get(position).getIconRes());
    tabs.get(position).setTabView(this.tabView);
    return this.tabView;
  }

  /**
   * Selects a new tab
   *
   * @param tabView The tab view
   */
  @Override
  public void tabSelected(View tabView) {
    // The title is read from the strip's title view inside the tab view and used to recolor every
    // tab's background. For that, every tab must already have its view from getCustomTabView.
    TextView tabTitle = (TextView) tabView.findViewById(R.id.psts_tab_title);
    String title = tabTitle.getText().toString();
    updateTabColors(title, this.tabs.size());

    for (int index = 0; index < this.tabs.size(); index++) {
      View thisTab = this.tabs.get(index).getTabView();
      if (thisTab != null && thisTab == tabView) {
        // When the view belongs to the index already selected, nothing is restyled and the
        // fragment is not activated again.
        if (index != this.selectedIndex) {
          this.tabs.get(index).onTabSelected();
          if (this.tabs.get(index) instanceof BadgeTab) {
            BadgeTab badgeTab = (BadgeTab) this.tabs.get(index);
            badgeTab.refreshBadge();
          }

          TextView title2 = (TextView) tabView.findViewById(R.id.psts_tab_title);
          title2.setTextColor(this.selectedColor);

          ImageView image2 = (ImageView) tabView.findViewById(R.id.image);
          image2.setImageResource(this.tabs.get(index).getIconRes());
          image2.setColorFilter(this.selectedColor);

          // Recorded only after a new selection has been styled. The break stops the search at the
          // matching tab.
          this.selectedIndex = index;
          break;
        }
      }
    }
  }

  /**
   * Deselects a tab and sets its colors
   *
   * @param tabView The tab view
   */
  @Override
  public void tabUnselected(View tabView) {
    // Goes through every tab without stopping at the first match. Each tab's title must be set,
    // since it is compared with the theme's hotel tab title, and that hotel tab gets its white
    // background back.
    for (BaseTab baseTab : this.tabs) {
      View thisTab = baseTab.getTabView();
      if (thisTab != null && thisTab == tabView) {
        baseTab.onTabUnselected();
        if ((baseTab.getTitle().toString()).equals(ThemeResolver.getHotelTabTitle(context))) {
          tabView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        TextView title = (TextView) tabView.findViewById(R.id.psts_tab_title);
        title.setTextColor(this.unselectedColor);

        ImageView image = (ImageView) tabView.findViewById(R.id.image);

        image.setImageResource(baseTab.getIconRes());
        image.setColorFilter(this.unselectedColor);
      }
    }
  }

  /**
   * Getter of the tabs
   *
   * @return The tabs
   */
  public List<BaseTab> getTabs() {
    return this.tabs;
  }

  /**
   * Updates the background color of the tab views
   *
   * @param title The title of the selected tab
   * @param count The tabs count
   */
  public final void updateTabColors(String title, int count) {
    // When the selected title equals the hotel tab title, all tabs up to count get the
    // backgroung_tab_inicio color; otherwise all get white. For example, with three tabs and the
    // hotel tab selected, all three get backgroung_tab_inicio.
    for (int index = 0; index < count; index++) {
      if (title.equals(ThemeResolver.getHotelTabTitle(context))) {
        this.tabs
            .get(index)
            .getTabView()
            .setBackgroundColor(context.getResources().getColor(R.color.backgroung_tab_inicio));
      } else {
        this.tabs
            .get(index)
            .getTabView()
            .setBackgroundColor(context.getResources().getColor(R.color.white));
      }
    }
  }
}
