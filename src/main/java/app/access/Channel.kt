package app.access

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger

/** How a reader session reaches the credential: one command APDU in, its response APDU out. */
fun interface ReaderSettings {
    fun exchange(command: ByteArray): ByteArray
}

/** The SDK behind a session's keys, with the listener that hears of its events. */
interface Sdk {
    fun listener(): MobileKeysSdk.Listener?
}

/** The state a reader session shares with the SDK: pending handles, their releaser and its log. */
interface ReaderStorage {
    val releaser: Releaser
    val logger: Logger

    fun findHandle(): Any?

    fun findCloseHandle(): Any?

    fun handleStatus(statusWord: StatusWord): Any?

    fun detach(tracker: Tracker)

    fun interface Releaser {
        fun release(handle: Any)
    }
}

/** Follows one session for the SDK's listener, from when it starts. */
class Tracker(val listener: MobileKeysSdk.Listener?) {
    var startedAt = 0L
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }
}

/** A failed exchange, with the status word it ended on. */
class ChannelException(val statusWord: StatusWord, message: String) : Exception(message)

/** The APDU channel of a session: splits each response into its data and status word. */
class Channel(val keys: MobileKeys, private val settings: ReaderSettings) {
    private var open = false

    class Response(val data: ByteArray, val statusWord: StatusWord)

    fun open() {
        open = true
    }

    fun close() {
        open = false
    }

    fun isOpen() = open

    fun transceive(command: ByteArray): Response {
        if (!open) throw ChannelException(StatusWord.UNKNOWN, "Channel is closed")
        val response = settings.exchange(command)
        if (response.size < 2) throw ChannelException(StatusWord.UNKNOWN, "Response without status word")
        val n = response.size
        return Response(response.copyOf(n - 2), StatusWord.of(response[n - 2].toInt(), response[n - 1].toInt()))
    }
}
