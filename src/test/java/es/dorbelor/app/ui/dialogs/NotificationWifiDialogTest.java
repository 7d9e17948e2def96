/*
 * Robolectric tests that host NotificationWifiDialog in a bare AppCompatActivity with fixed
 * network credentials, press its OK button, then read the application's WifiManager to see which
 * networks were configured and whether the dialog is still up. The first test grants fine location
 * and seeds one matching WPA2 scan result before the dialog is shown. The second grants nothing
 * and expects no network and a dialog still showing.
 */
package es.dorbelor.app.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.staymyway.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Wi-Fi push dialog joins the hotel's network once location may be read, and does nothing before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationWifiDialogTest {

    /**
     * Each test gets a fresh host activity and dialog, both set up with the same SSID and
     * passphrase.
     */
    private NotificationWifiDialog show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NotificationWifiDialog dialog = new NotificationWifiDialog();
        dialog.setWifiCredentials("Hotel_Sol_Guests", "welcome101");
        // commitNow adds the dialog synchronously, so getDialog() is already usable when the
        // caller clicks inside it.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, null).commitNow();
        // Runs main-thread work that the dialog posted while it was shown, before control returns
        // to the test.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The test and the dialog both use this application-level WifiManager, so networks the dialog
     * adds are visible here.
     */
    private static WifiManager wifi() {
        return (WifiManager) ApplicationProvider.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Gives the SSIDs exactly as stored in the configurations. That is why the join check looks
     * for the quoted form of the name.
     */
    private static List<String> configuredSsids() {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration c : wifi().getConfiguredNetworks()) {
            ssids.add(c.SSID);
        }
        return ssids;
    }

    @Test
    public void okJoinsTheNetworkOfTheMessage() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanResult hotel = new ScanResult();
        hotel.SSID = "Hotel_Sol_Guests";
        // The capabilities string marks the scanned network as WPA2-PSK, the same SSID the dialog
        // was given.
        hotel.capabilities = "[WPA2-PSK-CCMP]";
        shadowOf(wifi()).setScanResults(Collections.singletonList(hotel));
        NotificationWifiDialog dialog = show();

        dialog.getDialog().findViewById(R.id.bttn_ok).performClick();
        // Lets main-thread work posted by the click run before the asserts read the Wi-Fi state.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(configuredSsids().contains("\"Hotel_Sol_Guests\""));
        // Any of three states counts as closed: being removed, having no dialog, or a dialog that
        // is no longer showing.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void withoutLocationOkLeavesTheNetworkAlone() {
        NotificationWifiDialog dialog = show();

        dialog.getDialog().findViewById(R.id.bttn_ok).performClick();

        // With no location permission granted, not one network is configured and the dialog stays
        // on screen.
        assertEquals(0, configuredSsids().size());
        assertTrue(dialog.getDialog().isShowing());
    }
}
