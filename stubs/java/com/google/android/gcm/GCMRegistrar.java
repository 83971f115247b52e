/*
 * Stand-in for the GCM client library (not served by any registry reached here). It keeps the
 * device's registration in the app's SharedPreferences; register stores a new registration id in
 * place of GCM's reply. Only the members that the app calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
    private static final String ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** Every device can use this stand-in. */
    public static void checkDevice(Context context) {
    }

    /** The stand-in needs no manifest entries. */
    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    /** Stands in for GCM's reply: stores a new registration id for these senders. */
    public static void register(Context context, String... senderIds) {
        String regId = "stand-in-" + UUID.randomUUID();
        preferences(context).edit().putString(REGISTRATION_ID, regId).putBoolean(ON_SERVER, false).commit();
        Log.i("GCMRegistrar", "registered with GCM stand-in for " + String.join(",", senderIds) + ": " + regId);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
