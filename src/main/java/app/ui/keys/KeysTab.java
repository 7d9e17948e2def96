/*
 * Builds the keys tab: its title and icon come from resources, it creates one
 * KeysContainerFragment lazily, and it shows a "!" badge while the current tracker has unread
 * permissions. Selecting the tab marks the tracker's permissions as read and then recounts.
 * Event-bus events reload the tab; building events do so only when they match the current
 * building.
 */
package app.ui.keys;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.ActualizarVistasEventBus;
import es.dorbelor.app.app.eventbus.LlavesEventBus;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.keys.tab.KeysContainerFragment;

import app.apartments.ThemeResolver;
import tabs.BadgeTab;

public class KeysTab extends BadgeTab {

    public KeysTab(Context context) {
        super(context);
        setTitle(context.getString(R.string.tab_llaves));
        setIconRes(ThemeResolver.getDefaultIconRes(context));
    }

    @Override
    public String getTrackingName() {
        return getContext().getString(R.string.screen_llaves);
    }

    @Override
    public Fragment createFragment() {
        // The fragment is created on the first call and reused on later calls.
        if (getFragmentTab() == null) {
            attachTab(new KeysContainerFragment());
        }
        return getFragmentTab();
    }

    @Override
    public boolean isOverlayEnabled() {
        return true;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();


        // Marking the permissions as read before refreshBadge lets the recount clear the badge
        // right after selection.
        Permission.setPermissionsByTrackerRead(SharedPreferencesManager.get(getContext()).getCurrentTracker());
        refreshBadge();
    }

    public void onEvent(ActualizarVistasEventBus event) {
        onResumeTab();
    }

    @Override
    public void refreshBadge() {
        // Any positive count shows "!" and zero or less shows an empty badge; the count itself is
        // never displayed.
        long nonLockedNoyifications = Permission.countAllUnreadByTracker(SharedPreferencesManager.get(getContext()).getCurrentTracker());

        if (nonLockedNoyifications <= 0) {
            updateBadge("");
        } else {
            updateBadge("!");
        }
    }


    public void onEvent(LlavesEventBus llavesEventBus) {
        // Reloads only when the event's value equals the stored current building id.
        if (SharedPreferencesManager.get(getContext()).getCurrentIdBuilding() == llavesEventBus.getValue()) {
            onResumeTab();
        }
    }


}
