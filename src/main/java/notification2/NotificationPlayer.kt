/*
 * Plays a bundled notification sound and vibrates the device. playSound only plays the sound,
 * while playNotification vibrates for 500 ms and then starts the same sound. The sound plays only
 * when the stored sound preference is on and the ringer is in normal mode. Each call creates a new
 * MediaPlayer that prepares asynchronously, starts once prepared and releases itself when playback
 * finishes.
 */
package notification2

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.version2.AppInfo
import com.staymyway.app.R
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager

public class NotificationPlayer(context: Context) : Notifier {

    val context: Context = context

    /**
     * Lazy, so the audio service is fetched on the first ringer-mode check and reused afterwards.
     */
    val audioManager: AudioManager
    by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    override fun playSound() {
        startSound()
    }

    override fun playNotification() {
        vibrateAndPlay()
    }

    override fun getSoundUri(): Uri {
        // Builds an android.resource URI from the package name and raw resource id; startSound
        // opens the resource directly instead.
        return Uri.parse(("android.resource://" + AppInfo.getPackageName(context)) + "/" + R.raw.hotel_notification);
    }

    fun isSoundEnabled():Boolean {
        // Both checks are needed: with the preference on, silent or vibrate ringer modes still
        // suppress sound.
        return (SharedPreferencesManager.get(context).isSoundActive() && this.audioManager.ringerMode.equals(
            AudioManager.RINGER_MODE_NORMAL))
    }

    public fun startSound() {
        // Any exception during setup is caught and dropped, so a failure only means no sound.
        try {
            if (this.isSoundEnabled()) {
                val mediaPlayer = MediaPlayer()
                mediaPlayer.setOnPreparedListener {
                    mediaPlayer.start()
                }
                mediaPlayer.setOnCompletionListener {
                    mediaPlayer.release()
                }

                // If the raw resource cannot be opened, the method returns before any data source
                // is set.
                val afd = context.resources.openRawResourceFd(R.raw.hotel_notification)
                    ?: return

                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(afd?.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getDeclaredLength());
                } finally {
                    // Closing right after setDataSource is allowed, because MediaPlayer does not
                    // need the caller's descriptor once that call returns.
                    afd.close()
                }
                // Returns at once; playback starts in the prepared listener above.
                mediaPlayer.prepareAsync();
            }
        } catch (ex: Exception) {
        }
    }

    override fun isSoundActive(): Boolean {
        return SharedPreferencesManager.get(context).isSoundActive()
    }

    fun vibrate() {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and later use a one-shot VibrationEffect at default amplitude, and older versions
        // use the plain millisecond vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v?.vibrate(500);
        }
    }

    public fun vibrateAndPlay() {
        this.vibrate()
        this.startSound()
    }
}
