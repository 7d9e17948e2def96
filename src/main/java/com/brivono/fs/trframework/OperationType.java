package com.brivono.fs.trframework;

/**
 * What a session did with a broker; code is the value stored with a tracking record.
 */
public enum OperationType {
    None,
    ReadBrokerConfig,
    WriteBrokerConfig,
    FlashFirmware,
    ReadAllVersions,
    ReadOneVersion,
    ProgramBroker,
    WriteRtc,
    RemoteRtcUpdate,
    ObtainKey,
    StartHostSession,
    EndHostSession,
    HostCommand,
    VerifyAuthPermission,
    RemoteProgram;

    public final int code = ordinal();

    public static OperationType fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
