package app.access

import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection

/** A connection to the secure element: APDUs in [protocol] over the reader's [transport]. */
class SecureElementSession(val transport: ChannelTransport, val protocol: ApduProtocol) : SecureElementConnection

/** The channel to a reader device, in the communication profile of its configuration. */
class ChannelTransport(val device: ReaderDevice, val config: ReaderConfig)

/** The reader at the other end of a secure-element channel. */
class ReaderDevice

/** The APDU framing of a secure-element session. */
class ApduProtocol
