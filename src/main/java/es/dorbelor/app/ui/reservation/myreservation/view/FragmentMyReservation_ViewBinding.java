/*
 * Generated ButterKnife binding that finds R.id.view_pager in the inflated layout and assigns it
 * to the fragment's viewPager, failing at bind time if the view is missing or not a
 * CustomViewPager; unbind clears only the stored target.
 */
package es.dorbelor.app.ui.reservation.myreservation.view;

import android.view.View;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

import es.dorbelor.app.utilidades.CustomViewPager;

public class FragmentMyReservation_ViewBinding implements Unbinder {
    public FragmentMyReservation target;

    public FragmentMyReservation_ViewBinding(FragmentMyReservation target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
