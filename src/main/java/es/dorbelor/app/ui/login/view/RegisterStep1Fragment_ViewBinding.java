/*
 * Butter Knife binding for RegisterStep1Fragment: it finds the two text views and the accept
 * button, failing if any is missing, and routes button clicks to acceptTerms through a debouncing
 * listener.
 */
package es.dorbelor.app.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterStep1Fragment_ViewBinding implements Unbinder {
    public RegisterStep1Fragment target;

    public View acceptButtonView;

    public RegisterStep1Fragment_ViewBinding(final RegisterStep1Fragment target, View source) {
        this.target = target;

        target.tvTerms = Utils.findRequiredViewAsType(source, R.id.terminos_y_condiciones, "field 'tvTerms'", TextView.class);
        target.tvLegalNotice = Utils.findRequiredViewAsType(source, R.id.tvLegalNotice, "field 'tvLegalNotice'", TextView.class);
        acceptButtonView = Utils.findRequiredView(source, R.id.aceptar_y_continuar, "field 'btnAccept' and method 'acceptTerms'");
        target.btnAccept = Utils.castView(acceptButtonView, R.id.aceptar_y_continuar, "field 'btnAccept'", Button.class);
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap calls acceptTerms only once.
        acceptButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.acceptTerms();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the target reference is cleared; the click listener stays on the button.
        target = null;
    }
}
