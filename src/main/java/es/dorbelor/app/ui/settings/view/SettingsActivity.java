/*
 * Hosts the settings preference fragment inside a toolbar screen. onCreate sets the layout, binds
 * the views, tints the root with the theme background colour, installs the toolbar and puts a new
 * SettingsFragment into the settings frame. onResume sets up the menu button again each time the
 * screen comes back.
 */
package es.dorbelor.app.ui.settings.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import es.dorbelor.app.app.base.BaseToolbarActivity;

import java.io.File;

import app.apartments.ThemeResolver;

public class SettingsActivity extends BaseToolbarActivity {

  @BindView(R.id.ll_main) LinearLayout llMain;
  @BindView(R.id.appbar) Toolbar toolbar;
  @BindView(R.id.toolbar_menu) ImageView ivToolbarMenu;
  @BindView(R.id.toolbar_messages) ImageView ivToolbarImage;
  @BindView(R.id.toolbar_title) TextView tvToolbarTitle;

  @Override public void setupContent() {
  }

  /**
   * Returns the bound layout root, which stays null until onCreate has bound the views.
   */
  @Override public View getRootView() {
    return llMain;
  }

  @Override public boolean isLightStatusBar() {
    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preferences);
    // Binding has to come after setContentView because the views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    ButterKnife.bind(toolbar, this);
    llMain.setBackgroundColor(getResources().getColor(ThemeResolver.getBackgroundColor(this)));
    setupToolbar();
    // The replace runs on every onCreate, recreation included, so the frame always gets a fresh
    // fragment.
    getFragmentManager().beginTransaction()
        .replace(R.id.fl_settings, new SettingsFragment())
        .commit();
  }

  @Override public void onResume() {
    super.onResume();
    setupMenuButton();
  }

  @Override public File getToolbarImageFile() {
    return null;
  }

  @Override public String getToolbarTitle() {
    return getResources().getString(R.string.title_activity_settings);
  }

  @Override public boolean hasToolbarImage() {
    return false;
  }

  public final void setupToolbar() {
    setToolbar(toolbar);
  }
}
