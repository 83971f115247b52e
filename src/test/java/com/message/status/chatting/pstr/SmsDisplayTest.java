/*
 * Robolectric tests of Sms_display, fed by a FakeAppServer that answers with a three-message
 * category. open reaches the screen as the user does, by tapping a Splash banner and launching the
 * intent it starts. settle runs queued main-looper and AsyncTask work until none is left. The
 * tests cover the fetch request and shown text, failed, empty and offline fetches, prev/next
 * bounds, sharing through a chooser, banner ad visibility, the interstitial counter and the back
 * transition.
 */
package com.message.status.chatting.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsDisplayTest {

    /**
     * AsyncTask work waits here until settle, so a test can check state both before and after
     * background steps.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private FakeAppServer server;

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(background);
        server = new FakeAppServer();
        // The first message holds \r\n, and fetchShowsHeaderAndFirstMessage expects it shown as
        // "one\nline".
        server.body = "{\"categories_sms\":[{\"msg\":\"one\\r\\nline\"},{\"msg\":\"two\"},{\"msg\":\"three\"}]}";
    }

    @After
    public void tearDown() {
        // close clears the proxy system properties and stops the server, so neither carries into
        // other tests.
        server.close();
    }

    /** Opens a category the way the user does: a tap on its banner in Splash. */
    private Sms_display open(int banner) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(banner).performClick();
        // Uses the intent Splash actually started, with its category extras, rather than building
        // one by hand.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Sms_display screen = Robolectric.buildActivity(Sms_display.class, intent).setup().get();
        // Lets the screen's background fetch run and post its result before the test reads the
        // text.
        settle();
        return screen;
    }

    private void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    private static String text(Sms_display screen) {
        return ((TextView) screen.findViewById(R.id.txtDetails)).getText().toString();
    }

    /** With no message shown, next keeps the screen and share opens no chooser. */
    private Sms_display nextAndShare(Sms_display screen) {
        screen.findViewById(R.id.ibNext).performClick();
        screen.findViewById(R.id.ibShare).performClick();
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        return screen;
    }

    @Test
    public void fetchShowsHeaderAndFirstMessage() {
        Sms_display screen = open(R.id.benner2);
        assertEquals("Hindi Ghazals", ((TextView) screen.findViewById(R.id.sms_title)).getText().toString());
        assertEquals("one\nline", text(screen));
        // The request body carries the banner's category name, with the space encoded as +, and
        // lang=0.
        assertEquals("/SMS/json_sms.php categoryName=Hindi+Ghazals&lang=0", server.requests.get(0));
    }

    @Test
    public void failedOrEmptyFetchLeavesTextAndOfflineToasts() {
        // A 500 answer makes ServiceHandler return null, so the screen keeps its empty text.
        server.status = 500;
        assertEquals("", text(nextAndShare(open(R.id.benner1))));
        server.status = 200;
        server.body = "{\"categories_sms\":[]}";
        assertEquals("", text(nextAndShare(open(R.id.benner1))));

        // Requests are counted first so the offline start can be shown to make no new request.
        int requests = server.requests.size();
        FakeAppServer.connect(false);
        // The intent is built by hand because Splash starts nothing when offline, as SplashTest
        // checks.
        Intent intent = new Intent().putExtra("category", "Sad Shayari").putExtra("smscat_name", 1);
        Robolectric.buildActivity(Sms_display.class, intent).setup();
        settle();
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void prevAndNextHoldAtBothEnds() {
        Sms_display screen = open(R.id.benner1);
        View prev = screen.findViewById(R.id.ibPrev);
        View next = screen.findViewById(R.id.ibNext);
        // Prev on the first message stays put, and three nexts from the first stop and hold at the
        // third of three.
        prev.performClick();
        assertEquals("one\nline", text(screen));
        next.performClick();
        next.performClick();
        next.performClick();
        assertEquals("three", text(screen));
        prev.performClick();
        assertEquals("two", text(screen));
    }

    @Test
    public void shareSendsCurrentMessageThroughChooser() {
        Sms_display screen = open(R.id.benner1);
        screen.findViewById(R.id.ibNext).performClick();
        screen.findViewById(R.id.ibShare).performClick();
        // The wait dialog is up before settle and closed once the background work has finished.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage());
        settle();
        assertFalse(wait.isShowing());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share SMS by...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent, which carries the second message as plain text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("two", send.getStringExtra(Intent.EXTRA_TEXT));

        // Offline, share only toasts and starts no activity.
        FakeAppServer.connect(false);
        screen.findViewById(R.id.ibShare).performClick();
        settle();
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void bannerShowsOnlyOnceLoaded() {
        Sms_display screen = open(R.id.benner1);
        View adBar = screen.findViewById(R.id.adBar);
        // The bar starts visible. After two nexts it holds one ad view and stays hidden until
        // settle runs the pending work.
        assertEquals(View.VISIBLE, adBar.getVisibility());
        screen.findViewById(R.id.ibNext).performClick();
        screen.findViewById(R.id.ibNext).performClick();
        assertEquals(1, ((FrameLayout) adBar).getChildCount());
        assertEquals(View.GONE, adBar.getVisibility());
        settle();
        assertEquals(View.VISIBLE, adBar.getVisibility());
    }

    @Test
    public void interstitialShownWhenCounterReachesMax() {
        // The counter is static and shared by every screen and test, so it is reset before each
        // use.
        CC.startAd = 0;
        Sms_display screen = open(R.id.benner1);
        // With maxBig at 6, the counter starts at 5 and this tap reaches 6: the counter drops to 0
        // at once, and the interstitial log appears only after settle.
        CC.startAd = CC.maxBig - 1;
        screen.findViewById(R.id.ibPrev).performClick();
        assertEquals(0, CC.startAd);
        settle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void backFinishesWithRightTransition() {
        Sms_display screen = open(R.id.benner1);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back finishes the screen with trans_right_in as the enter animation.
        assertEquals(R.anim.trans_right_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
    }
}
