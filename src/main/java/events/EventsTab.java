package events;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.staymyway.app.R;

import app.apartments.ThemeResolver;
import es.dorbelor.app.ui.leisure.tab.LeisureContainer;
import tabs.BaseTab;

/**
 * A tab of the main screen, shown unless the building hides it.
 */
public class EventsTab extends BaseTab {

    public EventsTab(Context context) {
        super(context);
        setTitle(context.getString(R.string.tab_leisure));
        setIconRes(R.drawable.icon_events);
    }

    @Override
    public String getTrackingName() {
        return getTitle().toString();
    }

    @Override
    public Fragment createFragment() {
        // Created once; later calls return the same fragment.
        if (getFragmentTab() == null) {
            attachTab(new LeisureContainer());
        }
        return getFragmentTab();
    }
}
