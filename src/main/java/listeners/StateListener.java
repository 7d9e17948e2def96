/*
 * Receives hardware activation changes and long values with their addressing context, always
 * called from a dispatcher pool thread.
 */
package listeners;

import app.protocol.HardwareState;
import app.protocol.LcIdType;
import app.protocol.TransportType;

public interface StateListener extends BaseListener {

    void onStateChanged(TransportType role, HardwareState state);

    void onStateLong(long value, LcIdType context, TransportType type);

    void onLongState(long value, LcIdType context, TransportType type);
}
