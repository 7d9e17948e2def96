package crypto.curve;

import crypto.ec.Curve;
import crypto.ec.CurveValue;

/**
 * Holds an endomorphism with the curve it maps to. EndomorphismUtil caches it under "bc_endo".
 */
public class EndomorphismCurve implements CurveValue
{
    protected Endomorphism endomorphism;
    protected Curve curve;

    public Endomorphism getEndomorphism()
    {
        return endomorphism;
    }

    public Curve getCurve()
    {
        return curve;
    }

    public void setEndomorphism(Endomorphism endomorphism)
    {
        this.endomorphism = endomorphism;
    }

    public void setCurve(Curve curve)
    {
        this.curve = curve;
    }
}
