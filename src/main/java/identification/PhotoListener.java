package identification;

import java.io.File;

/**
 * Receives what a check-in step captured: one file, or the two sides of a document.
 */
public interface PhotoListener {

    void onPhotoTaken(File photo);

    void onPhotosTaken(File front, File back);
}
