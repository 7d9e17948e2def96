/*
 * Adapts KeysetManager to the KeysetStore interface: construction installs a keyset built with the
 * flag set, after which handle lookups and enabling are delegated to KeysetManager.
 */
package app.access

import android.content.Context
import com.google.crypto.tink.KeysetHandle
import java.io.IOException
import java.security.GeneralSecurityException

class KeysetStoreImpl : KeysetStore {
  private val context: Context

  @Throws(IOException::class, GeneralSecurityException::class)
  constructor(context: Context) {
    this.context = context
    KeysetManager.install(KeysetBuilders.Builder(context).setFlag(true).build())
  }

  override fun getKeysetHandle(): KeysetHandle {
    // Every handle lookup reuses the context stored at construction.
    return KeysetManager.getHandle(context)
  }

  override fun setEnabled(isEnabled: Boolean) {
    KeysetManager.setActive(isEnabled)
  }
}
