/*
 * Base for preference screens that builds a preference-level component from the application's
 * component during onCreate and then calls onComponentReady, so subclasses can inject from there.
 */
package app.base;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import es.dorbelor.app.app.base.BaseApplication;

import app.injection2.DaggerMainComponent;
import app.injection2.PreferenceComponent;

public abstract class BasePreferenceFragment extends PreferenceFragment {

    public abstract void onComponentReady();

    public PreferenceComponent component;

    private void injectComponent() {
        component = DaggerMainComponent.builder()
                .appComponent(((BaseApplication) getActivity().getApplicationContext()).getAppComponent())
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is built after super.onCreate and just before onComponentReady, so
        // subclasses must not touch it before that hook.
        injectComponent();
        onComponentReady();
    }
}
