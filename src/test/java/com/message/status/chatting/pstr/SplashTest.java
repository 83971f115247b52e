/*
 * Robolectric tests of Splash, the category list. All seventeen banners and the store button show,
 * with no action bar. A banner tap toasts when offline, and when online starts Sms_display with
 * the category name, position 0 and the banner's number. The store button opens a store search,
 * and Back finishes into StartActivity, whose button leads back to Splash. Banner taps feed the
 * shared interstitial counter.
 */
package com.message.status.chatting.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * setup runs create, start and resume, leaving the screen as the user first sees it.
     */
    private Splash start() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    @Test
    public void startsWithBannersAndPlayStore() {
        Splash splash = start();
        // Looks up benner1 through benner17 by name, so each numbered banner must exist and be
        // shown.
        for (int i = 1; i <= 17; i++) {
            int id = splash.getResources().getIdentifier("benner" + i, "id", splash.getPackageName());
            assertTrue(splash.findViewById(id).isShown());
        }
        assertTrue(splash.findViewById(R.id.playstore).isShown());
        assertFalse(splash.getActionBar().isShowing());
        // Splash opens with the left-in transition, while Back uses right-in.
        assertEquals(R.anim.trans_left_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void bannerOpensItsCategoryOnlineAndToastsOffline() {
        // The network is set offline before start, so the tap below starts nothing and only shows
        // a toast.
        FakeAppServer.connect(false);
        Splash splash = start();
        splash.findViewById(R.id.benner5).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("Connection Not Avalable", ShadowToast.getTextOfLatestToast());

        FakeAppServer.connect(true);
        // The network is back before this tap; the last banner sends its number, 17, as
        // smscat_name.
        splash.findViewById(R.id.benner17).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Sms_display.class.getName(), intent.getComponent().getClassName());
        assertEquals("SMS Shayari", intent.getStringExtra("category"));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(17, intent.getIntExtra("smscat_name", -1));
    }

    @Test
    public void playStoreOpensStoreSearch() {
        Splash splash = start();
        splash.findViewById(R.id.playstore).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The search URL is passed through unencoded, space included.
        assertEquals("https://play.google.com/store/search?q=sample studio", intent.getDataString());
    }

    @Test
    public void backOpensStartActivityWhoseStartButtonOpensSplash() {
        Splash splash = start();
        splash.onBackPressed();
        ShadowActivity shadow = shadowOf(splash);
        assertTrue(splash.isFinishing());
        // The consumed intent is reused to build StartActivity, as if the system launched it.
        Intent startIntent = shadow.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), startIntent.getComponent().getClassName());
        assertEquals(R.anim.trans_right_in, shadow.getPendingTransitionEnterAnimationResourceId());

        StartActivity startActivity = Robolectric.buildActivity(StartActivity.class, startIntent).setup().get();
        startActivity.findViewById(R.id.start).performClick();
        assertEquals(Splash.class.getName(),
                shadowOf(startActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerTapsCountTowardTheInterstitial() {
        Splash splash = start();
        View banner = splash.findViewById(R.id.benner1);
        // Counting starts from 0, and one tap moves the counter to 1.
        CC.startAd = 0;
        banner.performClick();
        assertEquals(1, CC.startAd);

        // At maxBig - 1 this tap reaches maxBig: the counter drops to 0 at once, but the
        // interstitial log appears only after the main looper idles, so the request runs from the
        // looper's queue.
        CC.startAd = CC.maxBig - 1;
        banner.performClick();
        assertEquals(0, CC.startAd);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
