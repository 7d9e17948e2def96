package es.dorbelor.app.app.base;

/**
 * Base of the screen presenters: holds the view the screen attached.
 */
public abstract class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
