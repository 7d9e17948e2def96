/*
 * Every reader configuration carries one communication profile fixed at version V1. Callers reach
 * it through communicationProfile() and then version().
 */
package app.access;

import com.assaabloy.mobilekeys.api.ble.profile.CommunicationProfileVersion;

/**
 * A reader's configuration: the communication profile it speaks.
 */
public class ReaderConfig {
    private final Profile profile = new Profile(CommunicationProfileVersion.V1);

    public Profile communicationProfile() {
        return profile;
    }

    public static final class Profile {
        private final CommunicationProfileVersion version;

        /**
         * Package-private, so only code in app.access can build a profile with another version.
         */
        Profile(CommunicationProfileVersion version) {
            this.version = version;
        }

        public CommunicationProfileVersion version() {
            return version;
        }
    }
}
