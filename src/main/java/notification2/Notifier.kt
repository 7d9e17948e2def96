/*
 * Contract for playing notification sounds and querying sound settings.
 */
package notification2

import android.net.Uri

public interface Notifier {
    fun playSound();
    fun playNotification();
    fun getSoundUri() : Uri;
    fun isSoundActive() : Boolean;
}
