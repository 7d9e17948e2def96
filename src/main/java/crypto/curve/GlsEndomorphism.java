package crypto.curve;

import java.math.BigInteger;

import crypto.ec.FieldFactory;
import crypto.ec.MappingWrapper;
import crypto.ec.OperationResult;

/**
 * Its mapping is built from a field element of the parameter modulus. It is always enabled, and it
 * splits scalars with the parameters' lattice basis.
 */
public class GlsEndomorphism implements DecomposableEndomorphism {
    protected final EndomorphismParams parameters;

    protected final OperationResult mapping;


    public GlsEndomorphism(FieldFactory fieldFactory, EndomorphismParams parameters) {
        this.parameters = parameters;

        MappingWrapper wrapper = new MappingWrapper(fieldFactory.createElement(parameters.getModulus()));

        this.mapping = wrapper;
    }

    @Override
    public OperationResult getMapping() {
        return mapping;
    }

    public boolean isEnabled() {
        return true;
    }

    public BigInteger[] decompose(BigInteger k) {
        return EndomorphismUtil.decompose(parameters.getBasis(), k);
    }
}
