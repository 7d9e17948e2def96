/*
 * Runs the given callback on an AsyncTask background thread; parameters and result are unused.
 */
package app.access

import android.os.AsyncTask
import functional.Callback

class CallbackTask(val callback: Callback<Unit>) : AsyncTask<Unit, Unit, Unit>() {
  override fun doInBackground(vararg not_used: Unit?): Unit? {
    callback()
    return null
  }
}
