package com.brivono.fs.trframework;

/**
 * Which beacons a discovery logs: none, the first sighting of each, or every one.
 */
public enum BeaconLogMode {
    Off,
    First,
    All
}
