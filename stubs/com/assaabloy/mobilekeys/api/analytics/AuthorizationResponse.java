// Plain stand-in for the lock-reader SDK's analytics AuthorizationResponse (the SDK is not served):
// the authorization of the SDK's analytics uploads, good until it runs out.
package com.assaabloy.mobilekeys.api.analytics;

public class AuthorizationResponse {
    private final long expiresAt;

    public AuthorizationResponse(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
