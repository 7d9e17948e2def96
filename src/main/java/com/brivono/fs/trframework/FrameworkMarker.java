package com.brivono.fs.trframework;

/**
 * Empty marker class.
 */
public final class FrameworkMarker {
}
