package app.injection2;

/**
 * The activities' object graph, built over the application's AppComponent.
 */
public interface ActivityComponent extends ActivityInjector {

    static DaggerActivityComponent.Builder builder() {
        return DaggerActivityComponent.builder();
    }
}
