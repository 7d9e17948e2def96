/*
 * Base for fragments shown as tabs. activate and deactivate toggle the flag read by isActive,
 * subclasses supply refresh, and an optional TabCallback is released when the fragment is
 * destroyed.
 */
package es.dorbelor.app.ui.tabs;

import androidx.fragment.app.Fragment;

import tabs.TabCallback;

public abstract class FragmentTab extends Fragment
{

    public boolean active = false;
    public TabCallback callback;

//<editor-fold desc="Public methods">

    public abstract void refresh();

    public void activate()
    {
        active = true;
    }

    public void deactivate()
    {
        active = false;
    }

//</editor-fold>

//<editor-fold desc="Setters & Getters">

    public void setCallback(final TabCallback callback)
    {
        this.callback = callback;
    }

//</editor-fold>

//<editor-fold desc="Lifecycle">

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The callback is optional; a tab that never received one skips the release.
        if (callback != null)
        {
            callback.release();
        }
    }

//</editor-fold>

    public boolean isActive() {
        return active;
    }
}
