/*
 * Sends this device's registration id, name and email to SERVER_URL as a form POST through
 * ServiceHandler. When an answer comes back, it records in GCMRegistrar that the device is
 * registered on the server; otherwise it only logs and shows a failure message. The call blocks on
 * the network.
 */
package com.message.status.chatting.pstr;

import static com.message.status.chatting.pstr.CommonUtilities.SERVER_URL;
import static com.message.status.chatting.pstr.CommonUtilities.TAG;
import static com.message.status.chatting.pstr.CommonUtilities.displayMessage;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Talks to the app's server about this device's GCM registration.
 */
public final class ServerUtilities {

    /**
     * Registers this device on the server. Does network I/O, so it must not run on the UI thread.
     */
    static void register(final Context context, String name, String email, final String regId) {
        Log.i(TAG, "registering device (regId = " + regId + ")");
        // The pair order sets the form body order, so the server sees regId, then name, then
        // email, as GcmTest expects.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("regId", regId));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("email", email));

        String answer = new ServiceHandler().makeServiceCall(SERVER_URL, ServiceHandler.POST, params);
        // A null answer means an exception or a status of 400 or more; an empty body still counts
        // as success.
        if (answer != null) {
            // GcmTest expects no further register request once this flag is set.
            GCMRegistrar.setRegisteredOnServer(context, true);
            Log.i(TAG, "device registered on server");
            displayMessage(context, "From server: device registered");
        } else {
            Log.e(TAG, "could not register device on server");
            displayMessage(context, "Could not register device on server");
        }
    }
}
