package com.brivono.fs.trframework;

/**
 * A peripheral filter's verdict on a found peripheral: report it, skip this advertisement only, or
 * skip the peripheral until the scanner forgets it.
 */
public enum FilterResult {
    Discover,
    IgnoreOnce,
    IgnoreForever
}
