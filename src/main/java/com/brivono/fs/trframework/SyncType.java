package com.brivono.fs.trframework;

/** How much of the key store a sync with the framework's server replaces. */
public enum SyncType {
    TRSyncTypeFull
}
