package keys;

import app.locks.LockItem;
import es.dorbelor.app.BaseDatos.Models.Device;

import java.util.List;

/**
 * Turns the booking's doors into the keys the guest sees.
 */
public interface KeysHelper {
    /** One key per door that has a code (lock code, else intercom code). */
    List<LockItem> getLocks(List<Device> devices);

    /** Whether the booking shown is still the selected one. */
    boolean isCurrent(String tracker);
}
