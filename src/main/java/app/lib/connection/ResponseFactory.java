/*
 * Builds the JSON replies to requests. Each reply has an operation name and a status object
 * holding a numeric code, a description and, when non-empty, an info text.
 */
package app.lib.connection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseFactory {


    public static JSONObject successResponse(String operation) throws com.telmerex.mobile.sdk.n0.e_2 {

        JSONObject response = new JSONObject();

        try {

            JSONObject status = buildStatus(ResultCode.SUCCESS, "", "");

            response.put("operation", operation)
                    .put("status", status);
        } catch (JSONException e) {
            throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.GENERAL_ERROR, e.getLocalizedMessage());
        }

        return response;
    }

    /**
     * For an e_2, the code, description and info come from its accessors. For any other exception,
     * the code is GENERAL_ERROR, the description comes from e_2.b for that code, and info is the
     * exception's message.
     */
    public static JSONObject errorResponse(String operation, Exception e) {

        JSONObject response = new JSONObject();


        JSONObject status;
        ResultCode resultCode;
        String description;
        String info = null;

        if (e instanceof com.telmerex.mobile.sdk.n0.e_2) {
            com.telmerex.mobile.sdk.n0.e_2 requestException = (com.telmerex.mobile.sdk.n0.e_2) e;

            resultCode = requestException.c();
            description = requestException.d();
            info = requestException.a();

        } else {
            resultCode = ResultCode.GENERAL_ERROR;
            description = com.telmerex.mobile.sdk.n0.e_2.b(resultCode);
            info = e.getLocalizedMessage();
        }

        // Any exception in this block is caught and ignored, so the method still returns, with the
        // response lacking the keys not yet set.
        try {

            // Description and info are cut to at most 4000 characters; a 4500-character text keeps
            // its first 4000.
            if (description.length() > 4000) {

                description = String.copyValueOf(description.toCharArray(), 0, 4000);
            } else {

                description = String.copyValueOf(description.toCharArray(), 0, description.length());
            }

            if (info != null) {
                if (info.length() > 4000) {

                    info = String.copyValueOf(info.toCharArray(), 0, 4000);
                } else {

                    info = String.copyValueOf(info.toCharArray(), 0, info.length());
                }
            }

            status = buildStatus(resultCode, description, info);

            response.put("operation", operation)
                    .put("status", status);

        } catch (Exception ee) {
        }

        return response;
    }

    public static JSONObject buildStatus(ResultCode resultCode, String description, String info) throws com.telmerex.mobile.sdk.n0.e_2 {

        JSONObject status = new JSONObject();

        try {
            status.put("code", resultCode.getCode());
            status.put("description", description);

            // info is left out when it is null or empty, so success responses carry only code and
            // description.
            if (info != null && info.length() > 0) {
                status.put("info", info);
            }

        } catch (JSONException e) {
            throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.GENERAL_ERROR, e.getLocalizedMessage());
        }

        return status;
    }
}
