/*
 * Binds each view of a check-in list row to the matching field of
 * CheckInAdapter.CheckInViewHolder. ButterKnife.bind, called from the holder's constructor, finds
 * this class by name and runs its constructor with the row view. Each lookup goes by layout id and
 * is checked against the expected view type. Once construction finishes, every holder field is set
 * and the binding keeps a reference to the holder.
 */
package es.dorbelor.app.ui.checkin.checkinlist.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class CheckInAdapter$CheckInViewHolder_ViewBinding implements Unbinder {
  public CheckInAdapter.CheckInViewHolder target;

  public CheckInAdapter$CheckInViewHolder_ViewBinding(CheckInAdapter.CheckInViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when
    // the id is absent from source, so each of these ids must exist in whichever row layout the
    // adapter inflates.
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_guest, "field 'tvName'", AutofitTextView.class);
    target.ivCheckinProfile = Utils.findRequiredViewAsType(source, R.id.iv_checkin_profile, "field 'ivCheckinProfile'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.btn_matching, "field 'progressBar'", ProgressBar.class);
    target.btCheckin = Utils.findRequiredViewAsType(source, R.id.btn_check_in, "field 'btCheckin'", Button.class);
    target.tvStateCheckin = Utils.findRequiredViewAsType(source, R.id.tv_state_checkin, "field 'tvStateCheckin'", TextView.class);
    target.ivPassportBadge = Utils.findRequiredViewAsType(source, R.id.iv_passport_badge, "field 'ivPassportBadge'", ImageView.class);
    target.ivSelfieBadge = Utils.findRequiredViewAsType(source, R.id.iv_selfie_badge, "field 'ivSelfieBadge'", ImageView.class);
    target.ivSignBadge = Utils.findRequiredViewAsType(source, R.id.iv_sign_badge, "field 'ivSignBadge'", ImageView.class);
    target.containerIvStates = Utils.findRequiredViewAsType(source, R.id.container_iv_states, "field 'containerIvStates'", LinearLayout.class);
    target.tvMatching = Utils.findRequiredViewAsType(source, R.id.tv_matching, "field 'tvMatching'", TextView.class);
    target.tvCheckin = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tvCheckin'", TextView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'tvCheckOut'", TextView.class);
    target.btEditCheckin = Utils.findRequiredViewAsType(source, R.id.bt_edit_checkin, "field 'btEditCheckin'", Button.class);
  }

    /**
     * Does nothing, so the holder's fields keep their view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
