package es.dorbelor.app.ui.servicesnew.servicelist.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.c_2;

/**
 * Assigns every bound fragment field from the inflated layout by resource id. Each section pairs
 * an ll container with its rv list, and the fragment hides the container when the list is empty.
 * Both ids must therefore belong to the same section.
 */
public class FragmentServices_ViewBinding implements Unbinder
{
    public FragmentServices target;

    public FragmentServices_ViewBinding(FragmentServices target, View source)
    {
        this.target = target;
        // containerServices and containerFail are the two views switched for the empty state.
        target.containerServices = c_2.d(source, R.id.container_services, "field 'containerServices'", LinearLayout.class);
        target.llRestaurants = c_2.d(source, R.id.ll_restaurants, "field 'llRestaurants'", LinearLayout.class);
        target.rvRestaurants = c_2.d(source, R.id.rv_restaurants, "field 'rvRestaurants'", RecyclerView.class);
        target.llSpa = c_2.d(source, R.id.ll_spa, "field 'llSpa'", LinearLayout.class);
        target.rvSpa = c_2.d(source, R.id.rv_spa, "field 'rvSpa'", RecyclerView.class);
        target.llPool = c_2.d(source, R.id.ll_pool, "field 'llPool'", LinearLayout.class);
        target.rvPool = c_2.d(source, R.id.rv_pool, "field 'rvPool'", RecyclerView.class);
        target.llGym = c_2.d(source, R.id.ll_gym, "field 'llGym'", LinearLayout.class);
        target.rvGym = c_2.d(source, R.id.rv_gym, "field 'rvGym'", RecyclerView.class);
        target.llParking = c_2.d(source, R.id.ll_parking, "field 'llParking'", LinearLayout.class);
        target.rvParking = c_2.d(source, R.id.rv_parking, "field 'rvParking'", RecyclerView.class);
        target.llMeetingRoom = c_2.d(source, R.id.ll_meeting_room, "field 'llMeetingRoom'", LinearLayout.class);
        target.rvMeetingRoom = c_2.d(source, R.id.rv_meeting_room, "field 'rvMeetingRoom'", RecyclerView.class);
        target.llBuffet = c_2.d(source, R.id.ll_buffet, "field 'llBuffet'", LinearLayout.class);
        target.rvBuffet = c_2.d(source, R.id.rv_buffet, "field 'rvBuffet'", RecyclerView.class);
        target.containerFail = c_2.d(source, R.id.container_fail, "field 'containerFail'", ConstraintLayout.class);
    }
}
