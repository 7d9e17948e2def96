/*
 * Describes an endomorphism by whether it is enabled and by its point mapping.
 */
package crypto.curve;

import org.bouncycastle.math.ec.ECPointMap;

public interface Endomorphism
{
    boolean isEnabled();

    ECPointMap getMapping();
}
