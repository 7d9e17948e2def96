package com.brivono.fs.trframework;

/**
 * A record the framework stores and hands around.
 */
public interface Entity {
}
