/*
 * Collects timing and counts for one broker session. Phase callbacks drive a fixed set of
 * Stopwatch fields and a list of per-exchange stopwatches: pushTimer appends and starts one, and
 * stopLatest stops only the last one. The link phases chain through rotateTx, which hands off from
 * tx to rx, and rotateScan, which hands off from rx to scan. sumCore adds those three timers,
 * sumTimers adds the pushed ones, and getTotalTime adds both; logMetrics prints these together
 * with the counters.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;

/**
 * Accumulates elapsed time and transition counts across a set of timers.
 */
public class SessionTimers {
    public final Stopwatch advertiseTimer;
    public final ArrayList<Stopwatch> timers;
    public final Stopwatch connectTimer;
    public final Stopwatch idleTimer;
    public final Stopwatch pendingTimer;

    public final Stopwatch rxTimer;
    public final Stopwatch scanTimer;
    public final Stopwatch total;
    public final Stopwatch txTimer;
    public int advertiseCount;
    public int errorCount;
    public int statusCount;
    public int scanCount;
    public int startCount;
    public int stopCount;

    public int transmitCount;

    /**
     * Number of startTx calls; it is only ever incremented.
     */
    public int activeCount;
    public int connectionAttempts;
    public int txPacketCount;
    public int txResendPacketCount;
    public int txStatusIndicationCount;
    public int rxPacketCount;
    public int missedPacketRequestCount;
    public SessionTimers() {
        total = new Stopwatch();
        txTimer = new Stopwatch();
        rxTimer = new Stopwatch();
        scanTimer = new Stopwatch();
        advertiseTimer = new Stopwatch();
        connectTimer = new Stopwatch();
        idleTimer = new Stopwatch();
        pendingTimer = new Stopwatch();
        timers = new ArrayList<>();
    }
    public int getNestingLevel() {
        // For example, two startTx calls give 1, and no calls give -1, which is clamped to 0.
        int nesting = activeCount - 1;
        return nesting < 0 ? 0 : nesting;
    }
    public void onReset() {
    }
    public void stopAdvertise() {
        advertiseTimer.stop();
    }
    public void stopLatest() {
        // Earlier pushed stopwatches are not touched, and an empty list does nothing.
        if (timers.size() > 0) {
            Stopwatch timer = timers.get(timers.size() - 1);
            timer.stop();
        }

    }
    public void stopScan() {
        scanTimer.stop();
    }
    public void stopIdle() {
        idleTimer.stop();
    }
    public void stopConnect() {
        connectTimer.stop();
        stopPending();
    }
    /**
     * Stops total but finishes the other fixed timers with false, then stops only the latest
     * pushed stopwatch.
     */
    public void resetAll() {
        total.stop();
        txTimer.finish(false);
        rxTimer.finish(false);
        scanTimer.finish(false);
        advertiseTimer.finish(false);
        connectTimer.finish(false);
        idleTimer.finish(false);
        // A pending timer that never started is treated as starting with the total timer
        if (pendingTimer.startTime == 0L) {
            pendingTimer.startTime = total.startTime;
        }
        pendingTimer.finish(false);
        stopLatest();
    }
    public final void stopPending() {
        pendingTimer.stop();
    }
    public void startAdvertise() {
        advertiseTimer.start();
    }
    public void pushTimer() {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        timers.add(stopwatch);
    }
    public void rotateScan() {
        rxTimer.stop();
        // scanCount counts rx-to-scan hand-offs.
        scanCount++;
        scanTimer.start();

    }

    public void startTx() {
        activeCount++;
        // true is passed only when activeCount reaches 1, that is, on the first startTx.
        txTimer.resume(activeCount == 1);
    }
    public void startIdle() {
        idleTimer.start();
    }
    public void startConnect() {
        connectTimer.start();
    }
    public void rotateTx() {
        txTimer.stop();
        // stopCount counts tx-to-rx hand-offs.
        stopCount++;
        rxTimer.start();
    }
    public void startTotal() {
        total.start();
    }
    public void startPending() {
        pendingTimer.start();
    }
    public long getTotalTime() {
        // For example, tx 100, rx 50 and scan 30 ms plus pushed timers of 200 and 120 ms give 500
        // ms; total and connect time are not included.
        return sumCore() + sumTimers();
    }
    public long sumTimers() {
        long systemTimeSum = 0;
        for (Stopwatch stopwatch : timers) {
            systemTimeSum += stopwatch.elapsed();
        }
        return systemTimeSum;
    }
    public long sumCore() {
        return txTimer.elapsed() + rxTimer.elapsed() + scanTimer.elapsed();
    }

    // Session phases as BrokerSession reports them: connecting, then service discovery (tx),
    // notification setup (rx) and authentication (scan) as the core link time, each key or command
    // exchange on a pushed timer, and the teardown as idle time.
    public void reset() {
        // Only the pending timer starts; no counter or list is cleared.
        startPending();
    }
    public void connectStarted() {
        connectionAttempts++;
        startConnect();
    }
    public void serviceDiscoveryStarted() {
        // stopConnect also stops the pending timer before tx starts.
        stopConnect();
        startTx();
    }
    public void notificationSetupStarted() {
        rotateTx();
    }
    public void notificationSetupFinished() {
        rxTimer.stop();
    }
    public void authenticationStarted() {
        rotateScan();
    }
    public void authenticationFinished() {
        stopScan();
    }
    public void obtainKeyStarted() {
        pushTimer();
    }
    public void obtainKeyFinished() {
        stopLatest();
    }
    public void commandStarted() {
        // transmitCount and statusCount count command starts and finishes separately, so the two
        // differ while a command is open.
        transmitCount++;
        pushTimer();
    }
    public void commandFinished() {
        statusCount++;
        stopLatest();
    }
    public void notificationTeardown() {
        startIdle();
    }
    public void disconnected() {
        // stopConnect here also stops the pending timer.
        stopIdle();
        stopConnect();
    }
    public void logMetrics() {
        // txPacketCount, txResendPacketCount and rxPacketCount are only read here; this class
        // never updates them.
        Logger2.debug(SessionTimers.class, "logMetrics", String.format(java.util.Locale.US,
                "total %d ms, connect %d ms (%d attempts), link %d ms, active %d ms, commands %d/%d, tx %d (%d resent), rx %d",
                total.elapsed(), connectTimer.elapsed(), connectionAttempts, sumCore(), getTotalTime(), transmitCount,
                statusCount, txPacketCount, txResendPacketCount, rxPacketCount));
    }
}
