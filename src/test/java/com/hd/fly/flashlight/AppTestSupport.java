/*
 * Gives the Robolectric tests their shared pieces: a config server, looper pumps that let work
 * from other threads arrive, a reset of the app's static state, and a fake installed package, back
 * camera and started phone service. resetAppStatics is meant to run around each test, because
 * Robolectric keeps the app's statics from one test to the next in one run, and the other helpers
 * assume the state it leaves. idleUntil is the base that every longer wait here builds on.
 * startPhoneService needs the app to have asked for the service already.
 */
package com.hd.fly.flashlight;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.service.PhoneAndSmsService;
import com.hd.fly.flashlight.util.FlashManager;
import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.FloatWindowManager;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ToastUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import configserver.ConfigServer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part shared by the tests: the config server stand-in and a bounded wait on the main
 * looper for work that Volley, Glide and the download manager deliver from their own threads; the
 * app statics put back between tests, and the phone's part several tests share.
 */
public final class AppTestSupport {
    /**
     * A check that idleUntil polls after each slice of looper time; it runs on the test thread.
     */
    public interface Condition {
        boolean holds();
    }

    private AppTestSupport() {
    }

    /**
     * The caller owns the returned server and must stop it; every test here does so in a finally
     * block.
     */
    public static HttpServer startServer() throws Exception {
        return ConfigServer.start(80);
    }

    /**
     * Runs the main looper, its clock moving as real time passes, until condition holds or
     * timeoutMillis pass; returns whether it held.
     */
    public static boolean idleUntil(Condition condition, long timeoutMillis) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, so threads outside the looper get real
        // time to finish.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Each pass moves the looper clock 20 ms and runs what fell due; the check follows, so
            // a condition already true returns on the first pass even with a timeout of 0.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.holds()) return true;
            // Tested after the condition, so a result that lands in the last pass still counts; an
            // 8000 ms timeout allows at most about 400 passes, fewer when looper work takes time.
            if (System.currentTimeMillis() > deadline) return false;
            // The real sleep lets other threads post their results before the next pass.
            Thread.sleep(20);
        }
    }

    /**
     * Robolectric keeps the app's statics from test to test (and PrefsUtil caches the first test's
     * prefs): puts back a fresh process's values.
     */
    public static void resetAppStatics() {
        // A blink an earlier test left running ends first, or the reset flags below would revive it.
        FlashManager.setKeepRunning(false);
        // Finds each thread whose stack holds a frame of a class ending in ".BlinkRunnable" and
        // waits up to 5 s for it to end; a thread that outlives the wait is left running.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().endsWith(".BlinkRunnable")) {
                    try {
                        t.join(5000);
                    } catch (InterruptedException ignored) {
                    }
                    // One matching frame is enough; without the break a thread would be joined
                    // once per matching frame.
                    break;
                }
            }
        }
        // Nulling the cached preferences makes the next PrefsUtil call fetch them from this test's
        // application.
        ReflectionHelpers.setStaticField(PrefsUtil.class, "preferences", null);
        for (String f : new String[]{"cameraManager", "cameraId", "camera", "parameters", "flashMode",
                "overlaySurface", "surfaceHolder", "overlayWindowManager"}) {
            ReflectionHelpers.setStaticField(FlashManager.class, f, null);
        }
        ReflectionHelpers.setStaticField(FlashManager.class, "blinking", false);
        FlashManager.setStopRequested(false);
        FlashManager.setKeepRunning(true);
        FlashLightApplication.defaultEnabled = true;
        FlashLightApplication.showStatusNotification = true;
        FlashLightApplication.initCount = 0;
        FlashLightApplication.pendingText = "";
        ReflectionHelpers.setStaticField(FlashNotification.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(FlashNotification.class, "pushEnabled", true);
        // The two holder classes are found by name through this class's loader, and their instance
        // fields cleared so the next notification builds new ones.
        for (String c : new String[]{"NotificationImageTarget", "NotificationBitmapListener"}) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(),
                    "com.hd.fly.flashlight.util." + c), "instance", null);
        }
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
        for (String f : new String[]{"windowManager", "smallWindow"}) {
            ReflectionHelpers.setStaticField(FloatWindowManager.class, f, null);
        }
        for (String f : new String[]{"batteryAboveMin", "screenLocked", "timeAllowed"}) {
            // All three service gates start true, so a test turns one off only when it means to.
            ReflectionHelpers.setStaticField(PhoneAndSmsService.class, f, true);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean blinking() {
        // Unboxes FlashManager's private flag; resetAppStatics sets it to false, so after a reset
        // it is never null.
        return (Boolean) ReflectionHelpers.getStaticField(FlashManager.class, "blinking");
    }

    public static void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        // The package name goes on both the PackageInfo and its ApplicationInfo, so lookups by
        // either see pkg as installed; no flags are set, so it counts as a user app, not a system
        // one.
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** Gives the phone a back camera "0"; ons counts the torch turned on. */
    public static void backCamera(final AtomicInteger ons) {
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cm = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("0", cc);
        // The callback counts only turns on, so a torch turned off leaves ons as it was; two
        // blinks give 2. The null handler delivers it on the calling thread's looper.
        cm.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                if (on) ons.incrementAndGet();
            }
        }, null);
    }

    /** Starts PhoneAndSmsService from the intent the app sent for it. */
    public static ServiceController<PhoneAndSmsService> startPhoneService() {
        Intent i;
        do {
            // Each call removes one intent from the started-service queue, so intents for other
            // services ahead of it are dropped; if the queue runs out first, i is null and the
            // loop throws a NullPointerException.
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!i.getComponent().getClassName().equals(PhoneAndSmsService.class.getName()));
        // Creates the service and delivers the intent once, with flags 0 and start id 1.
        return Robolectric.buildService(PhoneAndSmsService.class, i).create().startCommand(0, 1);
    }
}
