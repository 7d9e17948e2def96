/*
 * Creates typed EventTransport instances by name, with a Transformer that turns each payload into
 * bytes. One overload also takes the wire Encoding; the other, marked deprecated, omits it.
 */
package app.event;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;

public interface TransportFactory {
    <T> EventTransport<T> getTransport(String transportName, Class<T> payloadType,
                                       Encoding wireEncoding, Transformer<T, byte[]> payloadTransformer);

    @Deprecated
    <T> EventTransport<T> getTransport(String transportName, Class<T> payloadType,
                                       Transformer<T, byte[]> payloadTransformer);
}
