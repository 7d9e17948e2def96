package com.brivono.fs.trframework;

import android.content.Context;

import org.json.JSONObject;

/**
 * What a broker session is asked to do with which device (command, operationType), its limits and
 * timeouts in milliseconds, and the session's connection state code when it was asked
 * (startState).
 */
public class SessionOptions {
    public Context context;
    public AccessDevice device;
    public String pinCode;
    public SessionCommand command = SessionCommand.Connect;
    public OperationType operationType = OperationType.None;
    public Integer startState;

    public long connectTimeout = 10000L;
    public long connectRetryTimeout = 2000L;
    public long connectWatchdogTimeout = 30000L;
    public long postConnectDelay = 0L;
    public long writeTimeout = 5000L;
    public long receiveTimeout = 5000L;
    public long resendDelay = 1000L;
    public int maxConnectionAttempts = 3;
    public long maxIdentityErrors = 3L;

    public SessionOptions(Context context) {
        this.context = context;
    }

    /** A copy for one session, which then sets its own device and command on it. */
    public SessionOptions getOptions() {
        SessionOptions copy = new SessionOptions(context);
        copy.device = device;
        copy.pinCode = pinCode;
        copy.command = command;
        copy.operationType = operationType;
        copy.startState = startState;
        copy.connectTimeout = connectTimeout;
        copy.connectRetryTimeout = connectRetryTimeout;
        copy.connectWatchdogTimeout = connectWatchdogTimeout;
        copy.postConnectDelay = postConnectDelay;
        copy.writeTimeout = writeTimeout;
        copy.receiveTimeout = receiveTimeout;
        copy.resendDelay = resendDelay;
        copy.maxConnectionAttempts = maxConnectionAttempts;
        copy.maxIdentityErrors = maxIdentityErrors;
        return copy;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "command", command.toString());
        JsonUtils.put(json, "operation", operationType.toString());
        if (startState != null) {
            JsonUtils.put(json, "startState", startState);
        }
        return json;
    }
}
