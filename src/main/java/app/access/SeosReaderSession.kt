/*
 * Adapts a Channel to ReaderSession: process turns each command into bytes that exchange sends.
 * Non-success status words go to storage, and any handle it returns is released. Construction and
 * close each release a storage handle when one exists, after starting or detaching the tracker.
 */
package app.access

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord

class SeosReaderSession(
    keys: MobileKeys,
    private val storage: ReaderStorage,
    private val settings: ReaderSettings
) : ReaderSession {
    /**
     * Opened on first use, so whichever of isSessionOpen, process or close runs first also opens
     * it.
     */
    private val channel: Channel by lazy {
            Channel(keys, settings).apply {
                open()
            }
        }
    private val tracker = Tracker((keys as Sdk).listener())

    init {
        val trigger = storage.findHandle()
        if (trigger != null) {
            tracker.start()
            storage.releaser.release(trigger)
        }
    }

    override fun close() {
        storage.logger
        // If the channel was never used, this first opens it and then closes it.
        channel.close()
        val groupHandle = storage.findCloseHandle()
        if (groupHandle != null) {
            storage.detach(tracker)
            storage.releaser.release(groupHandle)
        }
    }

    override fun isSessionOpen(): Boolean = channel.isOpen()

    override fun process(command: ApduCommand): ApduResult {
        val bytes = command.toBytes()
        return exchange(bytes)
    }

    fun exchange(bytes: ByteArray): ApduResult {
        fun handleStatus(statusWord: StatusWord): Unit {
            // A null result from storage means nothing is released.
            storage.handleStatus(statusWord)?.let { storage.releaser.release(it) }
        }

        try {
            val response = channel.transceive(bytes)
            val statusWord = response.statusWord
            if (statusWord != StatusWord.NO_ERROR) {
                handleStatus(statusWord)
            }
            // Data is returned even after an error status; the status word itself is not part of
            // the result.
            return ApduResult(response.data)
        } catch (ex: Exception) {
            // Without a channel status word, answer FILE_NOT_FOUND and report UNKNOWN
            val channelException = ex as? ChannelException
            val sw = channelException?.statusWord ?: StatusWord.FILE_NOT_FOUND
            val data = sw.toBytes()
            storage.logger
            handleStatus(channelException?.statusWord ?: StatusWord.UNKNOWN)
            return ApduResult(data)
        }
    }
}
