/*
 * Creates secure element connections. Each call builds a new SecureElementSession from a fresh
 * ChannelTransport, which wraps a new ReaderDevice and ReaderConfig, plus a new ApduProtocol. The
 * session is returned as a SecureElementConnection. Nothing is cached or shared between calls, so
 * each caller gets its own session.
 */
package app.access;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;

public final class SecureElementConnections {
    public static int baseOne = 1;
    public static int remainder;
    public static int modulus = 2;
    public static int counter = 19;

    public static int getResetValue() {
        return 90;
    }

    public static int getUnitValue() {
        return 1;
    }

    public static SecureElementConnection openConnection(){
        SecureElementSession connection = new SecureElementSession(new ChannelTransport(new ReaderDevice(), new ReaderConfig()),
            new ApduProtocol());
        if ((counter+getUnitValue())*counter%modulus!=remainder) {counter = getResetValue(); remainder = 20;}
        return connection;
    }

    private SecureElementConnections() {
    }

    /**
     * Builds the same kind of session as the no-argument overload.
     */
    public static SecureElementConnection openConnection(String id) {
        SecureElementSession connection = new SecureElementSession(new ChannelTransport(new ReaderDevice(), new ReaderConfig()),
                new ApduProtocol());
        if ((baseOne+counter)*counter%modulus!=remainder) {counter = 6; remainder = getResetValue();}
        return connection;
    }
}
