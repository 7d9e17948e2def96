/*
 * Wires FragmentSign's views and click handlers. It assigns dvSign and tvConditions, throwing if
 * either is missing, and routes taps on iv_repeat and iv_valid_photo to onRepeatPhoto and
 * onValidPhoto. unbind reverses all of this and must be called only once, because it nulls target
 * first and then uses the saved copy.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.SignView;

public class FragmentSign_ViewBinding implements Unbinder {
    public FragmentSign target;

    public View repeatView;
    public View validPhotoView;

    public FragmentSign_ViewBinding(final FragmentSign target, View source) {
        this.target = target;

        target.dvSign = Utils.findRequiredViewAsType(source, R.id.dv_sign, "field 'dvSign'", SignView.class);
        target.tvConditions = Utils.findRequiredViewAsType(source, R.id.tv_conditions, "field 'tvConditions'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_repeat, "method 'onRepeatPhoto'");
        repeatView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap does not trigger twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRepeatPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_valid_photo, "method 'onValidPhoto'");
        validPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onValidPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentSign target = this.target;
        this.target = null;

        target.dvSign = null;
        target.tvConditions = null;

        // The listeners are removed so the views no longer hold the fragment through these
        // anonymous classes.
        repeatView.setOnClickListener(null);
        repeatView = null;
        validPhotoView.setOnClickListener(null);
        validPhotoView = null;
    }
}
