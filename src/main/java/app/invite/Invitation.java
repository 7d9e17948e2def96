/*
 * Turns pending dynamic-link data into an invitation: the link's extensions bundle is wrapped in a
 * zzt only when it holds an invitation-id string; otherwise the result is null.
 */
package app.invite;

import android.os.Bundle;

import com.google.android.gms.internal.appinvite.zzt;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public abstract class Invitation {
    public static Invitation getInvitation(PendingDynamicLinkData linkData) {
        Bundle extensions = linkData.getExtensions();
        if (extensions != null) {
            if (extensions.getString("com.google.firebase.appinvite.fdl.extension.InvitationId", null) != null) {
                return new zzt(extensions);
            }
        }
        return null;
    }

    public abstract String getInvitationId();
}
