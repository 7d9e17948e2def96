package es.dorbelor.app.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.b_2;
import e1.c_2;

/**
 * Binds the two text views and the accept button, and routes clicks on that button to acceptTerms.
 */
public class RegisterStep1Fragment_ViewBinding implements Unbinder {
    public RegisterStep1Fragment target;

    public View acceptButtonView;

    public RegisterStep1Fragment_ViewBinding(final RegisterStep1Fragment target, View source) {
        this.target = target;

        target.tvTerms = c_2.d(source, R.id.terminos_y_condiciones, "field 'tvTerms'", TextView.class);
        target.tvLegalNotice = c_2.d(source, R.id.tvLegalNotice, "field 'tvLegalNotice'", TextView.class);
        acceptButtonView = c_2.c(source, R.id.aceptar_y_continuar, "field 'btnAccept' and method 'acceptTerms'");
        target.btnAccept = c_2.a(acceptButtonView, R.id.aceptar_y_continuar, "field 'btnAccept'", Button.class);
        // The same view serves both as btnAccept and as the click source.
        acceptButtonView.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.acceptTerms();
            }
        });
    }
}
