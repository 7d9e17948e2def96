/*
 * Declares a callback contract: a consumer passed to whenAvailable is handed a Navigator<T>
 * through handle.
 */
package app.async;

public interface Deferred<T> {

    void whenAvailable(Consumer<T> consumer);

    public interface Consumer<T> {

        void handle(Navigator<T> navigator);
    }
}
