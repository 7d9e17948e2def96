/*
 * Mutable record of one sync's permission changes, kept in five separate lists. The getters return
 * the live lists, so callers add to them directly and see each other's changes. clear empties all
 * five and has to run before the log is reused for another sync.
 */
package notifications;

import java.util.ArrayList;

import es.dorbelor.app.BaseDatos.Models.Permission;

/**
 * The permissions one sync created (with and without a room), updated, gave a room and deleted.
 */
public final class PermissionChangeLog {
    /**
     * Nothing here prevents one permission from appearing in several lists, or twice in one.
     */
    private final ArrayList<Permission> created = new ArrayList<>();
    private final ArrayList<Permission> createdWithoutRoom = new ArrayList<>();
    private final ArrayList<Permission> updated = new ArrayList<>();
    private final ArrayList<Permission> roomAssigned = new ArrayList<>();
    private final ArrayList<Permission> deleted = new ArrayList<>();

    public void clear() {
        created.clear();
        createdWithoutRoom.clear();
        updated.clear();
        roomAssigned.clear();
        deleted.clear();
    }

    public ArrayList<Permission> getCreated() {
        return created;
    }

    public ArrayList<Permission> getCreatedWithoutRoom() {
        return createdWithoutRoom;
    }

    public ArrayList<Permission> getUpdated() {
        return updated;
    }

    public ArrayList<Permission> getRoomAssigned() {
        return roomAssigned;
    }

    public ArrayList<Permission> getDeleted() {
        return deleted;
    }
}
