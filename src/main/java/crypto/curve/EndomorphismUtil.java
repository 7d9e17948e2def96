/*
 * Provides static helpers for endomorphism-based scalar work on elliptic curves. decompose splits
 * a scalar k with a LatticeBasis, calling roundedMultiply twice for rounded coefficients and
 * subtracting the resulting lattice vector. withEndomorphism maps a point and caches the result in
 * the curve's precompute store, keyed on that point.
 */
package crypto.curve;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompCallback;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.ECConstants;

public abstract class EndomorphismUtil {

    // Multiplies value by |multiplier|, shifts right by bitLength rounding to nearest, and restores the sign.
    private static BigInteger roundedMultiply(BigInteger value, BigInteger multiplier, int bitLength) {
        boolean negative = (multiplier.signum() < 0);

        multiplier = multiplier.abs();

        BigInteger out = value.multiply(multiplier);
        // Tests the highest bit that the shift will drop, so the result rounds half up; for
        // example, value 5, multiplier -3 and bitLength 2 give 15, bit 1 is set, 15>>2 is 3, plus
        // one is 4, negated to -4.
        boolean round = out.testBit(bitLength - 1);

        out = out.shiftRight(bitLength);

        if (round) {
            out = out.add(ECConstants.ONE);
        }

        return negative ? out.negate() : out;
    }

    // Splits k into two scalars using the lattice basis.
    public static BigInteger[] decompose(final LatticeBasis basis, final BigInteger k) {
        // c1 and c2 approximate k*b1 and k*b2 divided by 2^bitLength, rounded to the nearest
        // integer.
        final BigInteger c1 = roundedMultiply(k, basis.getB1(), basis.getBitLength());
        final BigInteger c2 = roundedMultiply(k, basis.getB2(), basis.getBitLength());

        // v1 and v2 are the components of c1*V1 + c2*V2, and the second component is negated.
        final BigInteger v1 = c1.multiply(basis.getV1x()).add(c2.multiply(basis.getV2x()));
        final BigInteger v2 = c1.multiply(basis.getV1y()).add(c2.multiply(basis.getV2y())).negate();

        // The first scalar is k minus the x component of the lattice vector; the second is the
        // negated y sum.
        return new BigInteger[]
                {
                        k.subtract(v1),
                        v2
                };
    }

    // Returns the curve mapped by the endomorphism, stored under "bc_endo" and reused while still valid.
    public static ECPoint withEndomorphism(final Endomorphism endomorphism, final ECPoint curve) {
        // The callback returns only EndomorphismCurve objects, so the cast on its result holds.
        EndomorphismCurve bc = (EndomorphismCurve) curve.getCurve().precompute(curve, "bc_endo",
                new PreCompCallback() {
                    @Override
                    public PreCompInfo precompute(PreCompInfo curveValue) {
                        EndomorphismCurve endoCurve = null;

                        if (curveValue instanceof EndomorphismCurve) {
                            endoCurve = (EndomorphismCurve) curveValue;
                        }

                        // A stored entry is reused only for the same endomorphism object with a
                        // stored point; otherwise the point is mapped afresh and the new entry is
                        // returned for storage.
                        if (isValid(endoCurve, endomorphism)) {
                            return endoCurve;
                        }

                        ECPoint nCurve = endomorphism.getMapping().map(curve);
                        EndomorphismCurve nEndoCurve = new EndomorphismCurve();

                        nEndoCurve.setEndomorphism(endomorphism);
                        nEndoCurve.setCurve(nCurve);

                        return nEndoCurve;
                    }

                    private boolean isValid(EndomorphismCurve endoCurve, Endomorphism endomorphism) {
                        return (endoCurve != null)
                                && (endoCurve.getEndomorphism() == endomorphism)
                                && (endoCurve.getCurve() != null);
                    }
                });

        return bc.getCurve();
    }


}
