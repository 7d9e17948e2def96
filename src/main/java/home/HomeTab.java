package home;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.apartments.ThemeResolver;
import es.dorbelor.app.ui.open.tab.InicioContainerFragment;
import tabs.BaseTab;

/**
 * A tab of the main screen, shown unless the building hides it.
 */
public class HomeTab extends BaseTab {

    public HomeTab(Context context) {
        super(context);
        setTitle(ThemeResolver.getHotelTabTitle(context));
        setIconRes(ThemeResolver.getIconForState(context, true));
    }

    @Override
    public String getTrackingName() {
        return getTitle().toString();
    }

    @Override
    public Fragment createFragment() {
        // Created once; later calls return the same fragment.
        if (getFragmentTab() == null) {
            attachTab(new InicioContainerFragment());
        }
        return getFragmentTab();
    }
}
