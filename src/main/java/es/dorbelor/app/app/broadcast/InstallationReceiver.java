/*
 * Parses the "referrer" string extra of a received broadcast as a URL query and acts on three
 * keys. A non-empty "tracker" is added to the injected repository, and a non-zero "emailsent" and
 * the "apartmento" flag go to preferences. onReceive sets the order: it resets params, injects
 * dependencies, runs handleReferrer, then reports the intent and tracker through
 * AutoRegistrationApi.
 */
package es.dorbelor.app.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.injection2.DaggerReceiverComponent;
import app.util.AutoRegistrationApi;
import app.util.Utilities;

import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import app.tracker.TrackerRepository;

public class InstallationReceiver extends BroadcastReceiver
{
    public static final String  TAG                 = InstallationReceiver.class.getSimpleName();
    /**
     * onReceive sets this to an empty map before parsing, so if decoding fails the getters read
     * that empty map instead of null.
     */
    public              Map<String, String>  params;
    /**
     * Holds "" when the referrer has no tracker; onReceive reads it after handleReferrer to pass
     * it to the auto-registration call.
     */
    public              String  tracker;
    @Inject
    public TrackerRepository trackerManager;
    public final        void parseReferrer(String referrer)
    {
        try
        {
            params = parseQuery(referrer);
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, e.getMessage());
        }
    }
    public final void injectComponent(Context contexto)
    {
        DaggerReceiverComponent.builder().appComponent(((BaseApplication) contexto.getApplicationContext()).getAppComponent()).build().inject(this);
    }
    public final int getEmailSent()
    {
        int emailSent = 0;
        try
        {
            // A missing key means parseInt(null), which throws just like non-numeric text; the
            // catch turns both into 0, which handleReferrer does not store.
            emailSent = Integer.parseInt(params.get("emailsent"));
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
        return emailSent;
    }
    public final String getTracker()
    {
        String tracker = params.get("tracker");
        return (tracker != null) ? tracker : "";
    }
    public final void handleReferrer(Context contexto, Intent intent)
    {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null)
        {
            referrer = "";
        }
        parseReferrer(referrer);
        tracker = getTracker();
        if (!tracker.isEmpty())
        {
            this.trackerManager.add(tracker);
        }
        int emailSent = getEmailSent();
        if (emailSent != 0)
        {
            SharedPreferencesManager.get(contexto).setEmailSent(emailSent);
        }
        // Stored on every broadcast, so a referrer without "apartmento" writes false; parseBoolean
        // is true only for "true" in any letter case.
        boolean isApartments = isApartments();
        SharedPreferencesManager.get(contexto).setApartments(isApartments);
    }
    public final boolean isApartments()
    {
        return Boolean.parseBoolean(params.get("apartmento"));
    }
    // Query strings with one or more "key=value" pairs are parsed
    public final Map<String, String> parseQuery(String url) throws UnsupportedEncodingException
    {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        if (!url.isEmpty())
        {
            String[] pairsTmp = url.split("&");
            for (String str : pairsTmp)
            {
                // Only the first "=" splits, so "a=b=c" gives key "a" and value "b=c". A piece
                // with no "=" is skipped, so "tracker=X1&flag" yields only tracker=X1. A repeated
                // key keeps its last value.
                int idx = str.indexOf("=");
                if (idx < 0)
                {
                    continue;
                }
                queryPairs.put(URLDecoder.decode(str.substring(0, idx), "UTF-8"), URLDecoder.decode(str.substring(idx + 1), "UTF-8"));
            }
        }
        return queryPairs;
    }

    @Override
    public void onReceive(Context contexto, Intent intent)
    {
        Utilities.logMessage(TAG, "IT WORKS!!");
        params = new HashMap<>();
        // Must come before handleReferrer, which calls trackerManager.add.
        injectComponent(contexto);
        handleReferrer(contexto, intent);
        AutoRegistrationApi.sendAutoRegistration(contexto, "Metodo: InstallationReceiver.onReceive, ha llegado llamada de google play", "Llamada de google play recibida: " + intent.toString() + " --- Extras: " + String.valueOf(intent.getExtras()), tracker, null);
    }
}
