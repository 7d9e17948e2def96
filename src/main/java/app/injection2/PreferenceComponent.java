package app.injection2;

import es.dorbelor.app.ui.settings.view.SettingsFragment;

/**
 * The preference screens' object graph, built over the application's AppComponent.
 */
public interface PreferenceComponent {

    void inject(SettingsFragment fragment);
}
