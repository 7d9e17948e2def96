package com.brivono.fs.trframework;

/**
 * Whether the app has a started activity.
 */
public enum AppState {
    Foreground,
    Background
}
