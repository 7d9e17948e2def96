package es.dorbelor.app.app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.staymyway.app.R;

import app.base.BaseActivity;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

/**
 * Activity with the app toolbar: its left icon is either a back arrow or the add-booking button,
 * and its title comes from getTitleText.
 */
public abstract class BaseToolbarActivityNew extends BaseActivity {

    public final EventBus listenerRegistry = EventBus.getDefault();

    public abstract String getTitleText();

    /**
     * Injects the activity through the component's overload for its own class (the overloads are
     * chosen by type, so a subclass that does not override this still gets its own).
     */
    @Override
    public void setupContent() {
        try {
            Method inject = component.getClass().getMethod("inject", getClass());
            inject.invoke(component, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No injection for " + getClass().getName(), e);
        }
    }

    /**
     * The root of the content view, for the status bar style.
     */
    @Override
    public View getRootView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Left icon goes back; the title shows getTitleText.
     */
    public void setupBackButton() {
        ImageView menu = findViewById(R.id.toolbar_menu);
        if (menu != null) {
            menu.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            menu.setVisibility(View.VISIBLE);
            menu.setOnClickListener(v -> onBackPressed());
        }
        showTitle();
    }

    /**
     * Left icon becomes the bookings button; the subclass sets what a click does.
     */
    public void setupAddButton() {
        ImageView menu = findViewById(R.id.toolbar_menu);
        if (menu != null) {
            menu.setImageResource(R.drawable.ic_toolbar_bookings);
            menu.setVisibility(View.VISIBLE);
        }
        showTitle();
    }

    /**
     * Lets the layout extend under the status bar (full screen) or keeps it below.
     */
    public void setLayoutFullScreen(View layout, boolean fullScreen) {
        if (layout == null) return;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            layout.setSystemUiVisibility(layout.getSystemUiVisibility() | flags);
        } else {
            layout.setSystemUiVisibility(layout.getSystemUiVisibility() & ~flags);
        }
        layout.requestApplyInsets();
    }

    public final void showTitle() {
        TextView title = findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(getTitleText());
        }
    }
}
