package es.dorbelor.app.app.eventbus;

import java.io.File;

/**
 * Posted when a building's image file is ready; file is null when there is none.
 */
public class ImageEventBus {
    public final File file;

    public ImageEventBus(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
