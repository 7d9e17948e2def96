/*
 * Gives a Tink keyset handle and takes an enabled switch.
 */
package app.access

import com.google.crypto.tink.KeysetHandle

interface KeysetStore {
    fun getKeysetHandle(): KeysetHandle

    fun setEnabled(isEnabled: Boolean)
}
