package com.brivono.fs.trframework;

import org.json.JSONObject;

/**
 * The framework's client for its sync server (AppConfig's DNS setting): downloads the RTC update
 * cookie that programs a device's clock.
 */
public final class RemoteSyncClient {

    public interface RemoteSyncCallback {
        void onComplete(KeyStatus opResult, byte[] rtcCookie, long rtcUpdatedAt);
    }

    private static final RemoteSyncClient instance = new RemoteSyncClient();

    public static RemoteSyncClient getInstance() {
        return instance;
    }

    /** Reports on the request's background thread; a failed request or reply gives a KeyStatus and no cookie. */
    public void downloadRtcCookie(byte[] sessionNonce, String serialNumber, final RemoteSyncCallback callback) {
        NetworkRequest request = new NetworkRequest();
        request.setMethod("POST");
        request.setUrl(AppConfig.getInstance().getDns() + "/rtc/" + serialNumber);
        request.setContent(new JSONObject(java.util.Collections.singletonMap("nonce", HexUtil.toHexString(sessionNonce))).toString());
        new RetryingTask(new ResultCallback2() {
            @Override
            public void onResult(HttpResponse response) {
                JSONObject reply = response != null && response.isSuccess() ? JsonUtils.parse(response.getContent()) : null;
                byte[] cookie = reply != null ? HexUtil.fromHexString(JsonUtils.getString(reply, "cookie")) : null;
                if (cookie == null) {
                    callback.onComplete(KeyStatus.fromStatus(39461), null, 0L);
                } else {
                    callback.onComplete(null, cookie, JsonUtils.getLong(reply, "updatedAt"));
                }
            }
        }).execute(request);
    }
}
