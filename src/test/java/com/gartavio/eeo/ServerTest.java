package com.gartavio.eeo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** Base of the tests that run the app against the news-server replacement on 127.0.0.1:8765. */
public abstract class ServerTest {
    protected static NewsServer server;

    @BeforeClass
    public static void startServer() {
        server = NewsServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 下拉：按下、往下拖、松手 */
    public static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then move and up at y 400: a 390-pixel drag straight down at x 10.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from a background thread). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Replies are posted to the main looper, so it must be idled for the callbacks to
                // run.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                // Gives up after 10 s.
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A data centre's reply: ok on success, fail on a failure code (or an empty object on a network error). */
    public static class Reply implements MKBusinessListener {
        public MKBaseObject ok, fail;
        public void onSuccess(MKBaseObject o) { ok = o; }
        public void onFail(MKBaseObject o) { fail = o; }
        /**
         * A network error brings no reply object, so an empty one is stored to let await end.
         */
        public void onError() { fail = new MKBaseObject(); }
        public Reply await() { ServerTest.await(() -> ok != null || fail != null); return this; }
    }

    /** Calls a data centre, waits for the reply and returns it; a failure fails the test with the server's message. */
    public static MKBaseObject ok(Consumer<MKBusinessListener> call) {
        Reply r = new Reply();
        call.accept(r);
        // On failure, the server's message becomes the assertion message.
        if (r.await().ok == null) throw new AssertionError(r.fail.getMessage());
        return r.ok;
    }

    /** Logs in with the phone and an SMS code, as LoginActivity does. */
    public static void login(String phone) {
        ok(l -> PersonDataCenter.getValidCode(phone, l));
        // The device id is built from the phone so each test user gets its own. The code is taken
        // from the server instead of an SMS.
        ok(l -> PersonDataCenter.codeUserToLogin(phone, "dev-" + phone, server.smsCode(phone), l));
    }
}
