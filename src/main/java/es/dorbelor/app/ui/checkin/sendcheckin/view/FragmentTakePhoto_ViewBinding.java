/*
 * Wires a FragmentTakePhoto to its layout in ButterKnife style. The constructor finds the five
 * views by id, stores them in the fragment's public fields, and attaches clicks that call
 * onTakePhoto, onRepeatPhoto and onValidPhoto. unbind removes those listeners and drops the
 * target, so it can be called only once.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.staymyway.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the camera screen's views and its shutter, repeat and accept clicks.
 */
public class FragmentTakePhoto_ViewBinding implements Unbinder {

    public FragmentTakePhoto target;

    public FragmentTakePhoto_ViewBinding(final FragmentTakePhoto target, View source) {
        this.target = target;
        // A required lookup fails with the quoted description when the id is absent from the
        // layout, so all five views must exist there.
        target.ivPhoto = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onTakePhoto'");
        target.animationCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera_marco, "field 'animationCamera'", LottieAnimationView.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'mSurfaceView'", SurfaceView.class);
        target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.iv_repeat, "field 'ivRepeat' and method 'onRepeatPhoto'", ImageView.class);
        target.ivValidPhoto = Utils.findRequiredViewAsType(source, R.id.iv_valid_photo, "field 'ivValidPhoto' and method 'onValidPhoto'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks until a re-enable posted on the main
        // thread has run, shared across its instances, so a double tap cannot fire the shutter
        // twice.
        target.ivPhoto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakePhoto();
            }
        });
        target.ivRepeat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepeatPhoto();
            }
        });
        target.ivValidPhoto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onValidPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivPhoto.setOnClickListener(null);
        target.ivRepeat.setOnClickListener(null);
        target.ivValidPhoto.setOnClickListener(null);
        target = null;
    }
}
