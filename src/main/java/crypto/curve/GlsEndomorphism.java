/*
 * Implements a decomposable endomorphism whose point map scales the x coordinate by a field
 * element built from the parameters' modulus. Its decompose defers to EndomorphismUtil with the
 * parameters' lattice basis, and it always reports itself enabled.
 */
package crypto.curve;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ScaleXPointMap;
import org.bouncycastle.math.ec.ECPointMap;

public class GlsEndomorphism implements DecomposableEndomorphism {
    protected final EndomorphismParams parameters;

    protected final ECPointMap mapping;


    public GlsEndomorphism(ECCurve fieldFactory, EndomorphismParams parameters) {
        this.parameters = parameters;

        ScaleXPointMap wrapper = new ScaleXPointMap(fieldFactory.fromBigInteger(parameters.getModulus()));

        this.mapping = wrapper;
    }

    @Override
    public ECPointMap getMapping() {
        return mapping;
    }

    public boolean isEnabled() {
        return true;
    }

    public BigInteger[] decompose(BigInteger k) {
        return EndomorphismUtil.decompose(parameters.getBasis(), k);
    }
}
