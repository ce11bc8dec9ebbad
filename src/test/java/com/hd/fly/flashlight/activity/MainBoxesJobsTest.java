/*
 * Checks the main screen's two rows of check boxes. The ring-mode pair sets the phone's ringer
 * mode and saved prefs. The condition boxes send their state as a sticky broadcast, which
 * PhoneAndSmsService turns into receivers and sensor listeners, and the battery box also opens a
 * popup for the minimum level. status reads the last sticky broadcast, listening looks for a
 * registered receiver, and tap sends real touch events rather than performClick. Statics are reset
 * before each test, and the service is started from the intent the screen sent.
 */
package com.hd.fly.flashlight.activity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.service.PhoneAndSmsService;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

import static com.hd.fly.flashlight.AppTestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the ring-mode boxes and the condition boxes of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainBoxesJobsTest {
    /**
     * The application under test, set anew in setUp for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.resetAppStatics();
    }

    private static void tap(View v) {
        // SystemClock here is Robolectric's clock, so the events carry the looper's time; down and
        // up 50 ms apart at (1, 1) make a tap inside the view.
        long t = SystemClock.uptimeMillis();
        // Going through dispatchTouchEvent lets touch listeners see the gesture, which
        // performClick would bypass.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private String status() {
        // With a null receiver nothing is registered; the call returns the current sticky
        // broadcast for the action, or null if none was sent, and its extra holds only the latest
        // box change.
        Intent sticky = app.registerReceiver(null, new IntentFilter("checked.status.change.broadcast_action"));
        return sticky == null ? null : sticky.getStringExtra("checkbox_status");
    }

    private boolean listening(String action) {
        // Scans every receiver the app registered; a match on the action alone is enough, whoever
        // registered it.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) return true;
        }
        return false;
    }

    @Test
    public void ringModeBoxesSetRingerModeAndPrefs() {
        // The saved silent flag makes setup check cbModeSilence; with vibrate at its default the
        // ringer starts at vibrate.
        PrefsUtil.putBoolean(app, "whether_silent", true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        AudioManager am = (AudioManager) a.getSystemService(AudioManager.class);
        assertTrue(a.cbModeSilence.isChecked());
        assertFalse(a.cbModeNormal.isChecked());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());

        // Vibrate off with silence on gives silent: silence plus vibrate maps to
        // RINGER_MODE_VIBRATE, silence alone to RINGER_MODE_SILENT.
        a.cbModeVibrate.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        assertFalse(PrefsUtil.getBoolean(a, "whether_vibrate", true));
        tap(a.cbModeSilence); // the checked box of the pair ignores a tap
        assertTrue(a.cbModeSilence.isChecked());

        // Normal unchecks silence and clears whether_silent, and the ringer goes to normal.
        tap(a.cbModeNormal);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        assertFalse(a.cbModeSilence.isChecked());
        assertFalse(PrefsUtil.getBoolean(a, "whether_silent", true));

        // Vibrate back on, then silence: both checked maps to vibrate again, normal is cleared,
        // and both prefs are true.
        a.cbModeVibrate.performClick();
        a.cbModeSilence.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        assertFalse(a.cbModeNormal.isChecked());
        assertTrue(PrefsUtil.getBoolean(a, "whether_silent", false));
        assertTrue(PrefsUtil.getBoolean(a, "whether_vibrate", false));
    }

    @Test
    public void conditionBoxesReachServiceAndBatteryPopupSavesLevel() {
        SensorManager sm = (SensorManager) app.getSystemService(SensorManager.class);
        // An accelerometer must exist for the shake box to get a sensor listener.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        PrefsUtil.putBoolean(app, "whether_monitor_battery_change", true);
        PrefsUtil.putBoolean(app, "whether_monitor_gravity", true);
        // The saved level 40 shows in the battery label and later sets the popup's starting value.
        PrefsUtil.putInt(app, "min_power", 40);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // restoring the saved box only tells the service, no popup
        assertTrue(a.cbModeBattery.isChecked());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertEquals("40 %", a.tvBatteryLevel.getText().toString());
        assertEquals("check_status_shake_on", status());

        // The service is started only after setup, from the intent the screen sent, and reads the
        // saved boxes itself.
        ServiceController<PhoneAndSmsService> sc = AppTestSupport.startPhoneService();
        idle();
        // the sticky status holds the last box only; the service applies both saved boxes
        assertTrue(listening(Intent.ACTION_BATTERY_CHANGED));
        // One sensor listener for shake, and also the battery receiver, though the sticky status
        // names only shake.
        assertEquals(1, shadowOf(sm).getListeners().size());

        a.cbModeScreenOn.performClick();
        idle();
        assertEquals("check_status_screen_on", status());
        // Screen-on saves its pref, and the service adds a screen-off receiver.
        assertTrue(PrefsUtil.getBoolean(a, "whether_monitor_screen_lock", false));
        assertTrue(listening(Intent.ACTION_SCREEN_OFF));

        a.cbModeShake.performClick();
        idle();
        assertEquals("check_status_shake_off", status());
        // Shake off removes the only sensor listener.
        assertTrue(shadowOf(sm).getListeners().isEmpty());
        assertFalse(PrefsUtil.getBoolean(a, "whether_monitor_gravity", true));

        a.cbModeBattery.performClick();
        idle();
        assertEquals("check_status_battery_off", status());
        assertFalse(listening(Intent.ACTION_BATTERY_CHANGED));
        assertFalse(PrefsUtil.getBoolean(a, "whether_monitor_battery_change", true));

        // Checking battery again opens the popup instead of applying at once; the popup starts at
        // the saved 40.
        a.cbModeBattery.performClick();
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertTrue(p.isShowing());
        TextView percent = p.getContentView().findViewById(R.id.tv_battery_percent);
        assertEquals("40 %", percent.getText().toString());
        ((SeekBar) p.getContentView().findViewById(R.id.sb_battery)).setProgress(35);
        assertEquals("35 %", percent.getText().toString());
        // Confirm saves 35, checks the box, updates the main label and sends battery_on, which
        // brings the receiver back.
        p.getContentView().findViewById(R.id.btn_battery_confirm).performClick();
        idle();
        assertFalse(p.isShowing());
        assertEquals(35, (int) PrefsUtil.getInt(a, "min_power", 0));
        assertTrue(PrefsUtil.getBoolean(a, "whether_monitor_battery_change", false));
        assertEquals("35 %", a.tvBatteryLevel.getText().toString());
        assertEquals("check_status_battery_on", status());
        assertTrue(listening(Intent.ACTION_BATTERY_CHANGED));

        // closing the popup saves nothing and unchecks the box
        a.cbModeBattery.performClick();
        a.cbModeBattery.performClick();
        p = shadowOf(app).getLatestPopupWindow();
        ((SeekBar) p.getContentView().findViewById(R.id.sb_battery)).setProgress(80);
        // Close discards the 80: min_power and the label stay at 35.
        p.getContentView().findViewById(R.id.tv_battery_close).performClick();
        idle();
        assertFalse(p.isShowing());
        assertFalse(a.cbModeBattery.isChecked());
        assertEquals(35, (int) PrefsUtil.getInt(a, "min_power", 0));
        assertEquals("35 %", a.tvBatteryLevel.getText().toString());
        assertEquals("check_status_battery_off", status());
        // Destroying the service at the end removes its receivers and listener.
        sc.destroy();
    }
}
