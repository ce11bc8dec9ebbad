/*
 * Drives the splash screen and the application's start-up against the config server. It checks
 * which ad the splash shows, how the countdown and the skip hand over to the main screen, what a
 * tap on the ad starts, and how the flash mode is picked from the device. The static helpers here
 * are imported by the other screen tests, so they share this behaviour. Each test edits its own
 * copy of the config read from disk, serves it, and stops the server in a finally block; the app
 * statics are reset before and after each test.
 */
package com.hd.fly.flashlight.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.service.DownloadApkService;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import configserver.ConfigServer;

import static android.os.Looper.getMainLooper;
import static com.hd.fly.flashlight.AppTestSupport.install;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    /** The stand-in server's config, for a test to change. */
    static JSONObject config() throws Exception {
        // The config is read from disk on every call, so one test's edits never reach another test
        // or the file.
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(ConfigServer.DATA_DIR, "adsw/flashlight.html")), "UTF-8"));
    }

    /** The config server stand-in; json (if not null) replaces its config. */
    static HttpServer serve(final Object json) throws Exception {
        HttpServer s = AppTestSupport.startServer();
        // Only this path is replaced; the server's other paths stay as they are.
        if (json != null) s.createContext("/adsw/flashlight.html", x -> {
            // json.toString() runs on each request, so edits made to the object after serve(c)
            // show up in the next fetch; the ad-type test relies on this while its server runs.
            byte[] b = json.toString().getBytes("UTF-8");
            // The length is the UTF-8 byte count, not the character count, since the config holds
            // non-ASCII names.
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        return s;
    }

    /** Runs the main looper, the clock moving on, until c holds. */
    static boolean run(AppTestSupport.Condition c) throws InterruptedException {
        return AppTestSupport.idleUntil(() -> {
            // Each poll also moves the looper 50 ms, so one pass of idleUntil advances about 70 ms
            // of looper time; 15 s of real time is the cap.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return c.holds();
        }, 15000);
    }

    static SplashActivity splash() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is passed, so the splash gets what a launch from the
        // home screen gives it.
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** Drains the screens started so far; returns the last of class or action what, or null. */
    static Intent started(Object what) {
        Intent r = null, i;
        // what is either a Class, matched on the component's class name, or a String, matched on
        // the action.
        String w = what instanceof Class ? ((Class<?>) what).getName() : (String) what;
        // Every queued start is consumed, matching or not, so a later call sees only what came
        // after; with two matches the later one wins.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // && binds before ||, so an intent without a component can still match by its action.
            if (w.equals(i.getAction()) || i.getComponent() != null && w.equals(i.getComponent().getClassName())) r = i;
        }
        return r;
    }

    /** The intent the splash sends on, skipping the ad when one shows. */
    static Intent next(SplashActivity s) throws InterruptedException {
        final Intent[] i = new Intent[1];
        assertTrue(run(() -> {
            // Taps the skip view only until the splash reports it has navigated, so a shown ad
            // never holds the test for its whole countdown.
            if (s.mLlCountDown.getVisibility() == View.VISIBLE && !s.isNavigated) s.mLlCountDown.performClick();
            return (i[0] = started(MainActivity.class)) != null;
        }));
        return i[0];
    }

    /** The main screen as the launcher reaches it. */
    static MainActivity main() throws InterruptedException {
        // The main screen is built from the splash's own intent, so it receives the same extras as
        // in a real launch.
        return Robolectric.buildActivity(MainActivity.class, next(splash())).setup().get();
    }

    /**
     * Runs both before and after, so a test neither sees nor leaves another test's statics.
     */
    @Before
    @After
    public void fresh() {
        AppTestSupport.resetAppStatics();
    }

    @Test
    public void splashShowsConfigAdCountsDownThenMain() throws Exception {
        HttpServer server = serve(null);
        try {
            SplashActivity s = splash();
            // With the default config the ad appears after the fetch, and the bottom bar and ad
            // image show with it.
            assertTrue(run(() -> s.mLlCountDown.getVisibility() == View.VISIBLE));
            assertEquals(View.VISIBLE, s.mRlBottom.getVisibility());
            assertNotNull(s.mIvKaipin.getDrawable());
            assertTrue(run(() -> "3s".contentEquals(s.mTvCountDown.getText())));
            assertNull(started(MainActivity.class));
            assertTrue(run(() -> "0s".contentEquals(s.mTvCountDown.getText())));
            // Even at 0s nothing has started; 300 ms more of looper time brings the handover, and
            // the splash is finishing.
            assertNull(started(MainActivity.class));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent i = started(MainActivity.class);
            assertTrue(s.isFinishing());
            MainActivity m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
            // With fresh prefs the main screen's battery label reads "20 %".
            assertEquals("20 %", m.tvBatteryLevel.getText().toString());

            // skip: straight on, the countdown stops
            SplashActivity s2 = splash();
            assertTrue(run(() -> s2.mLlCountDown.getVisibility() == View.VISIBLE));
            s2.mLlCountDown.performClick();
            // The skip navigates in the same looper pass, without waiting for the countdown.
            shadowOf(getMainLooper()).idle();
            assertNotNull(started(MainActivity.class));
            assertTrue(s2.isFinishing());
        } finally {
            ConfigServer.stop(server);
        }
        // no server: straight on after 500 ms, no ad
        SplashActivity s3 = splash();
        // With no server the fetch fails, and next must still find the main screen within its 15 s
        // poll.
        assertNotNull(next(s3));
        assertNotEquals(View.VISIBLE, s3.mRlBottom.getVisibility());
        assertNotEquals(View.VISIBLE, s3.mLlCountDown.getVisibility());
    }

    @Test
    public void splashChannelVersionAndEmptyOrBrokenAds() throws Exception {
        // this version, channel official with interstitial 0: no ad, and rating off
        JSONObject c = config();
        // Sets interstitial 0 on the first data entry, which matches this build's channel and
        // version.
        c.getJSONArray("data").getJSONObject(0).put("interstitial", 0);
        HttpServer server = serve(c);
        try {
            SplashActivity s = splash();
            next(s);
            assertNotEquals(View.VISIBLE, s.mLlCountDown.getVisibility());
            assertFalse(FlashLightApplication.defaultEnabled);
        } finally {
            ConfigServer.stop(server);
        }
        // Put back by hand, because the next case asserts that the flag stays true.
        FlashLightApplication.defaultEnabled = true;
        // another version: the channel switch does not count, the ad shows
        c.put("ver", "9.9");
        server = serve(c);
        try {
            SplashActivity s = splash();
            assertTrue(run(() -> s.mLlCountDown.getVisibility() == View.VISIBLE));
            assertTrue(FlashLightApplication.defaultEnabled);
            // Skipping ends this splash before its server stops.
            s.mLlCountDown.performClick();
        } finally {
            ConfigServer.stop(server);
        }
        // the only apk ad is installed already, or the ad image is missing: straight on
        install("com.example.recommend");
        // Removing the first ad leaves only the apk ad.
        c.getJSONArray("splashs").remove(0);
        // Pass 0 serves an apk ad whose app is installed; pass 1, after the two edits at the
        // loop's end, serves an ad for an absent app whose picture cannot load; both go straight
        // on.
        for (int k = 0; k < 2; k++) {
            server = serve(c);
            try {
                SplashActivity s = splash();
                next(s);
                assertNotEquals(View.VISIBLE, s.mLlCountDown.getVisibility());
            } finally {
                ConfigServer.stop(server);
            }
            // The edits are made after the server stopped and reach the next pass's server through
            // the same object.
            c.getJSONArray("splashs").getJSONObject(0).put("pkgName", "com.example.other");
            c.getJSONArray("splashs").getJSONObject(0).put("pic", "http://res.example/img/none.png");
        }
    }

    @Test
    public void splashAdTapOpensPageOrDownloadsApk() throws Exception {
        // the apk ad's app is installed, so the url ad is the one left
        install("com.example.recommend");
        JSONObject c = config();
        HttpServer server = serve(null);
        try {
            SplashActivity s = splash();
            assertTrue(run(() -> s.mLlCountDown.getVisibility() == View.VISIBLE));
            // Tapping the ad image opens the url ad's page in WebActivity, with the address in the
            // business_bundle_key extra.
            s.mIvKaipin.performClick();
            Intent i = started(WebActivity.class);
            assertEquals("http://res.example/page/promo.html", i.getStringExtra("business_bundle_key"));
            WebView w = Robolectric.buildActivity(WebActivity.class, i).setup().get().webView;
            // Building that WebActivity shows that it loads the same address into its WebView.
            assertEquals("http://res.example/page/promo.html", shadowOf(w).getLastLoadedUrl());
            // Skipping ends the splash, so its timer does not outlive the server.
            s.mLlCountDown.performClick();
        } finally {
            ConfigServer.stop(server);
        }
        // a config with the apk ad only, its app no longer installed
        c.getJSONArray("splashs").remove(0);
        // Deleting the package lets the apk ad be shown again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.recommend");
        server = serve(c);
        try {
            SplashActivity s = splash();
            assertTrue(run(() -> s.mLlCountDown.getVisibility() == View.VISIBLE));
            s.mIvKaipin.performClick();
            Application app = RuntimeEnvironment.getApplication();
            final Intent[] i = new Intent[1];
            // A tap on an apk ad starts DownloadApkService with the apk address under "URL" and
            // shows a toast; no page opens.
            assertTrue(run(() -> (i[0] = shadowOf(app).getNextStartedService()) != null));
            assertEquals(DownloadApkService.class.getName(), i[0].getComponent().getClassName());
            assertEquals("http://res.example/apk/recommend.apk", i[0].getStringExtra("URL"));
            assertEquals("准备下载推荐应用", ShadowToast.getTextOfLatestToast());
            assertNull(started(WebActivity.class));
            s.mLlCountDown.performClick();
            // an ad of unknown type: the tap opens nothing
            c.getJSONArray("splashs").getJSONObject(0).put("type", "game");
            SplashActivity g = splash();
            assertTrue(run(() -> g.mLlCountDown.getVisibility() == View.VISIBLE));
            // Toasts and service starts are cleared first, so the checks below see only what this
            // tap does.
            ShadowToast.reset();
            shadowOf(app).clearStartedServices();
            g.mIvKaipin.performClick();
            shadowOf(getMainLooper()).idle();
            assertNull(started(WebActivity.class));
            assertNull(shadowOf(app).getNextStartedService());
            assertEquals(0, ShadowToast.shownToastCount());
            g.mLlCountDown.performClick();
        } finally {
            ConfigServer.stop(server);
        }
    }

    @Test
    public void flashModeChosenOnceByModelAndSdk() {
        // onCreate is called again by hand on the running application, once per case, to replay a
        // first launch.
        FlashLightApplication app = (FlashLightApplication) RuntimeEnvironment.getApplication();
        // The two flags and SDK_INT are saved here and put back in finally, since they are statics
        // that later tests read.
        boolean six = FlashLightApplication.isModelSix, quick = FlashLightApplication.isModelQuickFive;
        int sdk = Build.VERSION.SDK_INT;
        // sdk, brand, model, then expected isModelSix, isModelQuickFive
        Object[][] cases = {{35, "LeEco", "Le X620", false, true}, {35, "gionee", "gn9012", false, true},
                {35, "meizu", "M5 Note Pro", true, true}, {35, "google", "Pixel 8", true, true},
                {22, "samsung", "SM-G900", false, false}, {22, "HUAWEI", "HUAWEI PE-TL10", false, false},
                {22, "Huawei", "ALE-L21", false, true}, {22, "Xiaomi", "MI 3W", false, true},
                {22, "Xiaomi", "MI 3", false, false}};
        try {
            for (Object[] k : cases) {
                // Clearing the "config" preferences removes the saved choice, so each case runs
                // the first-launch branch.
                app.getSharedPreferences("config", 0).edit().clear().commit();
                // Stops the queue the previous onCreate left before onCreate runs again.
                FlashLightApplication.getRequestQueue().stop();
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", k[0]);
                ShadowBuild.setBrand((String) k[1]);
                ShadowBuild.setModel((String) k[2]);
                FlashLightApplication.isModelSix = false;
                FlashLightApplication.isModelQuickFive = true;
                app.onCreate();
                String m = k[2] + "@" + k[0];
                assertEquals(m, k[3], FlashLightApplication.isModelSix);
                assertEquals(m, k[4], FlashLightApplication.isModelQuickFive);
                // The default passed is the opposite of the expected value, so this passes only if
                // onCreate stored is_model_six; for an expected false it reads with a default of
                // true.
                assertEquals(m, k[3], PrefsUtil.getBoolean(app, "is_model_six", !(Boolean) k[3]));
                // is_first_set_flash_model false marks the choice as made.
                assertFalse(PrefsUtil.getBoolean(app, "is_first_set_flash_model", true));
            }
            // a later launch keeps the saved choice (MI 3 below 6.0), whatever the device says now
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            ShadowBuild.setModel("Pixel 8");
            FlashLightApplication.isModelSix = true;
            app.onCreate();
            assertFalse(FlashLightApplication.isModelSix);
            assertFalse(FlashLightApplication.isModelQuickFive);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            FlashLightApplication.isModelSix = six;
            FlashLightApplication.isModelQuickFive = quick;
        }
    }
}
