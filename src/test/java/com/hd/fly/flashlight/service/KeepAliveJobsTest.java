/*
 * Tests that every keep-alive path ends in starting PhoneAndSmsService. MainActivity starts
 * JobSchedulerService, which schedules a periodic persisted job whose run starts the phone
 * service. The boot and unlock broadcasts, the notification listener binding and DaemonService
 * start it too, and DaemonService arms a wake-up alarm aimed at itself. When the activity manager
 * already lists the phone service as running, none of these paths start anything. Statics are
 * reset before and after each test so no state carries over.
 */
package com.hd.fly.flashlight.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.resetAppStatics();
    }

    @After
    public void tearDown() {
        AppTestSupport.resetAppStatics();
    }

    /**
     * Drains Robolectric's started-service queue and returns class names in start order, so a
     * second call sees only later starts.
     */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) names.add(i.getComponent().getClassName());
        return names;
    }

    private List<String> startAll() {
        // The two broadcasts reach their receivers when the main looper idles below.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(NotificationCollectorService.class,
                new Intent("android.service.notification.NotificationListenerService")).create().bind();
        Robolectric.buildService(DaemonService.class, new Intent(app, DaemonService.class)).create().startCommand(0, 1);
        // The second test expects four starts from these four triggers; the third expects none.
        return started();
    }

    @Test
    public void mainActivityJobServiceSchedulesAndRestartsPhoneService() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent jobIntent = null;
        // The loop also drains the queue, so started() below sees only what the job itself starts;
        // the last JobSchedulerService intent found is kept.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(JobSchedulerService.class.getName())) jobIntent = i;
        }
        JobSchedulerService job = Robolectric.buildService(JobSchedulerService.class, jobIntent).create().startCommand(0, 1).get();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo info = jobs.get(0);
        assertEquals(new ComponentName(app, JobSchedulerService.class), info.getService());
        assertTrue(info.isPeriodic() && info.isPersisted());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, info.getNetworkType());
        // The JobParameters carry only the job id, with everything else null or false. A false
        // result means the job has no work left running, and the run starts the phone service
        // exactly once.
        assertFalse(job.onStartJob(new JobParameters(null, null, info.getId(), null, null, null, 0, false, false, false, null, null, null)));
        assertEquals(Collections.singletonList(PhoneAndSmsService.class.getName()), started());
    }

    @Test
    public void wakeReceiverListenerAndDaemonStartPhoneService() throws Exception {
        String phone = PhoneAndSmsService.class.getName();
        assertEquals(java.util.Arrays.asList(phone, phone, phone, phone), startAll());
        // Set by DaemonService during startAll.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The trigger is 300000 ms after now on the elapsed-realtime clock; the equality needs the
        // simulated clock not to have moved since the alarm was set.
        assertEquals(android.os.SystemClock.elapsedRealtime() + 300000L, alarm.getTriggerAtMs());
        assertEquals(DaemonService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void nothingStartedWhilePhoneServiceRuns() throws Exception {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PhoneAndSmsService.class);
        // Reports the phone service as already running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertEquals(Collections.emptyList(), startAll());
        // Built without an intent and run with job id 0, the job still returns false and starts
        // nothing.
        JobSchedulerService job = Robolectric.buildService(JobSchedulerService.class).create().get();
        assertFalse(job.onStartJob(new JobParameters(null, null, 0, null, null, null, 0, false, false, false, null, null, null)));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
