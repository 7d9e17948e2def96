package identification;

/**
 * A check-in screen became visible again.
 */
public interface ResumeCallback {

    void onResumed();
}
