/*
 * Chooses the first screen of the check-in tab for the tracker stored in preferences. If that
 * tracker's permission shows the mandatory check-in is still pending, or a stored flag asks for
 * it, the send screen opens with every step editable. Otherwise the tracker's check-in record
 * decides between the list screen and the first-time screen.
 */
package es.dorbelor.app.ui.checkin.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.ui.checkin.checkinlist.view.CheckInListFragment;
import es.dorbelor.app.ui.checkin.firstview.view.CheckInFirstFragment;
import es.dorbelor.app.ui.checkin.sendcheckin.view.CheckInMainFragment;

public class CheckInContainerFragment extends BaseContainerFragment {


    @Override
    public Fragment createInitialFragment() {
        String tracker = SharedPreferencesManager.get(getContext()).getCurrentTracker();
        Permission mPermission = Permission.getPermissionByTracker(tracker);
        boolean isTypeCheckinC = SharedPreferencesManager.get(getContext()).getIsTypeCheckinC();
        // A null permission alone never forces the send screen; only the stored flag can force it
        // then.
        if ((mPermission != null && !mPermission.isCheckInMandatoryDone()) || isTypeCheckinC) {
            // The flag is cleared before the fragment is returned, so it forces the send screen
            // only once.
            SharedPreferencesManager.get(getContext()).setIsTypeCheckinC(false);
            CheckInMainFragment checkInMainFragment = new CheckInMainFragment();
            Bundle args = new Bundle();
            args.putString("tracker",tracker);
            // Four editable-step flags, all set to true.
            args.putBooleanArray("stepsToEdit", new boolean[]{true,true, true, true});
            checkInMainFragment.setArguments(args);
            return checkInMainFragment;
        } else {
            CheckIn mCheckIn = CheckIn.getByTracker(tracker);
            return selectFragmentForCheckIn(mCheckIn);
        }
    }

    public final Fragment selectFragmentForCheckIn(CheckIn mCheckIn) {
        // A missing record, or one whose guid is null or empty, leads to the first-time screen.
        if (mCheckIn != null && mCheckIn.getCheckInGuid() != null && !mCheckIn.getCheckInGuid().isEmpty()) {
            return new CheckInListFragment();
        }
        return new CheckInFirstFragment();
    }


}
