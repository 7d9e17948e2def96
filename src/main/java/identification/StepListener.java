package identification;

/**
 * The step runner, told of the steps' progress.
 */
public interface StepListener {

    void onStepCompleted();

    void onUploadCancelled();

    void onCheckInLoaded();
}
