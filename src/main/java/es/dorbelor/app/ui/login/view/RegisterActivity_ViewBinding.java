package es.dorbelor.app.ui.login.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import e1.c_2;

/**
 * Fills RegisterActivity.clMain from the fragment_container view, which getRootView then returns.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.clMain = c_2.d(source, R.id.fragment_container, "field 'clMain'", FrameLayout.class);
    }
}
