/*
 * Base screen that builds an activity-level injection component from the application's component,
 * then lets subclasses set up their content and choose a status bar style. On each resume it
 * registers itself with the application's navigator and restyles the status bar around the root
 * view the subclass supplies. Subclasses must provide setupContent, isLightStatusBar and
 * getRootView.
 */
package app.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import es.dorbelor.app.app.base.BaseApplication;

import app.injection2.ActivityComponent;
import app.injection2.ActivityInjector;

public abstract class BaseActivity extends AppCompatActivity {

    public ActivityInjector component;

    public abstract void setupContent();

    public abstract boolean isLightStatusBar();

    public abstract View getRootView();

    public final void initComponent() {
        // The application context is cast to BaseApplication, so the app must run with that
        // application class or this throws ClassCastException.
        component = ActivityComponent.builder()
                .appComponent(((BaseApplication) getApplicationContext()).getAppComponent())
                .build();
    }

    /**
     * The component is built before the fragments that the system restores and before setupContent, so both can
     * use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initComponent();
        super.onCreate(savedInstanceState);
        setupContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app's one navigator launches every screen from the activity in front.
        ((BaseApplication) getApplicationContext()).navigator.setActivity(this);
        // getRootView may return null, in which case applyStatusBar returns without changing
        // anything.
        applyStatusBar(getRootView(), isLightStatusBar());
    }

    // true: translucent status bar with light icons; false: white status bar with dark icons
    public void applyStatusBar(View decorView, boolean isLightStatusBar) {

        if (decorView == null)
            return;

        int whiteColor = ContextCompat.getColor(BaseActivity.this, android.R.color.white);

        // This write replaces every other system UI visibility flag on the view, so both branches
        // below start from only the light-status-bar flag being set.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        final Window window = getWindow();
        View v = decorView;

        if (isLightStatusBar) {

            // Clearing the light-status-bar flag gives light icons over the translucent bar.
            v.setSystemUiVisibility(v.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // Window drawing of the bar background is turned off so that the translucent status
            // flag governs how the bar looks.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else {

            v.setSystemUiVisibility(v.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // Translucency must be off and the window must draw the bar background, or the status
            // bar colour set below would have no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(whiteColor);
        }

        // Asks for insets to be dispatched again, since switching the translucent flag changes
        // whether content lies under the status bar.
        window.getDecorView().requestApplyInsets();
    }
}
