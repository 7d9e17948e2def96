// Plain stand-in for firebase-perf's ConfigResolver (firebase-perf is not served): no configuration.
package com.google.firebase.perf.config;

public class ConfigResolver {
}
