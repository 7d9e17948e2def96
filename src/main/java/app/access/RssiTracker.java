package app.access;

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.filter.AmnesiacArmaSignalFilter;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Queue;

/**
 * Tracks calculations of signal strength for a given reader.
 *
 */
public final class RssiTracker {

	/** The Constant MAX_HISTORY. */
	public static final int MAX_HISTORY = 50;
	
	private final SignalFilter filter;

	private long lastTimeStamp;

	private final Queue<Long> history = new ArrayDeque<>(MAX_HISTORY);

	private static final int MIN_RSSI = -127;

	private int rssi;
	
	private int lastRawRssi;

	/**
	 * Instantiates a new RSSI tracker.
	 */
	public RssiTracker() {
		this(new AmnesiacArmaSignalFilter(0.6, 2000L));
	}
	
	/**
	 * Instantiates a new RSSI tracker with a given filter.
	 *
	 * @param filter the filter
	 */
	public RssiTracker(SignalFilter filter) {
		this.filter = filter;
		// Until the first sample, getRssi returns -127, the weakest value, rather than 0.
		this.rssi = MIN_RSSI;
	}


	/**
	 * Gets the RSSI value.
	 *
	 * @return the rssi
	 */
	public int getRssi() {
		return rssi;
	}
	
	/**
	 * Returns the history.
	 *
	 * @return the history
	 */
	public Collection<Long> getScanHistory() {
		// Returns the live queue, so its contents change as later samples arrive.
		return history;
	}
	
	/**
	 * Adds a RSSI sample to the filter.
	 *
	 * @param lastRssi the last RSSI recording
	 * @param lastSeenMillis when the last recording occurred (in ms)
	 * @param sensitivity the RSSI sensitivity
	 */
	public void addSample(int lastRssi, long lastSeenMillis,
			RssiSensitivity sensitivity) {
		this.lastTimeStamp = lastSeenMillis;
		// The filtered value is truncated toward zero and then shifted by the sensitivity. For
		// example, a filter output of -70.8 with sensitivity 5 gives -70 + 5 = -65.
		rssi = (int) filter.filter(lastRssi) + sensitivity.value();
		this.lastRawRssi = lastRssi;
		history.add(lastSeenMillis);
		// The oldest timestamp is dropped once 51 are held, so the history never exceeds
		// MAX_HISTORY entries.
		if (history.size() > MAX_HISTORY) {
			history.remove();
		}
	}

	/**
	 * Gets the last scan time stamp.
	 *
	 * @return the last scan time stamp
	 */
	public long getLastScanTimeStamp() {
		return lastTimeStamp;
	}

	/**
	 * Returns the raw RSSI recording.
	 *
	 * @return the raw rssi
	 */
	public int getRawRssi() {
		return lastRawRssi;
	}
}
