/*
 * Groups endomorphism data: a modulus, an eigenvalue and a LatticeBasis. GlsEndomorphism turns the
 * modulus into its mapping's scale factor and passes the basis to scalar decomposition.
 */
package crypto.curve;

import java.math.BigInteger;

public class EndomorphismParams {
    protected final BigInteger modulus;
    protected final BigInteger eigenvalue;
    protected final LatticeBasis basis;

    public EndomorphismParams(BigInteger modulus, BigInteger eigenvalue, LatticeBasis basis) {
        this.modulus = modulus;
        this.eigenvalue = eigenvalue;
        this.basis = basis;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public LatticeBasis getBasis() {
        return basis;
    }
}
