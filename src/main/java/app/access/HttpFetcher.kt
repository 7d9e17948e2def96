package app.access

import af.a0_2
import af.c0_2
import af.d0_2
import af.e0_2
import af.e_2
import af.l_2
import app.collections.q_2
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

internal class HttpFetcher(
    skipLogging: Boolean = false
) : Fetcher {

    private val log = LoggerRegistry.getLogger(HttpFetcher::class.java)

    private val client: a0_2 = run {
        val loggingInterceptor = l_2.a_2(
            l_2.i
        ).a()

        val builder = a0_2.a_2()
            .e(
                10000L,
                TimeUnit.MILLISECONDS
            )
            .N(
                20000L,
                TimeUnit.MILLISECONDS
            )
            .P(
                10000L,
                TimeUnit.MILLISECONDS
            )
            .h(true)
            .i(true)
            .O(true)

        if (!skipLogging) {
            builder.f(
                q_2.e(loggingInterceptor)
            )
        }

        builder.c()
    }

    override fun fetch(
        urlString: String,
        body: String?,
        method: Fetcher.HttpMethod,
        headers: Map<String, String>
    ): HttpResponse {
        return try {
            val url = URL(urlString)
            val call = executeRequest(method, url, body, headers)
            val response = call.execute()
            parseResponse(response, url)
        } catch (e: Exception) {
            throw NetworkException(e.message, e)
        }
    }

    fun executeRequest(
        method: Fetcher.HttpMethod,
        url: URL,
        body: String?,
        headers: Map<String, String>
    ): e_2 {
        val builder = c0_2.a_2().i(url)

        // Two fixed headers sent with every request, before the caller's own
        builder.a(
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

        builder.a(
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

        for ((key, value) in headers) {
            builder.a(key, value)
        }

        val requestBody = if (method == Fetcher.HttpMethod.GET) {
            null
        } else {
            if (body != null && body.isNotEmpty()) {
                d0_2.a.k(
                    body,
                    null
                )
            } else {
                d0_2.a.l(
                    ByteArray(0),
                    null,
                    0,
                    0
                )
            }
        }

        builder.e(method.name, requestBody)
        val request = builder.b()
        return client.b(request)
    }

    @Throws(IOException::class, NetworkException::class)
    private fun parseResponse(
        response: e0_2,
        url: URL
    ): HttpResponse {
        val code = response.h()
        val responseBody = response.a()?.k()

        logResponse(url, code, responseBody)

        return HttpResponse(code, responseBody)
    }

    private fun logResponse(
        url: URL,
        status: Int,
        body: String?
    ) {
        HttpResponse.statusRecorder.recordStatus(status)
    }
}
