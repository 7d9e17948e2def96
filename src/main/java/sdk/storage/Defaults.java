/*
 * Shared UNKNOWN defaults for push service and platform values.
 */
package sdk.storage;

import lc.message.LcPlatform;
import lc.message.LcPushService;

public abstract class Defaults {
    public static final LcPushService defaultStatus = LcPushService.UNKNOWN;
    public static final LcPlatform defaultState = LcPlatform.UNKNOWN;
}
