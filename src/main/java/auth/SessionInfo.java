/*
 * Contract exposing a session's identifier and its token, both as strings.
 */
package auth;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface SessionInfo {
    @KeepForSdk
    String getId();

    @KeepForSdk
    String getToken();

}
