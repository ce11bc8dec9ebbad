/*
 * Tests the floating message icon of PhoneAndSmsService. MessageEvents posted on the EventBus are
 * queued in the service's messageList. Once no activity of the app is reported on top, a
 * FloatWindowSmallView overlay appears; tapping it either dials a lone missed call or opens
 * MissingMessagePopActivity with the queued list. setUp and tearDown both remove the small window
 * so icon() never finds one left by another test, and tearDown destroys the service when a test
 * launched it. The last two tests skip the overlay and drive MessageEventSubscriber and
 * MessageClickSubscriber on a bare service, to pin down how the list is kept and trimmed.
 */
package com.hd.fly.flashlight.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.activity.MissingMessagePopActivity;
import com.hd.fly.flashlight.activity.StatisticInvisibleActivity;
import com.hd.fly.flashlight.bean.event.MessageClickEvent;
import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.FloatWindowManager;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.view.FloatWindowSmallView;
import com.xuancai.flash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatIconJobsTest {
    Application app;
    /**
     * Set only by tests that launch the service through CallSmsJobsTest.launch; stays null in the
     * tests that build PhoneAndSmsService with new.
     */
    ServiceController<PhoneAndSmsService> sc;

    @Before
    public void setUp() {
        // Reuses CallSmsJobsTest's app setup; the counter handed in is not read by these tests.
        app = CallSmsJobsTest.prepare(new AtomicInteger());
        FloatWindowManager.removeSmallWindow(app);
    }

    @After
    public void tearDown() {
        if (sc != null) sc.destroy();
        FloatWindowManager.removeSmallWindow(app);
    }

    FloatWindowSmallView icon() {
        // Looks through the views currently added via the shadow window manager and returns the
        // first FloatWindowSmallView, so null means no icon is on screen.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (v instanceof FloatWindowSmallView) return (FloatWindowSmallView) v;
        }
        return null;
    }

    FloatWindowSmallView waitIcon() throws Exception {
        // Idles the looper until the icon exists or 3000 ms pass, failing the test in the second
        // case.
        assertTrue(AppTestSupport.idleUntil(() -> icon() != null, 3000));
        return icon();
    }

    static void tap(View v) {
        // A down at (10,10) and an up 50 ms later at (12,11) barely move, which the icon takes as
        // a click, as the dial assertion in the first test shows.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 12, 11, 0));
    }

    List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        // getNextStartedActivity removes what it returns, so each call yields only the activities
        // started since the previous call, oldest first.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) list.add(i);
        return list;
    }

    @Test
    public void pendingMessagesShowFloatingIconAndTapActs() throws Exception {
        sc = CallSmsJobsTest.launch();
        PhoneAndSmsService svc = sc.get();
        // A running task whose top activity is MainActivity makes the app look as if it is in
        // front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        EventBus.getInstance().post(new MessageEvent("call", "10086"));
        // With the app in front, the sleep and idle give the service time to act on the call
        // event, and the icon must still be absent.
        Thread.sleep(700);
        AppTestSupport.idle();
        assertNull(icon());
        // Emptying the task list puts the app in the background; the icon then appears without any
        // new event, so the service keeps checking.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
        FloatWindowSmallView icon = waitIcon();
        assertTrue(AppTestSupport.idleUntil(() -> icon.findViewById(R.id.iv_red_dot).getVisibility() == View.VISIBLE, 3000));
        // Showing the icon also starts StatisticInvisibleActivity before any other activity.
        assertEquals(StatisticInvisibleActivity.class.getName(), started().get(0).getComponent().getClassName());
        // With only one call queued, the tap dials its number as a tel: URI, empties messageList
        // and takes the icon away.
        tap(icon);
        Intent dial = started().get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertTrue(svc.messageList.isEmpty());
        assertNull(icon());

        // Two queued events make the next tap open the list popup instead of dialing; both travel
        // in the message_event_list extra.
        EventBus.getInstance().post(new MessageEvent("sms", ""));
        EventBus.getInstance().post(new MessageEvent("notify", "com.tencent.mm"));
        tap(waitIcon());
        Intent list = started().get(0);
        assertEquals(MissingMessagePopActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, ((List<?>) list.getSerializableExtra("message_event_list")).size());

        MissingMessagePopActivity pop = Robolectric.buildActivity(MissingMessagePopActivity.class, list).setup().get();
        ViewGroup rows = (ViewGroup) pop.findViewById(R.id.ll_missing_message);
        assertEquals(2, rows.getChildCount());
        // Clicking the sms row finishes the popup, starts an ACTION_MAIN intent and drops the sms
        // entry from the service, leaving the notify one.
        rows.getChildAt(0).performClick();
        assertTrue(pop.isFinishing());
        assertEquals(Intent.ACTION_MAIN, shadowOf(pop).getNextStartedActivity().getAction());
        assertEquals(1, svc.messageList.size());
        assertEquals("notify", svc.messageList.get(0).getType());
        // A second popup from the same intent still lists two rows; its close button empties the
        // service's list and removes the icon.
        pop = Robolectric.buildActivity(MissingMessagePopActivity.class, list).setup().get();
        pop.findViewById(R.id.rl_close).performClick();
        assertTrue(svc.messageList.isEmpty());
        assertNull(icon());
    }

    /** Refuses the first overlay windows added, as a phone does without the overlay permission. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class RefusingWindowManager extends ShadowWindowManagerImpl {
        /**
         * Static because Robolectric creates the shadow; the test sets it before the service
         * starts. The post-decrement runs on every TYPE_PHONE add, so the value goes below zero
         * once the refusals are used up and later adds pass.
         */
        static int refusals;
        @Implementation
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Only TYPE_PHONE windows are counted or refused; the short-circuit keeps other window
            // types from touching the counter.
            if (((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_PHONE && refusals-- > 0) throw new WindowManager.BadTokenException("permission denied for window type");
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = RefusingWindowManager.class)
    public void refusedFloatingIconIsTriedAgain() throws Exception {
        // One refusal makes the first icon add throw, so waitIcon passing shows the service tries
        // again, and StatisticInvisibleActivity is still the first activity started.
        RefusingWindowManager.refusals = 1;
        sc = CallSmsJobsTest.launch();
        EventBus.getInstance().post(new MessageEvent("call", "10086"));
        waitIcon();
        assertEquals(StatisticInvisibleActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void messageListKeepsFiveNewestAndDropsDuplicates() {
        // Built with new rather than a ServiceController, so no lifecycle runs; context is set by
        // hand for the subscriber's pref reads.
        PhoneAndSmsService svc = new PhoneAndSmsService();
        svc.context = app;
        MessageEventSubscriber sub = new MessageEventSubscriber(svc);
        // With is_pop_float false an event is ignored entirely.
        PrefsUtil.putBoolean(app, "is_pop_float", false);
        sub.handleMessage(new MessageEvent("call", "1"));
        assertTrue(svc.messageList.isEmpty());
        PrefsUtil.putBoolean(app, "is_pop_float", true);
        // Of these nine events five remain. Both sms events and the second call are gone, and only
        // one of the back-to-back notify:mm pair is kept. The last notify:mm is kept again after
        // other entries, and the list ends with the newest event.
        String[][] in = {{"sms", ""}, {"sms", "x"}, {"call", "1"}, {"call", "2"}, {"notify", "mm"}, {"notify", "mm"},
                {"notify", "qq"}, {"other", "o"}, {"notify", "mm"}};
        for (String[] e : in) sub.handleMessage(new MessageEvent(e[0], e[1]));
        StringBuilder got = new StringBuilder();
        for (MessageEvent e : svc.messageList) got.append(e.getType()).append(':').append(e.getExtra()).append(' ');
        assertEquals("call:1 notify:mm notify:qq other:o notify:mm ", got.toString());
        // Handling an event while popping is allowed also marks the float window visible.
        assertTrue(svc.floatWindowVisible);
    }

    @Test
    public void messageClickRemovesEntriesOfItsType() {
        PhoneAndSmsService svc = new PhoneAndSmsService();
        svc.context = app;
        svc.floatWindowVisible = true;
        // Trace: clicking notify:mm removes only that entry, leaving four. Clicking a call with
        // another number removes both calls, leaving two. Clicking sms leaves only notify:qq. So
        // calls and sms match on type alone, while notify also matches on its extra.
        String[][] in = {{"sms", ""}, {"call", "1"}, {"notify", "mm"}, {"notify", "qq"}, {"call", "2"}};
        for (String[] e : in) svc.messageList.add(new MessageEvent(e[0], e[1]));
        MessageClickSubscriber sub = new MessageClickSubscriber(svc);
        sub.handleMessageClick(new MessageClickEvent(new MessageEvent("notify", "mm")));
        assertEquals(4, svc.messageList.size());
        // The first click clears floatWindowVisible even though entries remain.
        assertFalse(svc.floatWindowVisible);
        sub.handleMessageClick(new MessageClickEvent(new MessageEvent("call", "9")));
        assertEquals(2, svc.messageList.size());
        sub.handleMessageClick(new MessageClickEvent(new MessageEvent("sms", "")));
        assertEquals(1, svc.messageList.size());
        assertEquals("qq", svc.messageList.get(0).getExtra());
    }
}
