package com.gartavio.eeo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;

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

    /** Runs the main looper until the condition holds (replies arrive from a background thread). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
