// Plain stand-in for firebase-config's RemoteConfigComponent (not served): no remote configuration.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
