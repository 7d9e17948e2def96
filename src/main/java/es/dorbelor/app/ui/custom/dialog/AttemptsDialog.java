/*
 * Shows how long the user must wait before retrying, as minutes and seconds in the body of an info
 * dialog. A Handler posts a tick every second that subtracts 1000 ms and redraws the text. The
 * dialog closes itself once less than a second remains. onPause cancels pending ticks and records
 * the wall-clock time; onResume subtracts the time spent paused and restarts ticking.
 */
package es.dorbelor.app.ui.custom.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.staymyway.app.R;

import java.util.concurrent.TimeUnit;

public class AttemptsDialog extends InfoDialog {

    public Handler handler = new Handler();
    /**
     * Zero in pausedAtMillis means the dialog has not been paused yet.
     */
    public long remainingMillis, pausedAtMillis=0;

    public static AttemptsDialog createAttemptsDialog(long millis) {
        AttemptsDialog tmpDialog = new AttemptsDialog();
        tmpDialog.setRemainingMillis(millis);
        return tmpDialog;
    }

    /**
     * With zero minutes only the seconds plural is used; otherwise the minutes and seconds phrases
     * are joined by a space.
     */
    public final String getTimeString(int time,int seconds) {

        if (time == 0) {
            return getResources().getQuantityString(R.plurals.time_to_retry_only_seconds, seconds, seconds);
        }else {
            return getResources().getQuantityString(R.plurals.time_to_retry_minutes, time, time) + " " + getResources().getQuantityString(R.plurals.time_to_retry_seconds, seconds, seconds);
        }
    }

    public final Pair<Integer, Integer> getElementsAfterParse(long time) {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(time);
        // Seconds left over after whole minutes: 125000 ms gives 2 minutes, then 125 - 120 = 5
        // seconds.
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(minutes));

        return new Pair<>(minutes, seconds);
    }

    public final void updateMessage() {

        Pair<Integer, Integer> pair = getElementsAfterParse(remainingMillis);

        tvBody.setText(getTimeString(pair.first, pair.second));

    }

    public final void setRemainingMillis(long millis) {
        this.remainingMillis = millis;
    }

    public final void scheduleTick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingMillis -= 1000;
                // Example: 1500 ms becomes 500 after this tick and the dialog closes without
                // drawing 0 seconds.
                if (remainingMillis < 1000) {
                    dismiss();
                } else {
                    updateMessage();
                    scheduleTick();
                }

            }

        }, 1000);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending tick, so no tick runs while paused.
        handler.removeCallbacksAndMessages(null);
        pausedAtMillis = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pausedAtMillis != 0){
            // If the pause lasted longer than the remaining time, the value goes negative and the
            // first tick closes the dialog.
            remainingMillis = remainingMillis - (System.currentTimeMillis() - pausedAtMillis);
        }

        scheduleTick();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(getString(R.string.maximo_intentos_alcanzados));
        // Overwrites the body set from the message by the base class with the countdown text.
        updateMessage();

    }


}
