/*
 * Binds OpenFragment's view fields from the inflated layout and wires the actions and elevator
 * buttons to actionsClicked and elevatorClicked; unbind undoes it. Every lookup is required, so
 * the layout must contain each id. The two button views are kept in fields so unbind can remove
 * their listeners. unbind works only once, because it clears target and a second call throws.
 */
package es.dorbelor.app.ui.open.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.CircleButtonView;

public class OpenFragment_ViewBinding implements Unbinder {
    public OpenFragment target;

    public View btnActionsView;
    public View btnElevatorView;

    public OpenFragment_ViewBinding(OpenFragment target, View source) {
        this.target = target;

        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.edificio, "field 'title'", TextView.class);
        target.cbvOpen = Utils.findRequiredViewAsType(source, R.id.cbv_open, "field 'cbvOpen'", CircleButtonView.class);

        View view;
        // The raw view is fetched once, cast into the typed field, and kept for listener removal.
        // The description string names both the field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.btn_actions, "field 'btnActions' and method 'actionsClicked'");
        target.btnActions = Utils.castView(view, R.id.btn_actions, "field 'btnActions'", ImageView.class);
        btnActionsView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling the fragment's click
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionsClicked();
            }
        });
        target.tvActions = Utils.findRequiredViewAsType(source, R.id.tv_actions, "field 'tvActions'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_elevator, "field 'btnElevator' and method 'elevatorClicked'");
        target.btnElevator = Utils.castView(view, R.id.btn_elevator, "field 'btnElevator'", ImageView.class);
        btnElevatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.elevatorClicked();
            }
        });

        target.tvElevator = Utils.findRequiredViewAsType(source, R.id.tv_elevator, "field 'tvElevator'", TextView.class);
        target.tvNumRoom = Utils.findRequiredViewAsType(source, R.id.tv_num_room, "field 'tvNumRoom'", TextView.class);
        target.tvDateCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_date_check_in, "field 'tvDateCheckIn'", TextView.class);
        target.tvDateCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_date_check_out, "field 'tvDateCheckOut'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_backgroung, "field 'ivBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
        OpenFragment target = this.target;
        // A null target means bindings were already cleared, so a repeat unbind fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clMain = null;
        target.title = null;
        target.cbvOpen = null;
        target.btnActions = null;
        target.tvActions = null;
        target.btnElevator = null;
        target.tvElevator = null;
        target.tvNumRoom = null;
        target.tvDateCheckIn = null;
        target.tvDateCheckOut = null;
        target.ivBackground = null;

        // Removing the listeners stops the button views from keeping a reference to the fragment
        // through the anonymous classes.
        btnActionsView.setOnClickListener(null);
        btnActionsView = null;
        btnElevatorView.setOnClickListener(null);
        btnElevatorView = null;
    }
}
