// Plain stand-in for the lock-reader SDK's EndpointSetupConfiguration (the SDK is not served):
// the app builds it with no options.
package com.assaabloy.mobilekeys.api;

public class EndpointSetupConfiguration {
    public static class Builder {
        public EndpointSetupConfiguration build() {
            return new EndpointSetupConfiguration();
        }
    }
}
