/*
 * Drives DownloadApkService with intents carrying URL, NAME, ICON and PKG extras against the local
 * HTTP server from AppTestSupport, whose files come from ConfigServer.DATA_DIR/apk. An accepted
 * download must show notification 1234 as a progress bar at 0 of 100, save the bytes in
 * FileUtils.getDownloadDir, remove the notification and start an ACTION_VIEW install intent for
 * the saved file. Requests are gated by the "last_install_time" preference and by whether the
 * package is already installed, so every case first sets that preference. App statics are reset
 * before and after each test so one case's state cannot leak into the next.
 */
package com.hd.fly.flashlight.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.util.FileUtils;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadJobsTest {
    private static final String BASE = "http://res.example/apk/";
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.resetAppStatics();
    }

    @After
    public void tearDown() {
        AppTestSupport.resetAppStatics();
    }

    private Intent intent(String url, String pkg) {
        Intent i = new Intent(app, DownloadApkService.class);
        i.putExtra("URL", url);
        i.putExtra("NAME", "指南针");
        i.putExtra("ICON", "http://res.example/img/menu_compass.png");
        i.putExtra("PKG", pkg);
        return i;
    }

    /**
     * Polls through AppTestSupport.idleUntil, for up to 10000, until an activity start has been
     * recorded, then consumes it so the next case starts with none pending.
     */
    private Intent awaitInstall() throws Exception {
        AppTestSupport.idleUntil(new AppTestSupport.Condition() {
            public boolean holds() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        }, 10000);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The install intent must point at savedName in the download directory, the saved bytes must
     * equal servedName on the server byte for byte, and progress notification 1234 must be gone
     * once the install is offered.
     */
    private void assertInstalls(Intent install, String savedName, String servedName) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(FileUtils.getDownloadDir(app), savedName);
        assertEquals(file.getAbsolutePath(), install.getData().getPath());
        assertTrue(Arrays.equals(Files.readAllBytes(new File(ConfigServer.DATA_DIR + "/apk/" + servedName).toPath()),
                Files.readAllBytes(file.toPath())));
        assertNull(shadowOf(nm).getNotification(1234));
    }

    @Test
    public void downloadShowsProgressNotificationAndAsksToInstall() throws Exception {
        HttpServer server = AppTestSupport.startServer();
        try {
            Intent fromNotification = intent(BASE + "torch_tools.apk", "com.example.torchtools");
            fromNotification.putExtra("FROM_NOTIFICATION", true);
            // A plain request and one marked FROM_NOTIFICATION must take the same path to the
            // install.
            for (Intent start : new Intent[]{intent(BASE + "compass.apk", "com.example.compass"), fromNotification}) {
                // Zero puts the previous accepted request far in the past, so the time gate cannot
                // refuse this start.
                PrefsUtil.putLong(app, "last_install_time", 0L);
                Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
                Notification n = null;
                // The notification may appear only after startCommand returns, so this polls up to
                // 1000 times with 20 ms sleeps instead of reading it once.
                for (int k = 0; k < 1000 && (n = shadowOf(nm).getNotification(1234)) == null; k++) Thread.sleep(20);
                assertEquals("等待下载", n.extras.getString(Notification.EXTRA_TITLE));
                assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
                assertEquals(0, n.extras.getInt(Notification.EXTRA_PROGRESS));
                // The file name is the URL after BASE, e.g. "compass.apk", and the file is saved
                // and served under that same name.
                String name = start.getStringExtra("URL").substring(BASE.length());
                assertInstalls(awaitInstall(), name, name);
            }
        } finally {
            ConfigServer.stop(server);
        }
    }

    @Test
    public void tenSecondAndInstalledChecks() throws Exception {
        PackageInfo user = new PackageInfo();
        user.packageName = "com.example.compass";
        user.applicationInfo = new ApplicationInfo();
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.torchtools";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        // The package without FLAG_SYSTEM counts as already installed and is refused; the one
        // flagged FLAG_SYSTEM is accepted as if absent.
        shadowOf(app.getPackageManager()).installPackage(user);
        shadowOf(app.getPackageManager()).installPackage(system);
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class).create().get();
        // {seconds since the last accepted request, package, accepted}
        Object[][] cases = {{9, "com.example.other", false}, {11, "com.example.compass", false},
                {11, "com.example.torchtools", true}, {11, "", true}, {11, null, true}};
        for (Object[] c : cases) {
            nm.cancelAll();
            // Puts the last accepted request c[0] seconds plus half a second back: 9 gives 9.5 s,
            // inside the ten seconds, so it is refused; 11 gives 11.5 s, so only the package check
            // decides. The extra 500 ms keeps each case off the exact boundary.
            long last = System.currentTimeMillis() - (Integer) c[0] * 1000L - 500;
            PrefsUtil.putLong(app, "last_install_time", last);
            // onHandleIntent is called directly, so the checks have run by the time it returns.
            service.onHandleIntent(intent(BASE + "compass.apk", (String) c[1]));
            boolean accepted = (Boolean) c[2];
            // Acceptance shows as the service overwriting last_install_time and posting
            // notification 1234; cancelAll above clears the previous case's notification so a
            // refusal really leaves none.
            assertEquals(Arrays.toString(c), accepted, PrefsUtil.getLong(app, "last_install_time", 0L) != last);
            assertEquals(Arrays.toString(c), accepted, shadowOf(nm).getNotification(1234) != null);
        }
        // The toast is posted to the main looper, so the looper must be idled before the latest
        // toast text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该应用已经存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileNameRulesAndFailedDownload() throws Exception {
        HttpServer server = AppTestSupport.startServer();
        try {
            DownloadApkService service = Robolectric.buildService(DownloadApkService.class).create().get();
            // no file name after the last "/", and a name with an encoded slash: both saved as flash.apk
            for (String[] c : new String[][]{{"torch_tools.apk/", "torch_tools.apk"}, {"recommend.apk?n=..%2F..%2Fx.apk", "recommend.apk"}}) {
                PrefsUtil.putLong(app, "last_install_time", 0L);
                service.onHandleIntent(intent(BASE + c[0], "com.example.recommend"));
                // Both URLs are saved as flash.apk, while the bytes are compared with the file
                // named before the trailing slash or before the query.
                assertInstalls(awaitInstall(), "flash.apk", c[1]);
            }
            PrefsUtil.putLong(app, "last_install_time", 0L);
            // missing.apk is not on the server, so this download fails.
            service.onHandleIntent(intent(BASE + "missing.apk", "com.example.missing"));
            // The progress notification is already posted before the failure is known.
            assertNotNull(shadowOf(nm).getNotification(1234));
            // The notification must then be removed, with no install started and no file left
            // under the requested name.
            assertTrue(AppTestSupport.idleUntil(new AppTestSupport.Condition() {
                public boolean holds() {
                    return shadowOf(nm).getNotification(1234) == null;
                }
            }, 10000));
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(new File(FileUtils.getDownloadDir(app), "missing.apk").exists());
        } finally {
            ConfigServer.stop(server);
        }
    }
}
