package tabs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import analytics.Analytics;
import es.dorbelor.app.app.eventbus.ManageScanAAEventBus;
import es.dorbelor.app.ui.open.tab.InicioContainerFragment;
import es.dorbelor.app.ui.tabs.FragmentTab;

/**
 * This class represents a tab displayed in the tab strip. It is associated with a
 * {@link FragmentTab}.
 */
public abstract class BaseTab implements TabCallback {

  public static final String TAG = "e";
  public final Context context;
  public FragmentTab fragmentTab;
  public int iconRes;
  public CharSequence title;
  public View tabView;
  public EventBus eventBus;

  /**
   * Instantiates a new tab and registers it in the event bus
   *
   * @param context The context
   */
  public BaseTab(Context context) {
    this.context = context;
    // The bus stays assigned even when register throws. That is why onEventBusUnregister checks
    // isRegistered first.
    if (this.eventBus == null) {
      try {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
      } catch (EventBusException e) {
        // A registration failure is only logged, so the tab is still constructed and simply
        // receives no events.
        Log.e(TAG, e.getMessage());
      }
    }
  }

  @Override
  public void onEventBusUnregister() {
    // Can be called more than once. It unregisters only while registered.
    if (this.eventBus != null) {
      if (this.eventBus.isRegistered(this)) this.eventBus.unregister(this);
    }
  }

  public abstract Fragment createFragment();

  public abstract String getTrackingName();

  public Context getContext() {
    return this.context;
  }

  public FragmentTab getFragmentTab() {
    return fragmentTab;
  }

  public int getIconRes() {
    return iconRes;
  }

  public CharSequence getTitle() {
    return title;
  }

  public View getTabView() {
    return tabView;
  }

  public boolean isOverlayEnabled() {
    return false;
  }

  /**
   * Determines if the tab is being shown
   *
   * @return true if is visible false in other case
   */
  public boolean isFragmentVisible() {
    // A tab with no attached fragment is never visible.
    return getFragmentTab() != null && getFragmentTab().isActive();
  }

  public final void notifyScanMode() {
    // Posts false for InicioContainerFragment and true for anything else, including no fragment at
    // all. eventBus must be non-null.
    if (fragmentTab instanceof InicioContainerFragment)
      this.eventBus.post(new ManageScanAAEventBus(false));
    else this.eventBus.post(new ManageScanAAEventBus(true));
  }

  /**
   * Executes the callback after the tab is selected. It activates the fragment and its screen is
   * tracked.
   */
  public void onTabSelected() {
    // Without an attached fragment, selection does nothing: no activation, no screen tracking and
    // no scan-mode event.
    if (this.fragmentTab != null) {
      fragmentTab.activate();
      trackScreen(fragmentTab.getActivity());
      notifyScanMode();
    }
  }

  /** Executes the callback after the tab is unselected. It deactivates the fragment */
  public void onTabUnselected() {
    if (this.fragmentTab != null) {
      fragmentTab.deactivate();
    }
  }

  public final void trackScreen(Activity activity) {
    Analytics.getInstance().trackScreen(activity, getTrackingName());
  }

  public void attachTab(FragmentTab fragmentTab) {
    // The link runs both ways so the fragment can call back into this tab. A null fragmentTab
    // throws.
    this.fragmentTab = fragmentTab;
    this.fragmentTab.setCallback(this);
  }

  public void setIconRes(int iconRes) {
    this.iconRes = iconRes;
  }

  public void setTitle(CharSequence title) {
    this.title = title;
  }

  public void setTabView(View tabView) {
    this.tabView = tabView;
  }

  public boolean isExpandable() {
    return false;
  }

  public boolean isCacheable() {
    return false;
  }

  public final void refreshFragment() {
    // Refreshing waits until the fragment is added, so resuming before attachment does nothing.
    if (getFragmentTab() != null && getFragmentTab().isAdded()) {
      getFragmentTab().refresh();
    }
  }

  /** Refreshes the fragment of the tab */
  public void onResumeTab() {
    refreshFragment();
  }
}
