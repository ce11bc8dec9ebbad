package com.hd.fly.flashlight;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part shared by the tests: the config server stand-in and a bounded wait on the main
 * looper for work that Volley, Glide and the download manager deliver from their own threads.
 */
public final class AppTestSupport {
    public interface Condition {
        boolean holds();
    }

    private AppTestSupport() {
    }

    public static HttpServer startServer() throws Exception {
        return ConfigServer.start(80);
    }

    /**
     * Runs the main looper, its clock moving as real time passes, until condition holds or
     * timeoutMillis pass; returns whether it held.
     */
    public static boolean idleUntil(Condition condition, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.holds()) return true;
            if (System.currentTimeMillis() > deadline) return false;
            Thread.sleep(20);
        }
    }
}
