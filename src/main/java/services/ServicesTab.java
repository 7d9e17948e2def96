package services;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.staymyway.app.R;

import app.apartments.ThemeResolver;
import es.dorbelor.app.ui.servicesnew.tab.ServicesContainerNew;
import tabs.BaseTab;

/**
 * A tab of the main screen, shown unless the building hides it.
 */
public class ServicesTab extends BaseTab {

    public ServicesTab(Context context) {
        super(context);
        setTitle(context.getString(R.string.tab_servicios));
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
            attachTab(new ServicesContainerNew());
        }
        return getFragmentTab();
    }
}
