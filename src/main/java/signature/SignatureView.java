package signature;

/**
 * The signature screen: shows progress while the check-in with the signature is sent.
 */
public interface SignatureView {

    void showLoading();

    void hideLoading();
}
