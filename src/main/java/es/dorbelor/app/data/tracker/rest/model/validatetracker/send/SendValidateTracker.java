/*
 * Request body for validateTracker, set entirely through its constructor, with no getters or
 * setters, so an instance cannot change after creation.
 */
package es.dorbelor.app.data.tracker.rest.model.validatetracker.send;

/**
 * Body of the validateTracker call: the booking code and the device registering it.
 */
public class SendValidateTracker {
    private String tracker;
    private int buildNumber;
    private String androidId;
    private String pushId;
    private String system;
    private boolean flag;
    private String phoneModel;
    private String appVersion;
    private String androidVersion;
    private String hotelsTag;
    private ManufacturersSend manufacturers;

    /**
     * Eleven positional arguments, several of them Strings in a row, so the compiler won't catch
     * two swapped; keep the declared order. flag and hotelsTag are stored as given.
     */
    public SendValidateTracker(String tracker, int buildNumber, String androidId, String pushId, String system,
                               boolean flag, String phoneModel, String appVersion, String androidVersion,
                               String hotelsTag, ManufacturersSend manufacturers) {
        this.tracker = tracker;
        this.buildNumber = buildNumber;
        this.androidId = androidId;
        this.pushId = pushId;
        this.system = system;
        this.flag = flag;
        this.phoneModel = phoneModel;
        this.appVersion = appVersion;
        this.androidVersion = androidVersion;
        this.hotelsTag = hotelsTag;
        this.manufacturers = manufacturers;
    }
}
