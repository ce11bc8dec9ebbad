/*
 * Checks the conditions that decide whether PhoneAndSmsService flashes for a ring: battery level
 * against min_power, the screen state in PhoneAndSmsService.screenLocked, the working-time window
 * and weekdays from ScheduleUtils, and the "is_flash" master switch. It also checks that a strong
 * shake stops a running blink and that a date change resets the daily counts. setUp reuses
 * CallSmsJobsTest.prepare and allows two flashes per call, and ring counts the flashes over one
 * ring and hang-up, so a blocked ring shows as zero. Statics such as batteryAboveMin and
 * screenLocked are reset after every test.
 */
package com.hd.fly.flashlight.service;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.activity.SettingActivity;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScheduleUtils;
import com.xuancai.flash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static com.hd.fly.flashlight.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConditionJobsTest {
    final AtomicInteger ons = new AtomicInteger();
    Application app;
    ServiceController<PhoneAndSmsService> sc;
    PhoneAndSmsService svc;

    @Before
    public void setUp() {
        app = CallSmsJobsTest.prepare(ons);
        PrefsUtil.putInt(app, "phone_flash_times", 2);
    }

    @After
    public void tearDown() {
        if (sc != null) sc.destroy();
        AppTestSupport.resetAppStatics();
    }

    void start() {
        sc = CallSmsJobsTest.launch();
        svc = sc.get();
        idle();
    }

    /** Rings, expects that many torch flashes, hangs up. */
    void ring(int expected) throws Exception {
        ons.set(0);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(CALL_STATE_RINGING, "10086");
        // With no flash expected, a fixed 100 ms sleep gives a wrongly started blink time to show
        // before the hang-up.
        if (expected > 0) assertTrue(CallSmsJobsTest.blinked(ons, expected));
        else Thread.sleep(100);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(CALL_STATE_IDLE, null);
        idle();
        // The count must equal the expectation exactly, so flashes after blinked returned also
        // fail.
        assertEquals(expected, ons.get());
    }

    static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
    }

    /** Working time from now + fromOffset to now + toOffset minutes, on the clock. */
    void window(int fromOffset, int toOffset) {
        // Offsets wrap around the day: at 23:30 (1410) an offset of 60 gives (1410 + 60 + 1440) %
        // 1440 = 30, i.e. 00:30; at 00:20 an offset of -60 gives 1400, i.e. 23:20. Adding 1440
        // keeps the remainder non-negative.
        int now = ScheduleUtils.toMinutes(ScheduleUtils.getCurrentHour(), ScheduleUtils.getCurrentMinute());
        int from = (now + fromOffset + 1440) % 1440, to = (now + toOffset + 1440) % 1440;
        PrefsUtil.putInt(app, "from_hour", from / 60);
        PrefsUtil.putInt(app, "from_minute", from % 60);
        PrefsUtil.putInt(app, "to_hour", to / 60);
        PrefsUtil.putInt(app, "to_minute", to % 60);
    }

    @Test
    public void batteryScreenAndWorkingTimeGateTheFlash() throws Exception {
        PrefsUtil.putBoolean(app, "whether_monitor_battery_change", true);
        PrefsUtil.putInt(app, "min_power", 30);
        // 50 of 200 is 25 percent, under the minimum of 30; the broadcast is sticky, so the
        // service sees it as soon as it registers.
        app.sendStickyBroadcast(battery(50, 200));
        start();
        assertFalse(PhoneAndSmsService.batteryAboveMin);
        // Blocked by the low battery.
        ring(0);
        CallSmsJobsTest.main.findViewById(R.id.cb_mode_screenon).performClick();
        idle();
        assertFalse(PhoneAndSmsService.screenLocked);
        // 70 of 200 is 35 percent, at or above 30.
        app.sendStickyBroadcast(battery(70, 200));
        idle();
        assertTrue(PhoneAndSmsService.batteryAboveMin);
        // Battery is fine now, but with the screen not locked the ring still does not flash; after
        // SCREEN_OFF it flashes twice.
        ring(0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        ring(2);
        // From an hour ahead round to an hour ago, so now lies outside the window; the
        // factor-change broadcast makes the service reread it.
        window(60, -60);
        app.sendBroadcast(new Intent("factor.change.broadcast_action").putExtra("factor_type", "factor_type_time_change"));
        idle();
        ring(0);
        // Only the one ring that passed every gate was counted.
        assertEquals(1, (int) PrefsUtil.getInt(app, "phone_have_flash_times", 0));
    }

    @Test
    public void batteryReceiverComparesPercentageWithMinimum() {
        BatteryReceiver receiver = new BatteryReceiver(null);
        // Each row is level, scale, minimum, expected: 40 of 200 is exactly 20 percent and counts
        // as above the minimum of 20, 39 of 200 does not; 50 against 50 passes and 49 fails.
        int[][] cases = {{40, 200, 20, 1}, {39, 200, 20, 0}, {100, 100, 20, 1}, {19, 100, 20, 0}, {50, 100, 50, 1}, {49, 100, 50, 0}};
        for (int[] c : cases) {
            PrefsUtil.putInt(app, "min_power", c[2]);
            receiver.onReceive(app, battery(c[0], c[1]));
            assertEquals(c[0] + "/" + c[1], c[3] == 1, PhoneAndSmsService.batteryAboveMin);
        }
    }

    @Test
    public void workingTimeAcrossMidnightAndWeekdays() {
        // From an hour ago to an hour ahead contains now; swapping the ends excludes it.
        window(-60, 60);
        assertTrue(ScheduleUtils.isActiveNow(app));
        window(60, -60);
        assertFalse(ScheduleUtils.isActiveNow(app));
        // The end lies before the start, so the window wraps past midnight and still contains now;
        // a window starting an hour ahead does not.
        window(-60, -120);
        assertTrue(ScheduleUtils.isActiveNow(app));
        window(60, 120);
        assertFalse(ScheduleUtils.isActiveNow(app));
        window(-60, 60);
        String[] days = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes days; unchecking today makes an
        // otherwise active window inactive.
        PrefsUtil.putBoolean(app, "is_" + days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1] + "_checked", false);
        assertFalse(ScheduleUtils.isActiveNow(app));
    }

    @Test
    public void screenReceiverFollowsKeyguard() {
        ScreenReceiver receiver = new ScreenReceiver();
        // The shadow keyguard reports restricted input mode as locked; USER_PRESENT clears
        // screenLocked even so, SCREEN_ON follows the keyguard and SCREEN_OFF sets it.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        receiver.onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(PhoneAndSmsService.screenLocked);
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(PhoneAndSmsService.screenLocked);
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(PhoneAndSmsService.screenLocked);
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(PhoneAndSmsService.screenLocked);
    }

    @Test
    public void strongShakeStopsTheBlink() throws Exception {
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        sensors.addSensor(accel);
        PrefsUtil.putBoolean(app, "whether_monitor_gravity", true);
        PrefsUtil.putInt(app, "phone_flash_times", 100);
        start();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(CALL_STATE_RINGING, "10086");
        assertTrue(AppTestSupport.idleUntil(() -> ons.get() >= 2, 5000));
        // This reading counts as gentle: the blink must go on for at least two more flashes.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{0, 9.8f, 3}).build());
        int gentle = ons.get();
        assertTrue(AppTestSupport.idleUntil(() -> ons.get() >= gentle + 2, 5000));
        // This reading counts as a strong shake and must end the blink well before its 100
        // flashes.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{20, 9.8f, 0}).build());
        assertTrue(AppTestSupport.idleUntil(() -> !AppTestSupport.blinking(), 2000));
        assertTrue(ons.get() < 100);
    }

    @Test
    public void masterSwitchOffWarnsWithNotificationOpeningSettings() throws Exception {
        // With the master switch off a ring flashes nothing, and notification 1002 opens
        // SettingActivity.
        PrefsUtil.putBoolean(app, "is_flash", false);
        start();
        ring(0);
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1002);
        assertEquals(SettingActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dateChangeResetsCounts() throws Exception {
        PrefsUtil.putInt(app, "phone_have_flash_times", 5);
        PrefsUtil.putInt(app, "message_have_flash_times", 4);
        PrefsUtil.putInt(app, "notification_have_flash_times", 3);
        start();
        // On start the service loads the stored call count of 5.
        assertEquals(5, svc.phoneFlashCount);
        // After DATE_CHANGED the message and notification counts read 0, and one ring brings the
        // call count to 1, so it was reset too.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idle();
        assertEquals(0, (int) PrefsUtil.getInt(app, "message_have_flash_times", -1));
        assertEquals(0, (int) PrefsUtil.getInt(app, "notification_have_flash_times", -1));
        ring(2);
        assertEquals(1, (int) PrefsUtil.getInt(app, "phone_have_flash_times", -1));
        // The status notification must show the new counts, polled because it updates
        // asynchronously.
        assertTrue(AppTestSupport.idleUntil(() -> "1次".equals(CallSmsJobsTest.status(app, R.id.tv_phone_times))
                && "0次".equals(CallSmsJobsTest.status(app, R.id.tv_message_times)), 5000));
    }
}
