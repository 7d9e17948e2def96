/*
 * Dispatches a JSON request for the LC interface to the read, delete, write or deploy command and
 * returns that command's JSON response. Before dispatching, it requires an LC context from the
 * SessionState, an apiVersion of exactly 3 and a caller equal to the LC protocol mode name. While
 * it runs, the LC context's answerPending flag is held true, and that flag is what
 * ConnectionContext.isReadyToSend reports for LC. Any exception becomes an error response from
 * ResponseFactory, so the method returns JSON instead of throwing.
 */
package app.lib.connection;

import app.card.file.DeployCommand;
import app.card.file.FileDeleter;
import app.card.file.ReadCommand;
import app.card.file.WriteCommand;
import org.json.JSONObject;
import plugin.api.PluginInterfaceSource;
import storage.FileManager;

public class LcRequestHandler {

    public FileManager tagConnection;
    public SessionState connectionManager;


    public LcRequestHandler(FileManager tagConnection, SessionState connectionManager) {

        this.tagConnection = tagConnection;
        this.connectionManager = connectionManager;
    }


    public JSONObject handleRequest(JSONObject request) {

        JSONObject response;

        ConnectionContext lcContext = connectionManager.getInterface(PluginInterfaceSource.LC);

        // This name is used in error responses raised before the request is read, for example when
        // no LC context exists.
        String operation = "Unknown Operation";

        try {
            if (lcContext != null) {

                lcContext.setAnswerPending(true);

                operation = request.optString("operation", "EMPTY");

                String caller = request.optString("caller");

                // Long.MAX_VALUE marks a missing apiVersion, so both an absent version and any
                // version other than 3 end in WRONG_API_VERSION, with the supported versions as
                // the message.
                long lcAPIVersion = request.optLong("apiVersion", Long.MAX_VALUE);

                if (lcAPIVersion != Long.MAX_VALUE) {
                    // only API version 3 is accepted
                    if (lcAPIVersion == 3) {
                        if (caller == null || !caller.equals(ProtocolMode.LC.name())) {

                            throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.INVALID_PARAMETER,
                                    "Invalid Caller");
                        }
                    } else {
                        throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.WRONG_API_VERSION,
                                connectionManager.getSupportedApiVersions());
                    }
                } else {
                    throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.WRONG_API_VERSION,
                            connectionManager.getSupportedApiVersions());
                }

                if (operation != null && !operation.equals("EMPTY")) {

                    switch (operation) {

                        case "LC_READ_2":
                            response = ReadCommand.read(request, tagConnection, connectionManager, lcContext);
                            break;
                        case "LC_DELETE_2":
                            response = FileDeleter.deleteFiles(request, tagConnection, connectionManager, lcContext);
                            break;
                        case "LC_WRITE":
                            response = WriteCommand.write(request, tagConnection, connectionManager, lcContext);
                            break;
                        case "LC_DEPLOY_2":
                            response = DeployCommand.deploy(request, tagConnection, connectionManager, lcContext);
                            break;
                        // An unknown operation name gets an UNKNOWN_OPERATION error response
                        // directly rather than by throwing, and the response still echoes the
                        // given name.
                        default:
                            response = ResponseFactory.errorResponse(operation,
                                    new com.telmerex.mobile.sdk.n0.e_2(ResultCode.UNKNOWN_OPERATION, operation));
                            break;
                    }

                } else {
                    // A missing operation is reported under the name LC_UNKNOWN.
                    operation = "LC_UNKNOWN";
                    throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.INVALID_PARAMETER, "Invalid Operation");
                }

            } else {
                throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.GENERAL_ERROR, "No context found");
            }
        } catch (Exception e) {
            response = ResponseFactory.errorResponse(operation, e);
        }

        // The flag is cleared on success and failure alike, because every exception is caught
        // above.
        if (lcContext != null) {
            lcContext.setAnswerPending(false);
        }

        return response;
    }
}
