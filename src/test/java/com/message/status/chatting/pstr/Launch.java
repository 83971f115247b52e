/*
 * Runs the app inside Robolectric as a small scripted session. It opens the launcher activity,
 * then plays each comma-separated entry in -Dtaps as a click on the view with that id name, or as
 * back. After each step it prints the top screen's shown text, plus any new toast, dialog,
 * INFO-or-higher log and intent that left the app. A deque of activity controllers mirrors the
 * back stack: in-app started activities are pushed, finishing ones are destroyed, and an uncovered
 * one is resumed. Background AsyncTask work runs only inside settle, alternating with the main
 * looper.
 */
package com.message.status.chatting.pstr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (not a test; surefire's default run leaves it out). Robolectric is the host:
 * this launches the manifest's launcher activity as Android would, prints what the screen shows,
 * then plays the taps named in -Dtaps (view id names, or back), printing the screen after each.
 * -Doffline=true starts the device offline. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head of the deque is the foreground screen; push and peek both work at the head.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * Counts of toasts and log items already printed, and the last dialog seen, so each step
     * prints only what is new.
     */
    private int toasts, logs;
    private Dialog dialog;

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property, so a missing or non-true offline value
        // starts the device connected.
        FakeAppServer.connect(!Boolean.getBoolean("offline"));
        ShadowPausedAsyncTask.overrideExecutor(background);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("start");
        // An empty taps property splits into one blank entry, which is skipped, so the run prints
        // only the start screen.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isBlank()) {
                continue;
            }
            Activity top = activities.peek().get();
            if (tap.equals("back")) {
                top.onBackPressed();
            } else {
                // A name with no matching view on the top screen stops the run with the exception
                // below rather than skipping the tap.
                View view = top.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
                if (view == null) {
                    throw new IllegalArgumentException("No view " + tap + " on " + top.getClass().getSimpleName());
                }
                view.performClick();
            }
            show(tap);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The current top is paused and stopped only while it is still alive; a finishing one is
        // torn down later in show.
        if (!activities.isEmpty() && !activities.peek().get().isFinishing()) {
            activities.peek().pause().stop();
        }
        // setup drives create, start and resume for the new screen with its intent.
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Lets the main looper and background work settle, follows started activities, prints the screen. */
    private void show(String step) throws ClassNotFoundException {
        settle();
        StringBuilder left = new StringBuilder();
        // Opening one activity can start another, so the loop drains every started intent. In-app
        // ones are opened and settled; ones with no component or another package are only
        // reported.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
                settle();
            } else {
                left.append("  intent left the app: ").append(describe(next)).append('\n');
            }
        }
        boolean topGone = false;
        // Iterates over a copy so removals don't disturb the deque. topGone records whether the
        // head at that moment was removed.
        for (ActivityController<? extends Activity> controller : activities.toArray(new ActivityController[0])) {
            if (controller.get().isFinishing()) {
                topGone |= controller == activities.peek();
                activities.remove(controller);
                controller.pause().stop().destroy();
            }
        }
        if (activities.isEmpty()) {
            System.out.println("== " + step + ": the app has closed");
            return;
        }
        // The uncovered screen gets restart, start and resume, as when Back returns to it.
        if (topGone) {
            activities.peek().restart().start().resume();
            settle();
        }
        Activity top = activities.peek().get();
        System.out.println("== " + step + ": " + top.getClass().getSimpleName());
        print(top.findViewById(android.R.id.content));
        System.out.print(left);
        // The toast count covers the whole run, so a higher count means a toast came during this
        // step; if several came, only the latest is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A dialog is reported only when it differs from the last one seen, and only if it is an
        // AlertDialog.
        if (ShadowDialog.getLatestDialog() != dialog) {
            dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("  dialog" + (alert.isShowing() ? "" : " (closed)") + ": "
                        + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage());
            }
        }
        // Only log items added since the previous step are scanned, and only INFO level or above
        // is printed; logs then marks where the next step starts.
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : items.subList(logs, items.size())) {
            if (item.type >= Log.INFO) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        logs = items.size();
    }

    private void settle() {
        // Repeats until a pass runs no background task, because idling can queue background work
        // whose results post back to the main looper.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    private void print(View view) {
        // A hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        // Views without an id and the content root get no id tag.
        String id = view.getId() == View.NO_ID || view.getId() == android.R.id.content ? ""
                : "[" + app.getResources().getResourceEntryName(view.getId()) + "] ";
        // Buttons are TextViews too, so labeled buttons print their text after their id.
        if (view instanceof TextView) {
            System.out.println("  " + id + ((TextView) view).getText());
        } else if (!id.isEmpty()) {
            System.out.println("  " + id.trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String describe(Intent intent) {
        // Prints the action ("null" if absent), the data, the type and then each extra; a nested
        // intent such as a chooser's target is described inside braces.
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(' ').append(intent.getType());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=')
                        .append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value);
            }
        }
        return text.toString();
    }
}
