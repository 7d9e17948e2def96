/*
 * Binds each view field of a FragmentLeisure to its layout view and later clears those fields. The
 * constructor looks up every id in the source view and assigns the view to the target after
 * checking it against the field's type; no click listeners are installed. unbind may run only
 * once: it nulls target first, so a repeated call throws, and then nulls every field the
 * constructor assigned.
 */
package es.dorbelor.app.ui.leisure.leisureList.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.staymyway.app.R;

public class FragmentLeisure_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as released.
     */
    public FragmentLeisure target;

    /**
     * Any id that is absent from source, or that belongs to a view of another class, makes the
     * lookup throw with the quoted field description, so the layout must contain every id listed
     * here.
     */
    public FragmentLeisure_ViewBinding(FragmentLeisure target, View source) {
        this.target = target;

        target.containerServices = Utils.findRequiredViewAsType(source, R.id.container_services, "field 'containerServices'", LinearLayout.class);
        target.llRestaurants = Utils.findRequiredViewAsType(source, R.id.ll_restaurants, "field 'llRestaurants'", LinearLayout.class);
        target.rvRestaurants = Utils.findRequiredViewAsType(source, R.id.rv_restaurants, "field 'rvRestaurants'", RecyclerView.class);
        // This id-to-field mapping is the one that takes effect at bind time, so it has to agree
        // with the @BindView ids declared on FragmentLeisure, for example ll_spa to llTheater.
        target.llTheater = Utils.findRequiredViewAsType(source, R.id.ll_spa, "field 'llTheater'", LinearLayout.class);
        target.rvTheaters = Utils.findRequiredViewAsType(source, R.id.rv_spa, "field 'rvTheaters'", RecyclerView.class);
        target.tvTheater = Utils.findRequiredViewAsType(source, R.id.tv_spa, "field 'tvTheater'", TextView.class);
        target.llConcerts = Utils.findRequiredViewAsType(source, R.id.ll_pool, "field 'llConcerts'", LinearLayout.class);
        target.rvConcerts = Utils.findRequiredViewAsType(source, R.id.rv_pool, "field 'rvConcerts'", RecyclerView.class);
        target.tvConcerts = Utils.findRequiredViewAsType(source, R.id.tv_pool, "field 'tvConcerts'", TextView.class);
        target.llSports = Utils.findRequiredViewAsType(source, R.id.ll_gym, "field 'llSports'", LinearLayout.class);
        target.rvSports = Utils.findRequiredViewAsType(source, R.id.rv_gym, "field 'rvSports'", RecyclerView.class);
        target.tvSports = Utils.findRequiredViewAsType(source, R.id.tv_gym, "field 'tvSports'", TextView.class);
        target.llPoi = Utils.findRequiredViewAsType(source, R.id.ll_parking, "field 'llPoi'", LinearLayout.class);
        target.rvPoi = Utils.findRequiredViewAsType(source, R.id.rv_parking, "field 'rvPoi'", RecyclerView.class);
        target.tvPoi = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvPoi'", TextView.class);
        target.llCinema = Utils.findRequiredViewAsType(source, R.id.ll_meeting_room, "field 'llCinema'", LinearLayout.class);
        target.rvCinema = Utils.findRequiredViewAsType(source, R.id.rv_meeting_room, "field 'rvCinema'", RecyclerView.class);
        target.tvCinema = Utils.findRequiredViewAsType(source, R.id.tv_meeting_room, "field 'tvCinema'", TextView.class);
        target.llMuseums = Utils.findRequiredViewAsType(source, R.id.ll_buffet, "field 'llMuseums'", LinearLayout.class);
        target.rvMuseums = Utils.findRequiredViewAsType(source, R.id.rv_buffet, "field 'rvMuseums'", RecyclerView.class);
        target.tvMuseum = Utils.findRequiredViewAsType(source, R.id.tv_buffet, "field 'tvMuseum'", TextView.class);
        target.containerFail = Utils.findRequiredViewAsType(source, R.id.container_fail, "field 'containerFail'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        FragmentLeisure target = this.target;
        // Thrown on a second call, because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to views of a layout being torn
        // down; the fragment must not use them after this.
        target.containerServices = null;
        target.llRestaurants = null;
        target.rvRestaurants = null;
        target.llTheater = null;
        target.rvTheaters = null;
        target.tvTheater = null;
        target.llConcerts = null;
        target.rvConcerts = null;
        target.tvConcerts = null;
        target.llSports = null;
        target.rvSports = null;
        target.tvSports = null;
        target.llPoi = null;
        target.rvPoi = null;
        target.tvPoi = null;
        target.llCinema = null;
        target.rvCinema = null;
        target.tvCinema = null;
        target.llMuseums = null;
        target.rvMuseums = null;
        target.tvMuseum = null;
        target.containerFail = null;
    }
}
