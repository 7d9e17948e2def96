/*
 * Binds the sixteen view fields of FragmentServices to views in its inflated layout, matched by
 * resource id. ButterKnife.bind constructs this binder, so every field is set before the fragment
 * sets up its lists, and each field is required to exist.
 */
package es.dorbelor.app.ui.servicesnew.servicelist.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class FragmentServices_ViewBinding implements Unbinder
{
    public FragmentServices target;

    /**
     * Each category has a LinearLayout section, hidden when the category is empty, and a
     * RecyclerView inside it. The two outer containers are swapped when there are no services.
     */
    public FragmentServices_ViewBinding(FragmentServices target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type, naming the quoted field in the message.
        target.containerServices = Utils.findRequiredViewAsType(source, R.id.container_services, "field 'containerServices'", LinearLayout.class);
        target.llRestaurants = Utils.findRequiredViewAsType(source, R.id.ll_restaurants, "field 'llRestaurants'", LinearLayout.class);
        target.rvRestaurants = Utils.findRequiredViewAsType(source, R.id.rv_restaurants, "field 'rvRestaurants'", RecyclerView.class);
        target.llSpa = Utils.findRequiredViewAsType(source, R.id.ll_spa, "field 'llSpa'", LinearLayout.class);
        target.rvSpa = Utils.findRequiredViewAsType(source, R.id.rv_spa, "field 'rvSpa'", RecyclerView.class);
        target.llPool = Utils.findRequiredViewAsType(source, R.id.ll_pool, "field 'llPool'", LinearLayout.class);
        target.rvPool = Utils.findRequiredViewAsType(source, R.id.rv_pool, "field 'rvPool'", RecyclerView.class);
        target.llGym = Utils.findRequiredViewAsType(source, R.id.ll_gym, "field 'llGym'", LinearLayout.class);
        target.rvGym = Utils.findRequiredViewAsType(source, R.id.rv_gym, "field 'rvGym'", RecyclerView.class);
        target.llParking = Utils.findRequiredViewAsType(source, R.id.ll_parking, "field 'llParking'", LinearLayout.class);
        target.rvParking = Utils.findRequiredViewAsType(source, R.id.rv_parking, "field 'rvParking'", RecyclerView.class);
        target.llMeetingRoom = Utils.findRequiredViewAsType(source, R.id.ll_meeting_room, "field 'llMeetingRoom'", LinearLayout.class);
        target.rvMeetingRoom = Utils.findRequiredViewAsType(source, R.id.rv_meeting_room, "field 'rvMeetingRoom'", RecyclerView.class);
        target.llBuffet = Utils.findRequiredViewAsType(source, R.id.ll_buffet, "field 'llBuffet'", LinearLayout.class);
        target.rvBuffet = Utils.findRequiredViewAsType(source, R.id.rv_buffet, "field 'rvBuffet'", RecyclerView.class);
        target.containerFail = Utils.findRequiredViewAsType(source, R.id.container_fail, "field 'containerFail'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Only drops this binder's reference to the fragment; the fragment's view fields keep
        // their values.
        target = null;
    }
}
