package backend;

import org.json.JSONArray;

import com.telmerex.mobile.sdk.errors.OperationException;

/**
 * Turns the secure-element operations the backend sends into the commands sent back with their
 * results (SeCommandEncoder).
 */
public interface CommandEncoder {

    JSONArray encodeCommands(JSONArray operations) throws OperationException;
}
