package app.access

/** Whether the SDK's stored tokens had to move to the newer encryption, and how that went. */
interface StorageStateProvider {
    enum class StorageState { NOT_NEEDED, MIGRATED, MIGRATION_FAILED }

    fun getStorageState(): StorageState
}
