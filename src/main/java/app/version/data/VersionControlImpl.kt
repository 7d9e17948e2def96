/*
 * Each check builds a Retrofit service for the versionControl endpoint and posts one
 * VersionRequest with it. BaseRestClient's enqueueWithCallbacks then gets the call, a test that
 * reads the reply's success flag, a handler that passes restrict and update to onSend, and a
 * handler that calls onError.
 */
package app.version.data

import app.base.BaseRestClient
import app.version.VersionControl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends the app's name, platform and version code to the backend's version control; a failed
 * call or an unsuccessful reply goes to onError.
 */
class VersionControlImpl(okHttpClient: OkHttpClient) : BaseRestClient(okHttpClient), VersionControl {

    class VersionRequest(val applicationName: String, val platformName: String, val appVersion: Int)

    class VersionResponse(val success: Boolean = false, val restrict: Boolean = false, val update: Boolean = false)

    interface VersionService {
        @POST("v1/versionControl")
        fun checkVersion(@Body request: VersionRequest): Call<VersionResponse>
    }

    override fun checkVersion(
        applicationName: String,
        platformName: String,
        appVersion: Int,
        onSend: (restrict: Boolean, update: Boolean) -> Unit,
        onError: () -> Unit
    ) {
        // A new Retrofit instance and service are built for every check, so nothing is kept
        // between calls.
        val service = buildRetrofit2("", 30).create(VersionService::class.java)
        // A null reply fails the success test, and a null reply handed to the success handler
        // gives onSend false for both restrict and update.
        enqueueWithCallbacks(
            service.checkVersion(VersionRequest(applicationName, platformName, appVersion)),
            null,
            { it?.success ?: false },
            { onSend(it?.restrict ?: false, it?.update ?: false) },
            { onError() })
    }
}
