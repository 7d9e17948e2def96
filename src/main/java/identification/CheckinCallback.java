package identification;

import java.io.File;

/**
 * A check-in screen reports that the guest went on (with the file it produced, if any) or saved
 * the signature (null when saving failed).
 */
public interface CheckinCallback {

    void onContinue(File file);

    void onSignSaved(File sign);
}
