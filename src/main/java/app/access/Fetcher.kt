package app.access

import java.io.IOException

/** Sends one HTTP request of the SDK and gives its answer. */
interface Fetcher {
    enum class HttpMethod { GET, POST }

    fun fetch(urlString: String, body: String?, method: HttpMethod, headers: Map<String, String>): HttpResponse
}

/** The status code and body of an answer; the recorder keeps the last status seen. */
class HttpResponse(val code: Int, val body: String?) {
    class StatusRecorder {
        @Volatile var lastStatus = 0
            private set

        fun recordStatus(status: Int) {
            lastStatus = status
        }
    }

    companion object {
        @JvmField val statusRecorder = StatusRecorder()
    }
}

/** A request that could not be sent or answered. */
class NetworkException(message: String?, cause: Throwable?) : IOException(message, cause)
