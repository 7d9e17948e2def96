/*
 * ButterKnife binder for CheckOutDialog: the constructor fills all eight view fields from the
 * inflated check_out_dialog view, each by its id and expected widget type, and keeps the dialog as
 * target. findRequiredViewAsType fails if an id is missing or has another type, so the layout has
 * to hold all eight views.
 */
package es.dorbelor.app.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class CheckOutDialog_ViewBinding implements Unbinder {

  public CheckOutDialog target;

  public CheckOutDialog_ViewBinding(CheckOutDialog checkOutDialog, View view) {
    this.target = checkOutDialog;
    checkOutDialog.llFeedback = Utils.findRequiredViewAsType(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    checkOutDialog.llComment = Utils.findRequiredViewAsType(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    checkOutDialog.llThanksComment = Utils.findRequiredViewAsType(view, R.id.ll_thanks_comments, "field 'llThanksComment'", LinearLayout.class);
    checkOutDialog.ratingBar = Utils.findRequiredViewAsType(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    checkOutDialog.bttnRating = Utils.findRequiredViewAsType(view, R.id.evaluar, "field 'bttnRating'", Button.class);
    checkOutDialog.etComment = Utils.findRequiredViewAsType(view, R.id.et_comment, "field 'etComment'", EditText.class);
    checkOutDialog.btComment = Utils.findRequiredViewAsType(view, R.id.bt_comment, "field 'btComment'", Button.class);
    checkOutDialog.tvPregunta = Utils.findRequiredViewAsType(view, R.id.pregunta, "field 'tvPregunta'", TextView.class);
  }

    @Override
    public void unbind() {
        // Only the reference to the dialog is cleared; the view fields that were assigned on the
        // dialog keep their values.
        target = null;
    }
}
