/*
 * Extends Endomorphism with splitting a scalar k into an array of scalars.
 */
package crypto.curve;

import java.math.BigInteger;

public interface DecomposableEndomorphism extends Endomorphism
{
    BigInteger[] decompose(BigInteger k);
}
