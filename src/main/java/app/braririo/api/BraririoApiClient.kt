/*
 * Fetches countries, destinations and activities from a REST API through two Retrofit services
 * built on the shared HTTP client. Login goes through a service created without a token. The token
 * it returns must then be passed to setToken, which builds the authenticated service that the
 * three getters need. An interceptor adds an Authorization bearer header to every request, using
 * the token that service was built with. Failed or null results reach the callbacks as an empty
 * string or an empty list.
 */
package app.braririo.api

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.base.BaseRestClient
import app.braririo.datasource.BraririoDataSource
import es.dorbelor.app.data.braririo.model.BraririoCountry
import es.dorbelor.app.data.braririo.model.BraririoDestination
import es.dorbelor.app.data.braririo.model.BraririoLoginRequest
import es.dorbelor.app.data.braririo.rest.BraririoService
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Custom implementation of DataSource that asks [BraririoService] about data.
 */
class BraririoApiClient(okHttpClient: OkHttpClient) : BaseRestClient(okHttpClient),
    BraririoDataSource {

    /**
     * Built once at construction without a token, so it serves only the login request.
     */
    private var anonymousService = createRetrofit("").create(BraririoService::class.java)
    private var authenticatedService: BraririoService? = null

    /**
     * The callback receives the returned token, or an empty string when the call fails or the
     * response carries no token.
     */
    override fun requestToken(user: String, pass: String, callback: (token: String) -> Unit) {
        val loginRequest = BraririoLoginRequest(user, pass)
        enqueueWithCallbacks(
            anonymousService.auth(loginRequest),
            null,
            { it?.message == null },
            { callback(it?.token ?: "") },
            { callback("") })
    }

    /**
     * Each call replaces the authenticated service, so later getter calls use the newest token.
     */
    override fun setToken(authenticateToken: String) {
        val retrofit = createRetrofit(authenticateToken)
        authenticatedService = retrofit.create(BraririoService::class.java)
    }

    override fun getCountries(
        lang: String,
        callback: (countries: List<BraririoCountry>) -> Unit
    ) {
        // Until setToken has been called, this returns without ever invoking the callback. The
        // same happens if the service yields no call.
        val service = authenticatedService ?: return
        val countries = service.getCountries(lang) ?: return
        enqueueWithCallbacks(
            countries,
            null,
            { it != null },
            { callback(it ?: emptyList()) },
            { callback(emptyList()) })
    }

    override fun getDestinations(
        destinationId: Int,
        lang: String,
        callback: (destinations: List<BraririoDestination>) -> Unit
    ) {
        val service = authenticatedService ?: return
        val destinations = service.getDestinations(destinationId, lang) ?: return
        enqueueWithCallbacks(
            destinations,
            null,
            { it != null },
            { callback(it ?: emptyList()) },
            { callback(emptyList()) })
    }

    override fun getActivities(
        destinationId: Int,
        lang: String,
        callback: (activities: List<ActivitiesResponse>) -> Unit
    ) {
        val service = authenticatedService ?: return
        val activities = service.getActivities(destinationId, lang) ?: return
        enqueueWithCallbacks(
            activities,
            null,
            { it != null },
            { callback(it ?: emptyList()) },
            { callback(emptyList()) })
    }

    private fun createRetrofit(authenticateToken: String): Retrofit {
        // The base URL can be overridden with the app.experiences.url system property; otherwise
        // the default endpoint is used.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("app.experiences.url", "https://api.braririo.com/v2/"))
            .client(createHttpClient(authenticateToken))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun createHttpClient(authenticateToken: String): OkHttpClient {
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        // newBuilder keeps the shared client's configuration and adds the token interceptor on top
        // of it.
        return httpClient.newBuilder()
            .addInterceptor(authenticateInterceptor(authenticateToken))
            .build()
    }

    private fun authenticateInterceptor(authenticateToken: String): Interceptor {
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        return Interceptor { chain ->
            val newRequest = chain.request().newBuilder()
                .header("Authorization", "Bearer $authenticateToken").build()
            chain.proceed(newRequest)
        }
    }

}
