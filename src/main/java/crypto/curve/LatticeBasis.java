/*
 * Holds two lattice vectors V1=(v1x,v1y) and V2=(v2x,v2y), two multipliers b1 and b2, and a bit
 * length. EndomorphismUtil.decompose reads all of them to round k*b/2^bitLength and rebuild a
 * lattice vector.
 */
package crypto.curve;

import java.math.BigInteger;

public class LatticeBasis {
    protected final BigInteger v1x;
    protected final BigInteger v1y;
    protected final BigInteger v2x;
    protected final BigInteger v2y;

    protected final BigInteger b1;
    protected final BigInteger b2;

    protected final int bitLength;

    public LatticeBasis(BigInteger[] v1, BigInteger[] v2, BigInteger b1, BigInteger b2, int bitLength) {
        checkVector(v1, "v1");
        checkVector(v2, "v2");

        this.v1x = v1[0];
        this.v1y = v1[1];
        this.v2x = v2[0];
        this.v2y = v2[1];

        this.b1 = b1;
        this.b2 = b2;

        this.bitLength = bitLength;
    }

    private static void checkVector(BigInteger[] v, String name) {
        // Rejects a null array, a length other than two, or a null entry, so the constructor can
        // index v[0] and v[1]; b1, b2 and bitLength are stored without checks.
        if ((v == null) || (v.length != 2) || (v[0] == null) || (v[1] == null)) {
            throw new IllegalArgumentException("'" + name + "' must consist of exactly 2 (non-null) values");
        }
    }

    public int getBitLength() {
        return bitLength;
    }

    public BigInteger getB1() {
        return b1;
    }

    public BigInteger getB2() {
        return b2;
    }

    public BigInteger getV1x() {
        return v1x;
    }

    public BigInteger getV1y() {
        return v1y;
    }

    public BigInteger getV2x() {
        return v2x;
    }

    public BigInteger getV2y() {
        return v2y;
    }
}
