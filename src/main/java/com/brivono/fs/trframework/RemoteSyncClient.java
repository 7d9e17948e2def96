/*
 * Talks to the sync server through one shared instance. Each call builds a map of string fields,
 * and post sends it as a JSON POST to AppConfig's DNS value plus a path. The result callback given
 * to post reads the reply through replyOf. A response that is absent or not successful gives no
 * reply. Each caller then reports a KeyStatus with its own FrameworkError, and reports a null
 * status on success. register and syncCookies store what they receive in AppConfig, while
 * downloadRtcCookie hands the cookie back to its caller.
 */
package com.brivono.fs.trframework;

import android.util.JsonReader;

import org.json.JSONObject;

import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The framework's client for its sync server (AppConfig's DNS setting): registers the phone with an
 * invitation code, downloads its key cookies and the RTC update cookie that programs a device's clock.
 */
public final class RemoteSyncClient {

    /**
     * On failure opResult is set, rtcCookie is null and rtcUpdatedAt is 0. On success opResult is
     * null and the time comes from the reply's updatedAt field.
     */
    public interface RemoteSyncCallback {
        void onComplete(KeyStatus opResult, byte[] rtcCookie, long rtcUpdatedAt);
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final RemoteSyncClient instance = new RemoteSyncClient();

    public static RemoteSyncClient getInstance() {
        return instance;
    }

    public interface ResultCallback {
        /**
         * A null opResult means success.
         */
        void onComplete(KeyStatus opResult);
    }

    /** Stores the phone's credentials that the server hands out for an invitation code. */
    public void register(String invitationCode, final ResultCallback callback) {
        post("/register", Collections.singletonMap("invitationCode", invitationCode), new ResultCallback2() {
            @Override
            public void onResult(HttpResponse response) {
                JSONObject reply = replyOf(response);
                // A failed request and an unsuccessful status are both reported as an invalid auth
                // code.
                if (reply == null) {
                    callback.onComplete(new KeyStatus(FrameworkError.TRFrameworkErrorInvalidAuthCode));
                    return;
                }
                // Stores the three hex fields as decoded bytes and the sync token as text before
                // calling back. syncCookies later sends that token.
                AppConfig config = AppConfig.getInstance();
                config.setAuthorizationId(HexUtil.fromHexString(JsonUtils.getString(reply, "authorizationId")));
                config.setEncryptionKey(HexUtil.fromHexString(JsonUtils.getString(reply, "encryptionKey")));
                config.setKpinToken(HexUtil.fromHexString(JsonUtils.getString(reply, "kpin")));
                config.setSyncToken(JsonUtils.getString(reply, "syncToken"));
                callback.onComplete(null);
            }
        });
    }

    /** Replaces the stored key cookies with the server's for this phone's sync token. */
    public void syncCookies(SyncType type, final ResultCallback callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("syncToken", AppConfig.getInstance().getSyncToken());
        // The type is sent as the enum constant's name, for example "TRSyncTypeFull".
        body.put("type", type.name());
        post("/sync", body, new ResultCallback2() {
            @Override
            public void onResult(HttpResponse response) {
                if (replyOf(response) == null) {
                    callback.onComplete(new KeyStatus(FrameworkError.TRFrameworkErrorCredentialSyncFailure));
                    return;
                }
                // The parsed reply serves only as a success check. The raw content is read a
                // second time as a stream for bulkInsertCookies, and the sync time is recorded
                // only after the insert returns.
                AppConfig.getInstance().bulkInsertCookies(new JsonReader(new StringReader(response.getContent())));
                AppConfig.getInstance().setLastCredentialSyncTime(System.currentTimeMillis());
                callback.onComplete(null);
            }
        });
    }

    private static JSONObject replyOf(HttpResponse response) {
        return response != null && response.isSuccess() ? JsonUtils.parse(response.getContent()) : null;
    }

    private static void post(String path, Map<String, String> body, ResultCallback2 callback) {
        NetworkRequest request = new NetworkRequest();
        request.setMethod("POST");
        // The path is appended as is, so its leading slash separates it from the DNS value.
        request.setUrl(AppConfig.getInstance().getDns() + path);
        // The map becomes a flat JSON object of string fields, for example
        // {"invitationCode":"..."}.
        request.setContent(new JSONObject(body).toString());
        new RetryingTask(callback).execute(request);
    }

    /** Reports on the request's background thread; a failed request or reply gives a KeyStatus and no cookie. */
    public void downloadRtcCookie(byte[] sessionNonce, String serialNumber, final RemoteSyncCallback callback) {
        // The serial number goes into the path, and the nonce is sent as hex text in the body.
        post("/rtc/" + serialNumber, Collections.singletonMap("nonce", HexUtil.toHexString(sessionNonce)), new ResultCallback2() {
            @Override
            public void onResult(HttpResponse response) {
                JSONObject reply = replyOf(response);
                byte[] cookie = reply != null ? HexUtil.fromHexString(JsonUtils.getString(reply, "cookie")) : null;
                // This branch covers both a missing reply and a cookie field that decodes to null.
                if (cookie == null) {
                    callback.onComplete(new KeyStatus(FrameworkError.TRFrameworkErrorRemoteRtcUpdateDownloadFailed), null, 0L);
                } else {
                    callback.onComplete(null, cookie, JsonUtils.getLong(reply, "updatedAt"));
                }
            }
        });
    }
}
