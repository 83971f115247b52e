/*
 * Robolectric tests of GCM registration through Splash against FakeAppServer. The first start only
 * stores a registration id, the second start posts it once and sets the on-server flag, and later
 * starts post nothing. displayMessage takes a wake lock and lets it go. A network that drops
 * before ConnectionDetector's check ends in an alert and no registration.
 */
package com.message.status.chatting.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void secondStartRegistersOnServerOnce() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask work waits in this executor until runAll, so each start's background
        // registration runs at a known point.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try (FakeAppServer server = new FakeAppServer()) {
            Robolectric.buildActivity(Splash.class).setup();
            background.runAll();
            String regId = GCMRegistrar.getRegistrationId(app);
            assertFalse(regId.isEmpty());
            assertTrue(server.requests.isEmpty());

            Robolectric.buildActivity(Splash.class).setup();
            background.runAll();
            // The body follows the pair order in ServerUtilities.register: the space in the name
            // becomes +, and the empty email leaves "email=" at the end.
            assertEquals("/gcm_server_php/register.php regId=" + regId + "&name=Shayari+SMS&email=",
                    server.requests.get(0));
            assertTrue(GCMRegistrar.isRegisteredOnServer(app));

            Robolectric.buildActivity(Splash.class).setup();
            background.runAll();
            // There is still one request, because the flag set by the second start stops a third
            // post.
            assertEquals(1, server.requests.size());
        }
    }

    @Test
    public void displayMessageWakesDeviceBriefly() {
        Robolectric.buildActivity(Splash.class).setup();
        CommonUtilities.displayMessage(app, "hello");
        shadowOf(Looper.getMainLooper()).idle();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The lock was held exactly once and is no longer held after the looper idles, so it was
        // released again.
        assertEquals(1, shadowOf(lock).getTimesHeld());
        assertFalse(lock.isHeld());
    }

    /** A network that drops between Splash's own check and ConnectionDetector's. */
    public static class DroppingSplash extends Splash {
        @Override
        public boolean isConnected() {
            // The real check runs while still online and then the network drops, so only the later
            // ConnectionDetector check sees the device offline.
            boolean connected = super.isConnected();
            FakeAppServer.connect(false);
            return connected;
        }
    }

    @Test
    public void offlineConnectionDetectorShowsAlert() {
        Robolectric.buildActivity(DroppingSplash.class).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Internet Connection Error", shadowOf(alert).getTitle());
        // An empty registration id shows that registration never ran.
        assertTrue(GCMRegistrar.getRegistrationId(app).isEmpty());
    }
}
