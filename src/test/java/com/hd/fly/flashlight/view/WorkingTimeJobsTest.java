/*
 * Drives the working-time popup end to end under Robolectric. It seeds preferences with an
 * overnight window and one weekday switched off, then checks that the settings label and the
 * popup's wheels and boxes show them. It then drags three wheels, flips two boxes and confirms,
 * and checks the saved preferences, the label and the phone service's static timeAllowed flag.
 * Finally it reopens the popup, changes a wheel and closes it, to show that closing keeps the
 * stored value. The phone service runs from before the first confirm until the test ends.
 */
package com.hd.fly.flashlight.view;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.service.PhoneAndSmsService;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the working-time popup with its wheel pickers and weekday boxes. */
@RunWith(RobolectricTestRunner.class)
public class WorkingTimeJobsTest {
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus 1; the names build the preference
     * keys "is_<day>_checked", and BOXES lists the checkbox ids in the same order.
     */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    private static final int[] BOXES = {R.id.cb_sunday, R.id.cb_monday, R.id.cb_tuesday, R.id.cb_wednesday,
            R.id.cb_thursday, R.id.cb_friday, R.id.cb_saturday};

    private static void idle() {
        // Advances the paused main looper by 16 ms, about one frame, running whatever was posted
        // for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Drags the wheel up by dy px (down if negative), holds still, lets go and waits until it settles on want. */
    private static void drag(NumberPickerView pk, int dy, int want) throws InterruptedException {
        // All events share down time t, and the x position stays at 10; only y changes.
        long t = SystemClock.uptimeMillis();
        pk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int i = 1; i <= 5; i++) {
            // The five moves step dy evenly and 40 ms apart: dy = 100 gives y = 80, 60, 40, 20, 0
            // from a start of 100.
            pk.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, 10, 100 - dy * i / 5f, 0));
        }
        // Repeats the final position 200 ms after the last step, so the gesture ends with no
        // motion before the finger lifts.
        pk.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 100 - dy, 0));
        pk.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 10, 100 - dy, 0));
        // The loop ends once the wheel shows want with zero scroll offset, or after 5 s of
        // wall-clock time, when the assert below then fails with the value reached.
        long end = System.currentTimeMillis() + 5000;
        do {
            idle();
            // idle only advances the looper's clock; the sleep lets real time pass, so the
            // wall-clock timeout can be reached.
            Thread.sleep(5);
        } while ((pk.currentValue != want || pk.scrollOffset != 0) && System.currentTimeMillis() < end);
        assertEquals(want, pk.currentValue);
    }

    private static String days(int off) {
        // One character per weekday from Sunday; the day at index off is replaced by two spaces,
        // so off = 1 gives 日, two spaces, then 二三四五六.
        StringBuilder s = new StringBuilder("日一二三四五六");
        return s.replace(off, off + 1, "  ").toString();
    }

    @Test
    public void wheelsAndDaysSavedForLabelAndService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.resetAppStatics();
        // today is 0 to 6, with 0 for Sunday, and other is the following day, wrapping Saturday
        // (6) to Sunday (0).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int other = (today + 1) % 7;
        // Written before the activity is built, so the label checked right after setup already
        // reflects them.
        PrefsUtil.putInt(app, "from_hour", 22);
        PrefsUtil.putInt(app, "from_minute", 30);
        PrefsUtil.putInt(app, "to_hour", 6);
        PrefsUtil.putInt(app, "to_minute", 15);
        // Only other is stored as off; today's key is never written, and its box still opens
        // checked, so an unset day counts as on.
        PrefsUtil.putBoolean(app, "is_" + DAYS[other] + "_checked", false);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = (TextView) a.findViewById(R.id.tv_setting_workingTime);
        assertEquals("周:" + days(other) + "   时间:22:30-06:15", label.getText().toString());
        ServiceController<PhoneAndSmsService> sc = AppTestSupport.startPhoneService();

        a.findViewById(R.id.rl_setting_workingTime).performClick();
        WorkingTimePopWindow w = (WorkingTimePopWindow) shadowOf(app).getLatestPopupWindow();
        idle();
        assertEquals(22, w.pickerFromHour.currentValue);
        assertEquals(30, w.pickerFromMinute.currentValue);
        assertEquals(6, w.pickerToHour.currentValue);
        assertEquals(15, w.pickerToMinute.currentValue);
        CheckBox todayBox = w.getContentView().findViewById(BOXES[today]);
        CheckBox otherBox = w.getContentView().findViewById(BOXES[other]);
        assertTrue(todayBox.isChecked());
        assertFalse(otherBox.isChecked());

        // h is one row's height, and dragging up raises a value. 2h + h/3 is 2⅓ rows and lands on
        // 2, so 22 becomes 0. 2h − h/3 is 1⅔ rows and also lands on 2, so 6 becomes 8. −2h lowers
        // the value by 2, so 30 becomes 28.
        int h = w.pickerFromHour.itemHeight;
        drag(w.pickerFromHour, 2 * h + h / 3, 0); // snaps back to 2 rows on, wrapping 23 -> 0
        drag(w.pickerToHour, 2 * h - h / 3, 8); // snaps on to 2 rows
        drag(w.pickerFromMinute, -2 * h, 28);
        todayBox.performClick();
        otherBox.performClick();
        // Forced to true first, so the false read after confirming shows that the confirm itself
        // recomputed it from the now unchecked current day.
        ReflectionHelpers.setStaticField(PhoneAndSmsService.class, "timeAllowed", true);
        w.getContentView().findViewById(R.id.btn_working_time_confirm).performClick();
        idle();
        assertFalse(w.isShowing());
        // The default of −1 makes a missing key fail the check, since no real hour or minute is
        // −1.
        assertEquals(0, (int) PrefsUtil.getInt(a, "from_hour", -1));
        assertEquals(28, (int) PrefsUtil.getInt(a, "from_minute", -1));
        assertEquals(8, (int) PrefsUtil.getInt(a, "to_hour", -1));
        assertEquals(15, (int) PrefsUtil.getInt(a, "to_minute", -1));
        assertFalse(PrefsUtil.getBoolean(a, "is_" + DAYS[today] + "_checked", true));
        assertTrue(PrefsUtil.getBoolean(a, "is_" + DAYS[other] + "_checked", false));
        // Hours and minutes are zero-padded to two digits, and the blank now sits on today instead
        // of other.
        assertEquals("周:" + days(today) + "   时间:00:28-08:15", label.getText().toString());
        assertFalse((Boolean) ReflectionHelpers.getStaticField(PhoneAndSmsService.class, "timeAllowed")); // today is off now

        // closing saves nothing
        a.findViewById(R.id.rl_setting_workingTime).performClick();
        // Fetched again because reopening shows a new latest popup; its minute wheel reads back
        // the saved 28.
        w = (WorkingTimePopWindow) shadowOf(app).getLatestPopupWindow();
        idle();
        assertEquals(28, w.pickerFromMinute.currentValue);
        // One row up takes the unsaved to-minute from 15 to 16 before the popup is closed.
        drag(w.pickerToMinute, h, 16);
        w.getContentView().findViewById(R.id.tv_working_time_close).performClick();
        assertFalse(w.isShowing());
        assertEquals(15, (int) PrefsUtil.getInt(a, "to_minute", -1));
        sc.destroy();
    }
}
