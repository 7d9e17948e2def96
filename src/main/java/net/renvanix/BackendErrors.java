/*
 * Helpers for the backend's JSON envelope and for turning failures into SDK statuses. A request
 * payload is wrapped under its action name and the response is unwrapped the same way; parseReason
 * reads the status object and isOk compares its code with OK. Exceptions become SdkException2 or
 * SdkStatus: a status an exception already carries is kept, otherwise an error code is chosen from
 * the exception's type.
 */
package net.renvanix;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

import app.filesync.ErrorCode;
import app.model.SdkStatus;
import app.model.StatusReason;

import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.core.SdkException2;
import com.telmerex.mobile.sdk.errors.OperationException;
import com.telmerex.mobile.sdk.status.SdkStatusException;

/**
 * The SDK backend's message envelope ({"<action>Request": {...}} out, {"<action>Response":
 * {..., "status": {code, description}}} back, code 0 meaning OK) and its failures as statuses.
 */
public final class BackendErrors {

    public static BackendException createException(ErrorCode code, String message) {
        return new BackendException(new SdkStatus(SdkStatus.StatusCode.BACKEND_ERROR,
                new StatusReason(code.getCode(), message)));
    }

    /** A connection failure as BACKEND_ERROR, its reason telling timeout, TLS, network and answer apart. */
    public static SdkException2 fromException(Exception e) {
        // A status the exception already carries passes through unchanged instead of being
        // reclassified.
        if (e instanceof SdkStatusException) {
            return new SdkException2(((SdkStatusException) e).getStatus());
        }
        ErrorCode code;
        // Order matters: SocketTimeoutException and SSLException are both IOExceptions, so they
        // must be tested before the IOException branch or they would be reported as network
        // problems.
        if (e instanceof SocketTimeoutException) {
            code = ErrorCode.HTTP_TIMEOUT;
        } else if (e instanceof SSLException) {
            code = ErrorCode.HTTP_SSL_PROBLEM;
        } else if (e instanceof IOException) {
            code = ErrorCode.HTTP_NETWORK_PROBLEM;
        } else if (e instanceof JSONException) {
            code = ErrorCode.INVALID_RESPONSE;
        } else {
            code = ErrorCode.GENERAL_ERROR;
        }
        // String.valueOf turns a null exception message into the text "null" instead of failing.
        return new SdkException2(new SdkStatus(SdkStatus.StatusCode.BACKEND_ERROR,
                new StatusReason(code.getCode(), String.valueOf(e.getMessage()))));
    }

    public static SdkException2 fromOperationException(OperationException e) {
        return new SdkException2(e.getStatus());
    }

    /** The status an exception carries, else the given code with GENERAL_ERROR and its message. */
    public static SdkStatus toStatus(SdkStatus.StatusCode code, Exception e) {
        if (e instanceof SdkStatusException) {
            return ((SdkStatusException) e).getStatus();
        }
        // Unlike fromException, the caller's status code is kept and the reason code is
        // GENERAL_ERROR whatever the exception type, with the exception's toString as message.
        return new SdkStatus(code, new StatusReason(ErrorCode.GENERAL_ERROR.getCode(), String.valueOf(e)));
    }

    public static boolean isOk(StatusReason reason) {
        // A null reason counts as not OK.
        return reason != null && reason.getCode() == ErrorCode.OK.getCode();
    }

    /** The response's status; a response without one is an INVALID_RESPONSE. */
    public static StatusReason parseReason(JSONObject response) {
        try {
            return new StatusReason(response.getJSONObject("status"));
        } catch (JSONException e) {
            // A missing or non-object status field gives an INVALID_RESPONSE reason instead of an
            // exception, so callers get a reason back to check with isOk.
            return new StatusReason(ErrorCode.INVALID_RESPONSE.getCode(), e.getMessage());
        }
    }

    public static String encodePath(String action) {
        try {
            // Form encoding: spaces become '+' and other reserved characters become percent
            // escapes.
            return URLEncoder.encode(action, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; it
            // would return the action unencoded.
            return action;
        }
    }

    public static JSONObject wrapRequest(String name, JSONObject payload) throws JSONException {
        JSONObject envelope = new JSONObject();
        // Example: name "syncRequest" with payload {"a":1} gives {"syncRequest":{"a":1}}.
        envelope.put(name, payload);
        return envelope;
    }

    public static JSONObject unwrapResponse(String name, JSONObject envelope) throws JSONException {
        // Throws JSONException when the name is absent or not an object, which fromException maps
        // to INVALID_RESPONSE.
        return envelope.getJSONObject(name);
    }

    public static JSONObject parseJson(String body) throws JSONException {
        return new JSONObject(body);
    }
}
