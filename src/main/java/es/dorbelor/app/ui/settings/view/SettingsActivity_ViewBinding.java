/*
 * Fills the settings activity's view fields from the given root view once the base binding has
 * filled the inherited ones. Every lookup is optional, so an id missing from the layout leaves its
 * field null instead of failing. The quoted field names only label the error raised when a view is
 * found with the wrong type.
 */
package es.dorbelor.app.ui.settings.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.staymyway.app.R;

import es.dorbelor.app.app.base.BaseToolbarActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  public SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llMain = Utils.findOptionalViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.appbar, "field 'toolbar'", Toolbar.class);
    target.ivToolbarMenu = Utils.findOptionalViewAsType(source, R.id.toolbar_menu, "field 'ivToolbarMenu'", ImageView.class);
    target.ivToolbarImage = Utils.findOptionalViewAsType(source, R.id.toolbar_messages, "field 'ivToolbarImage'", ImageView.class);
    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }
}
