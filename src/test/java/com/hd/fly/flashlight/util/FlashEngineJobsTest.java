/*
 * Tests FlashManager.startBlink, which flashes the camera a given number of times with given on
 * and off durations and then calls the OnTaskFinishListener. With isModelSix it switches the back
 * torch through CameraManager. Otherwise it sets the legacy Camera's flash mode, and when
 * isModelQuickFive is false it also starts a preview and adds a 1x1 TorchSurfaceView overlay.
 * Torch callbacks land in events with a timestamp, listener calls in finished, and the two shadows
 * log flash modes and overlays into static lists. The model flags are saved in setUp and put back
 * in tearDown.
 */
package com.hd.fly.flashlight.util;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.activity.RequestPermissionPopActivity;
import com.hd.fly.flashlight.activity.SettingActivity;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.xuancai.flash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashEngineJobsTest {
    private Application app;
    private boolean six, quickFive;
    /**
     * Each entry is {camera id, torch on, milliseconds}. The list is synchronized because the
     * blink runs beside the test thread, which reads the list while it grows.
     */
    private final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());
    private final AtomicInteger finished = new AtomicInteger();
    private final OnTaskFinishListener listener = new OnTaskFinishListener() {
        @Override
        public void onFinish() {
            finished.incrementAndGet();
        }
    };

    /**
     * Static because Robolectric creates the shadows itself and they cannot reach the test
     * instance; tests clear them before use.
     */
    static final List<String> MODES = Collections.synchronizedList(new ArrayList<String>());
    static final List<String> OVERLAYS = Collections.synchronizedList(new ArrayList<String>());

    /** Records the legacy camera's flash modes and previews as the engine sets them. */
    @Implements(Camera.class)
    public static class RecordingCamera extends ShadowCamera {
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // Logs the flash mode of every parameter set, so MODES holds the exact on/off order.
            MODES.add(parameters.getFlashMode());
            super.setParameters(parameters);
        }

        @Implementation
        protected void startPreview() {
            MODES.add("preview");
            super.startPreview();
        }
    }

    /** Records the overlay windows added. */
    @Implements(WindowManagerImpl.class)
    public static class RecordingWindows extends ShadowWindowManagerImpl {
        @Implementation
        public void addView(View view, ViewGroup.LayoutParams params) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
            // Only TorchSurfaceView adds are logged, as "type WxH".
            if (view instanceof TorchSurfaceView) OVERLAYS.add(lp.type + " " + lp.width + "x" + lp.height);
            super.addView(view, params);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        six = FlashLightApplication.isModelSix;
        quickFive = FlashLightApplication.isModelQuickFive;
        AppTestSupport.resetAppStatics();
    }

    @After
    public void tearDown() {
        FlashLightApplication.isModelSix = six;
        FlashLightApplication.isModelQuickFive = quickFive;
        AppTestSupport.resetAppStatics();
    }

    private CameraManager cameras() {
        CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera "1" faces front and "0" faces back, so torch events on "0" show the engine picked
        // the back camera even though it was added second.
        for (String id : new String[]{"1", "0"}) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, id.equals("0")
                    ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf(cm).addCamera(id, c);
        }
        // From here on every torch change is recorded in events.
        cm.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                events.add(new Object[]{id, on, System.nanoTime() / 1000000});
            }
        }, null);
        return cm;
    }

    private void awaitFinished(int n) throws Exception {
        final int target = n;
        // Polls until the listener has run n times in total, for up to 20000 ms.
        assertTrue(AppTestSupport.idleUntil(new AppTestSupport.Condition() {
            public boolean holds() {
                return finished.get() >= target;
            }
        }, 20000));
    }

    @Test
    public void sixModeBlinksBackTorchCountAndTimes() throws Exception {
        FlashLightApplication.isModelSix = true;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cm = cameras();
        // The arguments are 3 flashes, 150 ms on and 100 ms off, as the gap check below bears out.
        FlashManager.startBlink(app, 3, 150, 100, listener);
        // Waits for the first torch event so the second request lands while the blink is running.
        for (int k = 0; k < 5000 && events.isEmpty(); k++) Thread.sleep(2);
        // a second request while blinking is dropped: no extra flash, its listener never runs
        FlashManager.startBlink(app, 5, 10, 10, listener);
        awaitFinished(1);
        // Leaves time for a listener call from the dropped request to show before the count is
        // checked.
        Thread.sleep(100);
        assertEquals(1, finished.get());
        StringBuilder seq = new StringBuilder();
        for (int i = 0; i < events.size(); i++) {
            Object[] e = events.get(i);
            seq.append(e[0]).append(e[1]).append(' ');
            // Events 1 to 5 are the switches inside the blink. An off event must follow at least
            // 150 ms of light and an on event at least 100 ms of dark, with 2 ms slack for timer
            // jitter. The final event is not timed.
            if (i > 0 && i < 6) {
                long gap = (Long) e[2] - (Long) events.get(i - 1)[2];
                assertTrue("gap " + i + ": " + gap, gap >= ((Boolean) e[1] ? 100 : 150) - 2);
            }
        }
        // Three on/off pairs, then a closing extra off.
        assertEquals("0true 0false 0true 0false 0true 0false 0false ", seq.toString());
        assertFalse(shadowOf(cm).getTorchMode("0"));
    }

    @Test
    @Config(shadows = {RecordingCamera.class, RecordingWindows.class})
    public void fiveModesSetLegacyFlashModeAndSlowModeAddsOverlay() throws Exception {
        FlashLightApplication.isModelSix = false;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Declares off and torch as the supported flash modes on camera 0, then releases it so the
        // engine can open it.
        Camera c = Camera.open(0);
        shadowOf(c.getParameters()).setSupportedFlashModes("off", "torch");
        c.release();
        // finished keeps counting across both passes, so the slow pass waits for a total of 2.
        for (boolean quick : new boolean[]{true, false}) {
            FlashLightApplication.isModelQuickFive = quick;
            MODES.clear();
            OVERLAYS.clear();
            FlashManager.startBlink(app, 2, 100, 100, listener);
            awaitFinished(quick ? 1 : 2);
            // Quick mode sets torch then off for each flash; slow mode also starts a preview after
            // each torch.
            assertEquals(quick ? Arrays.asList("torch", "off", "torch", "off")
                    : Arrays.asList("torch", "preview", "off", "torch", "preview", "off"), MODES);
            // slow mode: a 1x1 system-alert TorchSurfaceView (added once per blink, or once if the first is still up)
            assertEquals(quick, OVERLAYS.isEmpty());
            for (String o : OVERLAYS) assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT + " 1x1", o);
        }
    }

    @Test
    public void refusedCameraOpensPromptAndSwitchOffWarns() throws Exception {
        FlashLightApplication.isModelSix = true;
        // Camera permission is not granted here.
        cameras();
        // With the camera refused, the blink opens RequestPermissionPopActivity and calls the
        // listener at once instead of flashing.
        FlashManager.startBlink(app, 2, 100, 100, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionPopActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(1, finished.get());
        RequestPermissionPopActivity pop = Robolectric.buildActivity(RequestPermissionPopActivity.class, prompt).setup().get();
        // The confirm button opens the notification listener settings and finishes the popup.
        pop.findViewById(R.id.btn_confirm).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(pop.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PrefsUtil.putBoolean(app, "is_flash", false);
        // With is_flash off the call finishes synchronously, since finished is read right away. It
        // also posts notification 1002, whose tap opens SettingActivity.
        FlashManager.startBlink(app, 2, 100, 100, listener);
        assertEquals(2, finished.get());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent settings = shadowOf(shadowOf(nm).getNotification(1002).contentIntent).getSavedIntent();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // After 300 ms there has been no torch change and no activity start.
        Thread.sleep(300);
        assertTrue(events.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
