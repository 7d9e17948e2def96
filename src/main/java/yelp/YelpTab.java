package yelp;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.staymyway.app.R;

import app.apartments.ThemeResolver;
import es.dorbelor.app.ui.placesnew.tab.PlacesContainerFragmentNew;
import tabs.BaseTab;

/**
 * A tab of the main screen, shown unless the building hides it.
 */
public class YelpTab extends BaseTab {

    public YelpTab(Context context) {
        super(context);
        setTitle(context.getString(R.string.tab_neighborhood));
        setIconRes(ThemeResolver.getIconForState(context, false));
    }

    @Override
    public String getTrackingName() {
        return getTitle().toString();
    }

    @Override
    public Fragment createFragment() {
        // Created once; later calls return the same fragment.
        if (getFragmentTab() == null) {
            attachTab(new PlacesContainerFragmentNew());
        }
        return getFragmentTab();
    }
}
