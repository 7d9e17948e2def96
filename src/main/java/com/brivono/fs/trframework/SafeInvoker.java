package com.brivono.fs.trframework;

/**
 * Provides safe execution wrappers for broker operations.
 */
public final class SafeInvoker {
    /**
     * Invokes the operation and logs any thrown exceptions.
     *
     * @param operation broker operation to execute
     * @param session active broker session
     * @param delegate callback handler
     */
    public static void invokeSafely(BrokerSession.BrokerOperation operation, BrokerSession session, BrokerSession.ResultDelegate delegate) {
        // Exceptions from perform are logged and swallowed, and nothing here reports them to the
        // delegate. An Error still propagates.
        try {
            operation.perform(session, delegate);
        } catch (Exception e) {
            Logger2.error(BrokerSession.BrokerOperation.class, "safeInvoke", e);
        }
    }
}
