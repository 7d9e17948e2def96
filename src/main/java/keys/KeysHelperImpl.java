/*
 * Builds the guest's key list from a booking's doors, and compares a tracker with the one stored
 * in preferences.
 */
package keys;

import android.text.TextUtils;

import app.locks.LockItem;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class KeysHelperImpl implements KeysHelper {

    public final PreferencesManager preferences;

    public KeysHelperImpl(PreferencesManager preferences) {
        this.preferences = preferences;
    }

    @Override
    public List<LockItem> getLocks(List<Device> devices) {
        List<LockItem> locks = new ArrayList<>();
        for (Device device : devices) {
            // The lock code wins, and a null or empty one falls back to the intercom code. For
            // example, lock "" with intercom "1234" gives a key with "1234"; both empty gives no
            // key.
            String code = TextUtils.isEmpty(device.getLockCode()) ? device.getIntercomCode() : device.getLockCode();
            if (!TextUtils.isEmpty(code)) {
                locks.add(new LockItem(device.getIdDevice(), device.getDoorName(), code));
            }
        }
        return locks;
    }

    @Override
    public boolean isCurrent(String tracker) {
        // A null tracker never counts as current, even when no tracker is stored.
        return tracker != null && tracker.equals(preferences.getCurrentTracker());
    }
}
