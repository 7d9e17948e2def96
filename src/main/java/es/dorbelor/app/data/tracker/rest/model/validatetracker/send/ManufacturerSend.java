package es.dorbelor.app.data.tracker.rest.model.validatetracker.send;

/**
 * A vendor key the app already holds, by its manufacturer id.
 */
public class ManufacturerSend {
    private int id;

    public ManufacturerSend(int id) {
        this.id = id;
    }
}
