package crypto.curve;

import crypto.ec.OperationResult;

/**
 * An endomorphism that can report itself disabled and supplies its point mapping.
 */
public interface Endomorphism
{
    boolean isEnabled();

    OperationResult getMapping();
}
