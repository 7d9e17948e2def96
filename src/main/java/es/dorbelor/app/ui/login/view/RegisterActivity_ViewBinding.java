/*
 * Butter Knife binding for RegisterActivity: the constructor looks up the fragment container and
 * stores it in clMain, failing if that view is absent, and unbind drops only the target reference.
 */
package es.dorbelor.app.ui.login.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.clMain = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'clMain'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
