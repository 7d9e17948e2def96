/*
 * Butter Knife binding for RegisterStep2Fragment: it finds the pin field, failing if it is
 * missing, and sends debounced clicks on the register button to onClickTracker.
 */
package es.dorbelor.app.ui.login.view;

import android.view.View;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.dorbelor.app.GUI.edittext.SquarePinField;

public class RegisterStep2Fragment_ViewBinding implements Unbinder {
    public RegisterStep2Fragment target;

    public View registerButtonView;

    public RegisterStep2Fragment_ViewBinding(final RegisterStep2Fragment target, View source) {
        this.target = target;

        target.localizador = Utils.findRequiredViewAsType(source, R.id.et_localizador, "field 'localizador'", SquarePinField.class);
        registerButtonView = Utils.findRequiredView(source, R.id.bt_register, "method 'onClickTracker'");
        registerButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTracker();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target first makes a second unbind return early; clearing the field and the
        // click listener releases the view references held by the fragment and by this binding.
        RegisterStep2Fragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.localizador = null;

        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
    }
}
