package es.dorbelor.app.app.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * The base toolbar activity binds no views of its own; subclass bindings add theirs.
 */
public class BaseToolbarActivityNew_ViewBinding implements Unbinder {

    public BaseToolbarActivityNew target;

    public BaseToolbarActivityNew_ViewBinding(BaseToolbarActivityNew target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
