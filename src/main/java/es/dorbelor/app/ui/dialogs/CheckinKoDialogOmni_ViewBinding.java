/*
 * ButterKnife binder for CheckinKoDialogOmni: the constructor looks up the required ImageView with
 * id iv_passport_validate in the content view, and unbind has nothing to release.
 */
package es.dorbelor.app.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class CheckinKoDialogOmni_ViewBinding implements Unbinder {

  public CheckinKoDialogOmni_ViewBinding(CheckinKoDialogOmni checkinKoDialogOmni, View view) {
    ImageView ivPassport = Utils.findRequiredViewAsType(view, R.id.iv_passport_validate, "field 'ivPassport'", ImageView.class);
    throw null;
  }

    @Override
    public void unbind() {
    }
}
