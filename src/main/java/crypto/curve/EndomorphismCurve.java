/*
 * Stores an endomorphism and the point it produced as BouncyCastle precomputation data;
 * EndomorphismUtil reuses it only while the endomorphism is the same object and the point is
 * non-null.
 */
package crypto.curve;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompInfo;

public class EndomorphismCurve implements PreCompInfo
{
    protected Endomorphism endomorphism;
    protected ECPoint curve;

    public Endomorphism getEndomorphism()
    {
        return endomorphism;
    }

    public ECPoint getCurve()
    {
        return curve;
    }

    public void setEndomorphism(Endomorphism endomorphism)
    {
        this.endomorphism = endomorphism;
    }

    public void setCurve(ECPoint curve)
    {
        this.curve = curve;
    }
}
