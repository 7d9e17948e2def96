package com.brivono.fs.trframework;

/**
 * Values the framework settings take until the app or the server sets them.
 */
public final class FrameworkDefaults {
    public static final Boolean includeOwnerPermissions = Boolean.FALSE;
}
