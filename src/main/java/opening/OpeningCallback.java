/*
 * Callback for a backend opening call that ends in success or error.
 */
package opening;

public interface OpeningCallback {
    void onSuccess();

    void onError();
}
