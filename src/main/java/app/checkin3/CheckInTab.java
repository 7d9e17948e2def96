/*
 * Check-in tab that creates its fragment once and then reuses it. Its badge shows "!" while the
 * current tracker has no check-in or has unverified ones. The ChangeToolbar and CheckInEvent
 * handlers keep the expandable state and the badge up to date.
 */
package app.checkin3;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.app.eventbus.ChangeToolbar;
import es.dorbelor.app.app.eventbus.CheckInEvent;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.checkin.tab.CheckInContainerFragment;

import app.apartments.ThemeResolver;
import tabs.BadgeTab;

public class CheckInTab extends BadgeTab {

    public boolean toolbarVisible = false;

    public CheckInTab(Context context) {
        super(context);
        setTitle(context.getString(R.string.tab_checkIn));
        setIconRes(ThemeResolver.getToolbarIconRes(context));
    }

    @Override
    public String getTrackingName() {
        return getContext().getString(R.string.screen_check_in);
    }

    @Override
    public Fragment createFragment() {
        // The container fragment is attached only on the first call; later calls return the same
        // instance.
        if (getFragmentTab() == null) {
            attachTab(new CheckInContainerFragment());
        }
        return getFragmentTab();
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
    }

    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
    }

    @Override
    public boolean isExpandable() {
        return toolbarVisible;
    }

    @Override
    public void refreshBadge() {
        // A missing check-in for the current tracker gives "!", and so does an unverified count
        // above zero; only a found check-in with zero unverified clears the badge.
        if (CheckIn.getByTracker(SharedPreferencesManager.get(getContext())
                .getCurrentTracker())==null){
            updateBadge("!");
        }else {
            if (CheckIn.getCountCheckInNotVerified(SharedPreferencesManager.get(getContext())
                    .getCurrentTracker())>0){
                updateBadge("!");
            }else {
                updateBadge("");
            }
        }
    }

    public void onEvent(ChangeToolbar toolbar){
        if (toolbar.getSection().equals(ChangeToolbar.ToolbarSection.CHECK_IN)){
            // The flag is the inverse of the event's visibility, so a visible check-in toolbar
            // makes the tab not expandable; events for other sections are ignored.
            toolbarVisible = !toolbar.isVisible();
        }
    }

    public void onEvent(CheckInEvent event){
        refreshBadge();
    }
}
