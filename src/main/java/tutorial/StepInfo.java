package tutorial;

import java.io.Serializable;

/**
 * One tutorial or permission step: its texts, its image and which buttons it shows. Travels in
 * the step fragment's arguments under "STEP".
 */
public class StepInfo implements Serializable {

    public final String title;
    public final String message;
    public final int iconRes;
    public final boolean acceptVisible;
    public final boolean laterHidden;
    public final boolean permissionRequired;

    public StepInfo(String title, String message, int iconRes, boolean laterHidden, boolean acceptVisible, boolean permissionRequired) {
        this.title = title;
        this.message = message;
        this.iconRes = iconRes;
        this.acceptVisible = acceptVisible;
        this.laterHidden = laterHidden;
        this.permissionRequired = permissionRequired;
    }

    public String title() { return title; }

    public String message() { return message; }

    public int imageRes() { return iconRes; }

    public boolean showAcceptButton() { return acceptVisible; }

    public boolean hideLaterCheckIn() { return laterHidden; }

    public boolean showPermissionButton() { return permissionRequired; }
}
