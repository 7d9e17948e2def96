package loader;

/**
 * The booking loader screen: one message per registration stage, the error, and the end.
 */
public interface LoaderView {

    void showUserInfo();

    void showKeysInfo();

    void showError(String message, int errorCode);

    void onLoadingFinished();
}
