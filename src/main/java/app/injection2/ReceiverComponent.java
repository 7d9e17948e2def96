package app.injection2;

/**
 * The broadcast receivers' object graph, built over the application's AppComponent.
 */
public interface ReceiverComponent extends ReceiverInjector {
}
