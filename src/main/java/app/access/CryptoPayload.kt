package app.access

/** Encrypted bytes with the IV and the name of the key they were encrypted under. */
class CryptoPayload(val cipherText: ByteArray, val iv: ByteArray, val alias: String)
