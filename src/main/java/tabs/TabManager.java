/*
 * Builds the tab list for a building from its stored Building and Permission records, then binds
 * it to the ViewPager and tab strip through a TabPagerAdapter. setupTabs calls buildTabs, and
 * buildTabs refills the manager's own tabs list in place. The position queries such as
 * isCheckinTab read that list. The adapter instead gets the list that buildTabs returns, which is
 * a separate list holding the same tab objects in the same order. Positions in both lists
 * therefore match. The position queries are only meaningful after setupTabs or buildTabs has run.
 */
package tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.exception.LoadBuildingException;

import app.apartments.ThemeResolver;
import app.tabs.ExperiencesTab;
import app.ui.keys.KeysTab;
import app.checkin3.CheckInTab;
import ui.tabs.WebViewTabItem;
import events.EventsTab;
import services.ServicesTab;
import home.HomeTab;
import yelp.YelpTab;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TabManager {
  public List<BaseTab> tabs;
  public TabPagerAdapter adapter;
  public Context context;
  public PagerSlidingTabStrip tabStrip;
  public ViewPager viewPager;
  public FragmentManager fragmentManager;

  public TabManager(
      PagerSlidingTabStrip tabStrip,
      ViewPager viewPager,
      FragmentManager fragmentManager,
      Context context) {
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
    this.context = context;
    this.fragmentManager = fragmentManager;
    this.tabs = new ArrayList<>();
  }

  /**
   * The adapter is set on the pager before the strip is bound, because the strip builds its tabs
   * from the pager's adapter. The adapter is also the strip's custom tab provider, so binding
   * calls getCustomTabView for each tab, giving each BaseTab its view. The two colors come from
   * ThemeResolver's resource ids.
   */
  public void setupTabs(int buildingId, String tracker) {
    List<BaseTab> tabs = this.buildTabs(buildingId, tracker);
    this.adapter =
        new TabPagerAdapter(
            fragmentManager,
            context,
            ContextCompat.getColor(this.context, ThemeResolver.getSelectedTabColor(this.context)),
            ContextCompat.getColor(this.context, ThemeResolver.getUnselectedTabColor(this.context)),
            tabs);

    viewPager.setAdapter(adapter);
    tabStrip.setViewPager(viewPager);
    tabStrip.notifyDataSetChanged();
  }

  /**
   * Throws LoadBuildingException when setupTabs has not yet set an adapter. It also throws when
   * getItem returns null, which happens when the built tab list is empty.
   */
  public Fragment getFragmentAt(int tab) throws LoadBuildingException {

    TabPagerAdapter tabAdapter = (TabPagerAdapter) viewPager.getAdapter();
    if (tabAdapter == null) throw new LoadBuildingException("Error loading building");

    Fragment section = tabAdapter.getItem(tab);
    if (section == null) throw new LoadBuildingException("Error loading building");

    return section;
  }

  /**
   * Same checks as getFragmentAt, applied to the pager's current page.
   */
  public Fragment getCurrentFragment() throws LoadBuildingException {

    TabPagerAdapter tabAdapter = (TabPagerAdapter) viewPager.getAdapter();
    if (tabAdapter == null) throw new LoadBuildingException("Error loading building");

    Fragment section = tabAdapter.getItem(viewPager.getCurrentItem());
    if (section == null) throw new LoadBuildingException("Error loading building");

    return section;
  }

  /**
   * Gives -1 when the built list has no CheckInTab. For example, with Home, CheckIn and Keys it
   * gives 1.
   */
  public int findCheckinTabIndex() {
    return indexOfTab(CheckInTab.class);
  }

  public int getCurrentPosition() {
    return viewPager.getCurrentItem();
  }

  /**
   * Matches the exact runtime class, so a subclass of the given class does not count. The first
   * match in the manager's list wins, and -1 means none.
   */
  public int indexOfTab(Class tab) {
    for (BaseTab tabElement : tabs) {
      if (tabElement.getClass().equals(tab)) return tabs.indexOf(tabElement);
    }
    return -1;
  }

  /**
   * If the tracker has a permission whose mandatory check-in is not done, the result is only a
   * CheckInTab and the building flags are never read. Otherwise each visible flag adds a tab in a
   * fixed order: home, check-in, keys, the theme-dependent tabs, then the web view tab. A null
   * building gives an empty list.
   */
  public final List<BaseTab> buildTabs(int buildingId, String tracker) {

    ArrayList<BaseTab> tabs = new ArrayList<>();

    Building building = Building.getByIdBuilding(buildingId);
    Permission permission = Permission.getPermissionByTracker(tracker);

    if (permission != null) {
      if (!permission.isCheckInMandatoryDone()) {
        tabs.add(new CheckInTab(this.context));
        this.tabs.clear();
        this.tabs.addAll(tabs);
        return tabs;
      }
    }

    if (building != null) {
      if (!building.isHomeHidden()) {
        tabs.add(new HomeTab(this.context));
      }
      if (!building.isCheckinHidden()) {
        tabs.add(new CheckInTab(this.context));
      }

      if (!building.isPermissionsHidden()) {
        tabs.add(new KeysTab(this.context));
      }

      // Without the apartments theme, events, services, experiences and Yelp each add their own
      // tab. With it, the events flag adds an ExperiencesTab(false) and the services flag adds a
      // YelpTab. The experiences and Yelp flags then add a tab only when none of that class is
      // present, so each class appears at most once. For example, with events and experiences both
      // shown, only the ExperiencesTab(false) is added.
      if (!ThemeResolver.isApartmentsEnabled(this.context)) {
        if (!building.isEventsHidden()) {
          tabs.add(new EventsTab(this.context));
        }
        if (!building.isServicesHidden()) {
          tabs.add(new ServicesTab(this.context));
        }
        if (!building.isBraririoHidden()) {
          tabs.add(new ExperiencesTab(this.context, true));
        }
        // In both branches, no YelpTab is added when the country code equals "GRC".
        if (!building.isYelpHidden() && !building.getCountryCode().equals("GRC")) {
          tabs.add(new YelpTab(this.context));
        }
      } else {
        if (!building.isEventsHidden()) {
          tabs.add(new ExperiencesTab(this.context, false));
        }
        if (!building.isServicesHidden() && !building.getCountryCode().equals("GRC")) {
          tabs.add(new YelpTab(this.context));
        }
        if (!building.isBraririoHidden()
            && indexOfTabIn(ExperiencesTab.class, tabs) == -1) {
          tabs.add(new ExperiencesTab(this.context, true));
        }
        if (!building.isYelpHidden()
            && !building.getCountryCode().equals("GRC")
            && indexOfTabIn(YelpTab.class, tabs) == -1) {
          tabs.add(new YelpTab(this.context));
        }
      }
      if (!building.isWebViewServicesHidden()) {
        tabs.add(new WebViewTabItem(this.context));
      }
    }

    // The manager's list is refilled in place rather than replaced, so any holder of this list
    // sees the new tabs.
    this.tabs.clear();
    this.tabs.addAll(tabs);
    return tabs;
  }

  /**
   * Returns false while no tabs are built. Otherwise position must lie within the built list.
   */
  public boolean isOverlayEnabledAt(int position) {
    return !tabs.isEmpty() && tabs.get(position).isOverlayEnabled();
  }

  public void configureStrip() {
    this.tabStrip.setShouldExpand(true);
    this.tabStrip.setAllCaps(false);
    this.tabStrip.setIndicatorColor(ContextCompat.getColor(this.context, R.color.white));
  }

  /**
   * Same search as indexOfTab, but over the list passed in.
   */
  public int indexOfTabIn(Class tab, List<BaseTab> tabs) {
    for (BaseTab tabElement : tabs) {
      if (tabElement.getClass().equals(tab)) return tabs.indexOf(tabElement);
    }
    return -1;
  }

  public boolean isCheckinTab(int position) {
    return !tabs.isEmpty() && tabs.get(position) instanceof CheckInTab;
  }

  /**
   * Any ExperiencesTab counts, whether it was built with true or false.
   */
  public boolean isBraririoTab(int position) {
    return !tabs.isEmpty() && tabs.get(position) instanceof ExperiencesTab;
  }

  public boolean isEventsTab(int position) {
    return !tabs.isEmpty() && tabs.get(position) instanceof EventsTab;
  }

  public boolean isServicesTab(int position) {
    return !tabs.isEmpty() && tabs.get(position) instanceof ServicesTab;
  }

  /**
   * Requires setupTabs to have run, because the pager's adapter is used without a null check.
   * Positions are bounded by the adapter's list, and false switches pages without smooth
   * scrolling.
   */
  public void selectTab(int position) {
    TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
    if (position < adapter.getTabs().size()) {
      viewPager.setCurrentItem(position, false);
    }
  }

  public boolean isExpandableAt(int position) {
    return !tabs.isEmpty() && tabs.get(position).isExpandable();
  }

  public boolean isCacheableAt(int position) {
    return !tabs.isEmpty() && tabs.get(position).isCacheable();
  }
}
