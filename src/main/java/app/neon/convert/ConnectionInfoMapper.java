/*
 * Converts between the reader scan-report type and ScanResult2 in both directions. The CONNECTABLE
 * and SLEEP states map to the reader modes of the same name, and any other state or mode yields
 * null.
 */
package app.neon.convert;

import app.model.ScanResult2;
import app.protocol.ConnectionState;
import app.protocol.KeyInfo2;

public abstract class ConnectionInfoMapper {

  public static ScanResult2 toConnectionInfo(final KeyInfo2 connectionInfo) {
    // The cast runs before the state check, so an argument that is not a ReaderFoundReport throws
    // ClassCastException even when its state would have produced null.
    final ReaderFoundReport readerFoundReport = (ReaderFoundReport) connectionInfo;
    ScanResult2.ReaderMode readerMode;
    if (connectionInfo.getState().equals(ConnectionState.CONNECTABLE)) {
      readerMode = ScanResult2.ReaderMode.CONNECTABLE;
    } else if (connectionInfo.getState().equals(ConnectionState.SLEEP)) {
      readerMode = ScanResult2.ReaderMode.SLEEP;
    } else {
      return null;
    }
    // The channel value passed here is what setReaderInfo stored from its TX power argument.
    return new ScanResult2(
        readerMode,
        readerFoundReport.getReaderData(),
        readerFoundReport.getRssi(),
        readerFoundReport.getChannel(),
        readerFoundReport.getTimestamp(),
        readerFoundReport.getReaderUuid(),
        readerFoundReport.getDevice()
    );
  }

  public static ReaderFoundReport fromConnectionInfo(final ScanResult2 connectionInfo) {
    final ReaderFoundReport readerFoundReport = new ReaderFoundReport();
    ConnectionState connectionState;
    if (connectionInfo.getReaderMode().equals(ScanResult2.ReaderMode.CONNECTABLE)) {
      connectionState = ConnectionState.CONNECTABLE;
    } else if (connectionInfo.getReaderMode().equals(ScanResult2.ReaderMode.SLEEP)) {
      connectionState = ConnectionState.SLEEP;
    } else {
      return null;
    }
    // setReaderInfo stores getTxPower in the report's channel field and isTxPowerKnown in its
    // secure field.
    readerFoundReport.setReaderInfo(
        connectionState,
        connectionInfo.getData(),
        connectionInfo.getRssi(),
        connectionInfo.getTxPower(),
        connectionInfo.isTxPowerKnown(),
        connectionInfo.getTimestamp(),
        connectionInfo.getUuid(),
        connectionInfo.getDevice()
    );
    return readerFoundReport;
  }
}
