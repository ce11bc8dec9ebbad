/*
 * Exercises PhoneAndSmsService's three flash sources end to end: ringing calls through the shadow
 * TelephonyManager or the service's phoneStateListener, new inbox SMS through the Inbox provider
 * registered for the "sms" authority, and posted notifications through
 * NotificationCollectorService. Flashes are read from the AtomicInteger handed to
 * AppTestSupport.backCamera. The tests check it against the per-type counters in preferences, the
 * service's messageList, MessageEvents on the EventBus and the text of status notification 1414.
 * prepare and launch are static so ConditionJobsTest shares the same setup; prepare must run
 * before launch, and tearDown destroys the service before resetting statics.
 */
package com.hd.fly.flashlight.service;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.SystemUtils;
import com.xuancai.flash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static com.hd.fly.flashlight.AppTestSupport.blinking;
import static com.hd.fly.flashlight.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallSmsJobsTest {
    /**
     * Static so ConditionJobsTest can reach the activity launch created, e.g. to click one of its
     * checkboxes.
     */
    static MainActivity main;
    final AtomicInteger ons = new AtomicInteger();
    Application app;
    ServiceController<PhoneAndSmsService> sc;
    PhoneAndSmsService svc;

    /**
     * Answers every query with "rows" identical rows, so a test changes the inbox size just by
     * setting rows before notifying a content URI; insert, update and delete do nothing.
     */
    public static class Inbox extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class, so the test can reach it
         * only through a static.
         */
        static int rows;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "address", "body"});
            for (int i = 0; i < rows; i++) c.addRow(new Object[]{i, "10086", "hi"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Resets the statics the flash jobs read, grants the permissions and gives the phone a back camera. */
    static Application prepare(AtomicInteger ons) {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.resetAppStatics();
        FlashLightApplication.isModelSix = true;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.CAMERA);
        AppTestSupport.backCamera(ons);
        // All three flash types get an open and close time of 20, keeping each blink short enough
        // that several flashes finish within the idle waits.
        for (String k : new String[]{"phone", "message", "notification"}) {
            PrefsUtil.putLong(app, k + "_flash_open_time", 20L);
            PrefsUtil.putLong(app, k + "_flash_close_time", 20L);
        }
        return app;
    }

    /** Opens the main screen and starts the service from the intent it sends. */
    static ServiceController<PhoneAndSmsService> launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return AppTestSupport.startPhoneService();
    }

    @Before
    public void setUp() {
        app = prepare(ons);
    }

    @After
    public void tearDown() {
        if (sc != null) sc.destroy();
        AppTestSupport.resetAppStatics();
    }

    void start() {
        sc = launch();
        svc = sc.get();
    }

    static boolean blinked(AtomicInteger ons, int n) throws Exception {
        // True only when exactly n flashes were counted and no blink is still running, within
        // 5000; a run that overshoots n never matches and fails.
        return AppTestSupport.idleUntil(() -> ons.get() == n && !blinking(), 5000);
    }

    static String status(Application app, int id) {
        // Inflates the notification's RemoteViews into a throwaway FrameLayout to read one
        // TextView; returns null while notification 1414 is not posted.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1414);
        return n == null ? null : ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    @Test
    public void ringingCallFlashesStopsOnAnswerAndMissedCallBecomesMessage() throws Exception {
        // A hundred flashes cannot finish before the answer, so an early stop shows as the count
        // staying under 100.
        PrefsUtil.putInt(app, "phone_flash_times", 100);
        start();
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setCallState(CALL_STATE_RINGING, "13800138000");
        // At least two flashes prove the blink has started before the call is answered.
        assertTrue(AppTestSupport.idleUntil(() -> ons.get() >= 2, 5000));
        tm.setCallState(CALL_STATE_OFFHOOK, null);
        assertTrue(AppTestSupport.idleUntil(() -> !blinking(), 2000));
        assertTrue(ons.get() < 100);
        tm.setCallState(CALL_STATE_IDLE, null);
        // An answered call adds no missed-call message.
        assertTrue(svc.messageList.isEmpty());

        PrefsUtil.putInt(app, "phone_flash_times", 3);
        ons.set(0);
        tm.setCallState(CALL_STATE_RINGING, "13699998888");
        // With three flashes allowed, the second ring runs all of them unanswered.
        assertTrue(blinked(ons, 3));
        tm.setCallState(CALL_STATE_IDLE, null); // a phone's idle callback carries no number
        // The missed call keeps the number from the ringing state, since the idle state brings
        // none.
        assertEquals(1, svc.messageList.size());
        assertEquals("call", svc.messageList.get(0).getType());
        assertEquals("13699998888", svc.messageList.get(0).getExtra());
        // Both rings flashed, so the daily call count is 2 even though only the second one was
        // missed.
        assertEquals(2, (int) PrefsUtil.getInt(app, "phone_have_flash_times", 0));
        // The status notification updates asynchronously, so its text is polled.
        assertTrue(AppTestSupport.idleUntil(() -> "2次".equals(status(app, R.id.tv_phone_times)), 5000));
    }

    @Test
    public void missedCallEventOnlyAfterFlashedUnansweredRing() throws Exception {
        PrefsUtil.putInt(app, "phone_flash_times", 1);
        start();
        List<MessageEvent> events = new ArrayList<>();
        Subscription sub = EventBus.getInstance().toObservable(MessageEvent.class).subscribe(events::add);
        try {
            // Calls the listener directly to fix the exact order of states, including a number on
            // every idle.
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_RINGING, "10086");
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_IDLE, "10086");
            // A second idle with no ring in between must not report the same missed call again.
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_IDLE, "10086");
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_RINGING, "10010");
            // Answered before going idle, so no missed-call event.
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_OFFHOOK, "10010");
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_IDLE, "10010");
            // With timeAllowed false this ring must not flash, and an unflashed ring is not
            // reported as missed.
            PhoneAndSmsService.timeAllowed = false;
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_RINGING, "95555");
            svc.phoneStateListener.onCallStateChanged(CALL_STATE_IDLE, "95555");
        } finally {
            // Unsubscribed in finally so a failure cannot leave this subscriber on the shared bus.
            sub.unsubscribe();
        }
        assertEquals(1, events.size());
        assertEquals("call", events.get(0).getType());
        assertEquals("10086", events.get(0).getExtra());
        // Only the first ring is reported; the count of 2 covers the two rings that were allowed
        // to flash, not the blocked third.
        assertEquals(2, svc.phoneFlashCount);
    }

    @Test
    public void normalizePhoneNumberDropsChinaPrefixAndDashes() {
        assertEquals("13800138000", SystemUtils.normalizePhoneNumber("13800138000"));
        assertEquals("13800138000", SystemUtils.normalizePhoneNumber("+86-138-0013-8000"));
        assertEquals("13800138000", SystemUtils.normalizePhoneNumber("8613800138000"));
        assertEquals("13800138000", SystemUtils.normalizePhoneNumber("008613800138000"));
        // A number without one of those prefixes comes back unchanged, dashes included.
        assertEquals("010-8888", SystemUtils.normalizePhoneNumber("010-8888"));
        assertNull(SystemUtils.normalizePhoneNumber(null));
    }

    @Test
    public void newInboxSmsFlashesCountsAndBecomesMessage() throws Exception {
        Inbox.rows = 2;
        Robolectric.setupContentProvider(Inbox.class, "sms");
        start();
        // On start the service stores the current inbox size, 2, as msg_count, the baseline for
        // spotting new messages.
        assertEquals(2, (int) PrefsUtil.getInt(app, "msg_count", 0));
        Inbox.rows = 3;
        // The size rising from 2 to 3 counts as a new message and flashes three times.
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/3"), null);
        assertTrue(blinked(ons, 3));
        assertEquals(1, svc.messageFlashCount);
        // A change with the size still at 3 is not new: no flash and the counter stays at 1.
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/3"), null);
        idle();
        assertEquals(1, svc.messageFlashCount);
        Inbox.rows = 4;
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/4"), null);
        // The total of 6 means the fourth message added another three flashes.
        assertTrue(blinked(ons, 6));
        assertEquals(2, (int) PrefsUtil.getInt(app, "message_have_flash_times", 0));
        // Two new messages leave a single sms entry in messageList.
        assertEquals(1, svc.messageList.size());
        assertEquals("sms", svc.messageList.get(0).getType());
        assertTrue(AppTestSupport.idleUntil(() -> "2次".equals(status(app, R.id.tv_message_times)), 5000));
        // some messages deleted, then a new one arrives
        Inbox.rows = 1;
        // The size drops to 1 without a flash, but the baseline must follow it down, or the rise
        // to 2 below would still be under the old 4 and be missed.
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle();
        Inbox.rows = 2;
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox/2"), null);
        assertTrue(blinked(ons, 9));
    }

    /**
     * Builds a StatusBarNotification for pkg carrying only a ticker text, under this process's uid
     * and user.
     */
    StatusBarNotification sbn(String pkg, String ticker) {
        Notification n = new Notification();
        n.tickerText = ticker;
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, n, Process.myUserHandle(), null, 0);
    }

    @Test
    public void checkedAppNotificationFlashesCountsAndBecomesMessage() throws Exception {
        // Lists NotificationCollectorService among the enabled notification listeners, the setting
        // that holds granted notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCollectorService.class).flattenToString());
        start();
        NotificationCollectorService nls = Robolectric.buildService(NotificationCollectorService.class).create().get();
        // A checked app's notification with a ticker flashes three times.
        nls.onNotificationPosted(sbn("com.tencent.mm", "hello"));
        assertTrue(blinked(ons, 3));
        // A null ticker, an empty package, an unchecked package and a checked app's ticker with
        // that specific text must all be ignored; the count stays at 1.
        nls.onNotificationPosted(sbn("com.tencent.mm", null));
        nls.onNotificationPosted(sbn("", "hello"));
        nls.onNotificationPosted(sbn("com.example.other", "hello"));
        nls.onNotificationPosted(sbn("com.tencent.mobileqq", "正在QQ电话"));
        idle();
        assertEquals(1, svc.notificationFlashCount);
        nls.onNotificationPosted(sbn("com.alibaba.mobileim", "hi"));
        assertTrue(blinked(ons, 6));
        assertEquals(2, (int) PrefsUtil.getInt(app, "notification_have_flash_times", 0));
        // messageList keeps one entry per flashed notification, in order, with the package in
        // getExtra.
        assertEquals(2, svc.messageList.size());
        assertEquals("com.tencent.mm", svc.messageList.get(0).getExtra());
        assertEquals("com.alibaba.mobileim", svc.messageList.get(1).getExtra());
        assertTrue(AppTestSupport.idleUntil(() -> "2次".equals(status(app, R.id.tv_notification_times)), 5000));
    }
}
