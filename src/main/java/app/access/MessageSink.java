/*
 * Declares a sink that sends named JSON events and posts no-argument callbacks, with a static
 * helper for calls that omit the callback.
 */
package app.access;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public interface MessageSink {
    void sendJson(String eventName, JSONObject json);

    void postCallback(Function0<Unit> callback);

    // Applies the default argument of postCallback when the caller left it out.
    public final class Defaults {
        public static void postCallbackWithDefaults(MessageSink sink, Function0 callback, int mask, Object marker) {
            // A non-null marker makes the helper throw instead of posting. Bit 0 of mask marks the
            // callback as left out, so it is replaced by null. For example, mask 1 posts null.
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decodeFirst("", (char)(SeedTable.initSeed() ^ 0x9c69973e), (char)(SplitMixSource.nextSeedValue() ^ 0x75667), (char)(XorKeyB.xorCharThird() ^ 0xe746d249)));
            } else {
                if ((mask & 1) != 0) {
                    callback = null;
                }

                sink.postCallback(callback);
            }
        }
    }
}
