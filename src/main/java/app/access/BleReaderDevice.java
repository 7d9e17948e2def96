package app.access;

import com.assaabloy.mobilekeys.api.ble.Movement;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.ble.profile.CommunicationProfileVersion;

import java.util.Collection;

/**
 * All signal getters delegate to the object returned by ѹѹѹѹ0479ѹ0479(), so they reflect whatever
 * sample that object last took in.
 */
public class BleReaderDevice extends Reader {

    public BleReaderDevice(String address, String name, ReaderConfig config) {
        super(address, name, config);

    }

    /**
     * Instantiates a new BLE reader device.
     *
     * @param address the address
     * @param name    the name
     * @param config  the config
     * @param filter  the filter
     */
    public BleReaderDevice(String address, String name,
                    ReaderConfig config, SignalFilter filter) {
        super(address, name, config, filter);
    }

    @Override
    public Movement getMovement() {
        return ѹ047904790479ѹѹ0479();
    }

    /**
     * Returns the last RSSI scan timestamp associated with this reader.
     *
     * @return last RSSI scan timestamp
     */
    @Override
    public long lastScanTimeStamp() {
        return ѹѹѹѹ0479ѹ0479().getLastScanTimeStamp();
    }

    /**
     * Retrieve the raw RSSI results from the tracker.
     *
     * @return the raw RSSI
     */
    @Override
    public int rawRssi() {
        return ѹѹѹѹ0479ѹ0479().getRawRssi();
    }

    /**
     * Retrieve the RSSI value from the tracker.
     *
     * @return the RSSI value (corrected)
     */
    @Override
    public int rssi() {
        return ѹѹѹѹ0479ѹ0479().getRssi();
    }

    /**
     * Returns the RSSI history associated with this reader. Maximum should be
     * {@link RssiTracker#MAX_HISTORY}
     */
    @Override
    public Collection<Long> scanHistory() {
        return ѹѹѹѹ0479ѹ0479().getScanHistory();
    }

    /**
     * Creates a snapshot of the reader's current state.
     *
     * @return the snapshot
     */
    public ReaderSnapshot copy() {
        // RSSI values and the timestamp are primitives copied at call time, so later samples do
        // not change those fields of the snapshot.
        return new ReaderSnapshot(ѹѹѹѹ0479ѹ0479().getRssi(), ѹѹѹѹ0479ѹ0479()
                .getRawRssi(), ѹѹѹѹ0479ѹ0479().getLastScanTimeStamp(),
                address(), getName(), УУ04230423УУ0423, ѹ047904790479ѹѹ0479(),
                ѹѹѹѹ0479ѹ0479().getScanHistory());
    }

    public CommunicationProfileVersion getProfileVersion() {
        // Read from УУ04230423УУ0423 on every call rather than cached, so it follows any change to
        // that profile.
        return УУ04230423УУ0423.communicationProfile().version();
    }
}
