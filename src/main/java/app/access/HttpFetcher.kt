/*
 * Sends HTTP requests through one OkHttp client built once per instance and returns the status
 * code and body text as an HttpResponse. fetch parses the URL, has executeRequest build an
 * unexecuted Call, runs it synchronously, then passes the response to parseResponse, which reads
 * the body and records the status.
 */
package app.access

import okhttp3.Call
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

internal class HttpFetcher(
    skipLogging: Boolean = false
) : Fetcher {

    private val log = LoggerRegistry.getLogger(HttpFetcher::class.java)

    /**
     * Timeouts are 10 s to connect, 20 s per read and 10 s per write; redirects are followed even
     * between http and https, and OkHttp may retry after a connection failure.
     */
    private val client: OkHttpClient = run {
        val loggingInterceptor = ConnectionSpec.Builder(
            ConnectionSpec.MODERN_TLS
        ).build()

        val builder = OkHttpClient.Builder()
            .connectTimeout(
                10000L,
                TimeUnit.MILLISECONDS
            )
            .readTimeout(
                20000L,
                TimeUnit.MILLISECONDS
            )
            .writeTimeout(
                10000L,
                TimeUnit.MILLISECONDS
            )
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(true)

        // When skipLogging is false, the client is limited to the MODERN_TLS connection spec; when
        // true, OkHttp's default specs stay in place.
        if (!skipLogging) {
            builder.connectionSpecs(
                listOf(loggingInterceptor)
            )
        }

        builder.build()
    }

    override fun fetch(
        urlString: String,
        body: String?,
        method: Fetcher.HttpMethod,
        headers: Map<String, String>
    ): HttpResponse {
        // Every exception, such as a malformed URL or an IOException from execute, reaches the
        // caller as NetworkException with the original exception as its cause.
        return try {
            val url = URL(urlString)
            val call = executeRequest(method, url, body, headers)
            val response = call.execute()
            parseResponse(response, url)
        } catch (e: Exception) {
            throw NetworkException(e.message, e)
        }
    }

    /**
     * Returns the Call without running it, so fetch decides when it executes.
     */
    fun executeRequest(
        method: Fetcher.HttpMethod,
        url: URL,
        body: String?,
        headers: Map<String, String>
    ): Call {
        val builder = Request.Builder().url(url)

        // Two fixed headers sent with every request, before the caller's own
        builder.addHeader(
            StringDecoder.decodeFirst(
                "",
                (XorKeyB.xorCharThird() xor 0xE746D26B.toInt()).toChar(),
                (XorKeyB.xorCharThird() xor 0xE746D295.toInt()).toChar(),
                (XorShiftSource.xorCharFirst() xor 0x7F185EE1.toInt()).toChar()
            ),
            StringDecoder.decodeFirst(
                "",
                (XorShiftSource.xorCharFirst() xor 0x7F185E30.toInt()).toChar(),
                (XorShiftSource.xorCharFirst() xor 0x7F185E82.toInt()).toChar(),
                (XorShiftSource.xorCharFirst() xor 0x7F185EE2.toInt()).toChar()
            )
        )

        builder.addHeader(
            StringDecoder.decodeFirst(
                "",
                (XorKeyB.xorCharThird() xor 0xE746D223.toInt()).toChar(),
                (SeedTable.initSeed() xor 0x9C69970F.toInt()).toChar(),
                (XorKeyB.xorCharThird() xor 0xE746D24A.toInt()).toChar()
            ),
            StringDecoder.decodeFirst(
                "",
                (XorShiftSource.xorCharFirst() xor 0x7F185E39.toInt()).toChar(),
                (XorKeyB.xorCharThird() xor 0xE746D23C.toInt()).toChar(),
                (XorKeyB.xorCharThird() xor 0xE746D249.toInt()).toChar()
            )
        )

        // addHeader appends rather than replaces, so a caller header with the same name as a fixed
        // one is sent alongside it.
        for ((key, value) in headers) {
            builder.addHeader(key, value)
        }

        // GET gets no body. Any other method gets the body text as UTF-8, or a zero-length body
        // when body is null or empty, because OkHttp's method() rejects a null body for methods
        // such as POST. For example, POST with body "" sends Content-Length 0.
        val requestBody = if (method == Fetcher.HttpMethod.GET) {
            null
        } else {
            if (body != null && body.isNotEmpty()) {
                body.toRequestBody(
                    null
                )
            } else {
                ByteArray(0).toRequestBody(
                    null,
                    0,
                    0
                )
            }
        }

        // The enum constant's name is used as the HTTP verb.
        builder.method(method.name, requestBody)
        val request = builder.build()
        return client.newCall(request)
    }

    @Throws(IOException::class, NetworkException::class)
    private fun parseResponse(
        response: Response,
        url: URL
    ): HttpResponse {
        val code = response.code
        // string() reads the whole body into memory; a missing body gives null.
        val responseBody = response.body?.string()

        logResponse(url, code, responseBody)

        return HttpResponse(code, responseBody)
    }

    private fun logResponse(
        url: URL,
        status: Int,
        body: String?
    ) {
        // Only the status reaches the recorder; url and body go unused here.
        HttpResponse.statusRecorder.recordStatus(status)
    }
}
