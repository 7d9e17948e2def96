package es.dorbelor.app.app.base;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the screen presenters: holds the view the screen attached and, when that view has a
 * lifecycle, follows it (the presenters' @OnLifecycleEvent methods).
 */
public abstract class BasePresenter<V> implements LifecycleObserver {

    private V view;

    public void attachView(V view) {
        this.view = view;
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    public V getView() {
        return view;
    }
}
