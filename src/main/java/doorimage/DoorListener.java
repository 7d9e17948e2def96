package doorimage;

import es.dorbelor.app.BaseDatos.Models.Device;

/**
 * DoorImage listener
 */
public interface DoorListener {
    /**
     * Notifies listener when there's a door type change.
     * @param previousDoor The previous door type.
     * @param currentDoor The current door type
     */
    void onDoorTypeChanged(Device previousDoor, Device currentDoor);

    /**
     * Invokes the loading of a door image.
     * @param door device associated with the door
     */
    void loadDoorImage(Device door);

    /**
     * Checks whether a door image is cached.
     * @param door device associated with the door
     */
    boolean isDoorImageCached(Device door);

    /** Passed to the loader on creation. */
    interface Callback {}

}
