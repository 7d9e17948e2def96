package es.dorbelor.app.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.c_2;

public class CheckOutDialog_ViewBinding implements Unbinder {

  public CheckOutDialog target;

  public CheckOutDialog_ViewBinding(CheckOutDialog checkOutDialog, View view) {
    this.target = checkOutDialog;
    checkOutDialog.llFeedback = c_2.d(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    checkOutDialog.llComment = c_2.d(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    checkOutDialog.llThanksComment = c_2.d(view, R.id.ll_thanks_comments, "field 'llThanksComment'", LinearLayout.class);
    checkOutDialog.ratingBar = c_2.d(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    checkOutDialog.bttnRating = c_2.d(view, R.id.evaluar, "field 'bttnRating'", Button.class);
    checkOutDialog.etComment = c_2.d(view, R.id.et_comment, "field 'etComment'", EditText.class);
    checkOutDialog.btComment = c_2.d(view, R.id.bt_comment, "field 'btComment'", Button.class);
    checkOutDialog.tvPregunta = c_2.d(view, R.id.pregunta, "field 'tvPregunta'", TextView.class);
  }
}
