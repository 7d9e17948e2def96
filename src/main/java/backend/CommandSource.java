package backend;

import org.json.JSONArray;

import com.telmerex.mobile.sdk.errors.OperationException;

/**
 * The operation results waiting to be reported to the backend (CommandSourceAdapter).
 */
public interface CommandSource {

    JSONArray getPendingCommands() throws OperationException;

    void clearPending() throws OperationException;

    void finishPending() throws OperationException;
}
