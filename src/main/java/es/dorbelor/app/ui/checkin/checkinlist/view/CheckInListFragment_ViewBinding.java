/*
 * Binds the fragment's message TextView and list RecyclerView by id from a source view and clears
 * them again on unbind. Both lookups are optional, so a missing id leaves the field null instead
 * of throwing.
 */
package es.dorbelor.app.ui.checkin.checkinlist.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.staymyway.app.R;

public class CheckInListFragment_ViewBinding implements Unbinder {
    public CheckInListFragment target;

    public CheckInListFragment_ViewBinding(CheckInListFragment target, View source) {
        this.target = target;

        target.tvMsg = Utils.findOptionalViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.rvCheckInList = Utils.findOptionalViewAsType(source, R.id.rv_check_in_list, "field 'rvCheckInList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CheckInListFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
        target.rvCheckInList = null;
    }
}
