package app.access

/** The names of the keys that [KeyStoreEncryptor] keeps in the Android key store. */
object CipherModes {
    enum class Mode {
        STANDARD;

        /** The mode whose key stands for this one. */
        fun normalize(): Mode = this

        companion object {
            @JvmStatic
            fun parse(name: String?, default: Mode): Mode = values().firstOrNull { it.name == name } ?: default
        }
    }
}
