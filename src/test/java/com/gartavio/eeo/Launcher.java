package com.gartavio.eeo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The README's start: the host's part only. It starts the news-server replacement, starts the manifest's
 * launcher activity in Robolectric with the manifest's application, runs the main looper through each
 * activity the app starts, and prints where it lands. It asserts nothing.
 * -Dtaps=okBtn,tv_save taps those views (by id name) as a user would, one each time the app waits;
 * -Dagain=true then starts the app a second time, as a returning user.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start(8765);
        try {
            List<String> taps = new ArrayList<>();
            // Empty entries are dropped, so an unset property or a trailing comma adds no tap.
            for (String tap : System.getProperty("taps", "").split(",")) if (!tap.isEmpty()) taps.add(tap);
            // The tap list is shared by both runs. Taps left over from the first run are used in
            // the second.
            for (int run = 1; run <= (Boolean.getBoolean("again") ? 2 : 1); run++) {
                Application app = RuntimeEnvironment.getApplication();
                Activity landed = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), taps);
                System.out.println("== run " + run + ": landed on " + landed.getClass().getSimpleName());
                for (String text : texts(landed)) System.out.println("  " + text);
                if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the intent's activity and each one it starts in turn, tapping the given views when the app waits. */
    public static Activity follow(Intent intent, List<String> taps) throws Exception {
        Activity current = launch(intent);
        while (true) {
            Intent next = settle();
            if (next != null) {
                current = launch(next);
            } else if (!taps.isEmpty()) {
                // Only one tap is used per quiet period. A name with no matching view is still
                // used up.
                View view = current.findViewById(current.getResources().getIdentifier(taps.remove(0), "id", current.getPackageName()));
                if (view != null) view.performClick();
            } else {
                return current;
            }
        }
    }

    public static Activity launch(Intent intent) throws Exception {
        // The intent's component names the activity, and Robolectric needs the class to build it.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper (its clock, the replies from the network, and WelcomeActivity's countdown, which
     * runs on a real-time Timer) until an activity is started or all is quiet.
     */
    public static Intent settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 4500;
        // The loop runs at least 60 rounds and at least 4.5 s of wall time, because the Timer
        // counts real time while idleFor only moves the looper clock. Each round advances that
        // clock by 100 ms and sleeps 50 ms.
        for (int i = 0; i < 60 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Started intents without a component are skipped.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** The texts shown on the activity's screen, in order, without repeats. */
    public static List<String> texts(Activity activity) {
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        return new ArrayList<>(texts);
    }

    private static void collect(View view, Set<String> texts) {
        // Hidden views and everything under them are skipped, so only what is on screen is
        // collected.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
