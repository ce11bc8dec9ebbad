/*
 * Robolectric tests of the settings screen and the screens reached from it: advanced flash mode,
 * about, common problems and the web page. Each test reaches its screen by clicking through
 * MainActivity or SettingActivity, then builds the next activity from the intent that started()
 * finds. Switches are checked both by their visible state and by the preference or static flag
 * they write. Looper idling or polling lets delayed work, such as the status notification and the
 * test blinks, finish before asserting. Static flags changed by a test are restored in finally.
 */
package com.hd.fly.flashlight.activity;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.bean.event.OnOffFloatEvent;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;
import com.xuancai.flash.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.functions.Action1;

import static com.hd.fly.flashlight.AppTestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 to 18: settings, advanced, about, common problems and web page screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensJobsTest {
    private Application app;

    /**
     * Statics are reset before every test, so each one starts from the app's default modes and
     * flags.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.resetAppStatics();
    }

    /** The next screen an activity started, which must be of class cls. */
    private static Intent started(android.app.Activity a, Class<?> cls) {
        // Takes started intents off the queue and skips those with no component or another class,
        // so earlier action-only intents such as the overlay request do not break the search; the
        // test fails if the queue runs out first.
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName())));
        assertNotNull(cls.getSimpleName() + " not started", i);
        return i;
    }

    private static int resId(ImageView v) {
        // Gives the resource id the image's drawable came from, so a test can tell the checked
        // icon from the unchecked one.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsScreenSwitchesSaveAndAct() throws Exception {
        // With the float window off, the main screen asks for no overlay permission and the float
        // switch starts unchecked.
        PrefsUtil.putBoolean(app, "is_pop_float", false);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.iv_drawer).performClick();
        // Settings is the third item from the end of the drawer menu, so adding or moving menu
        // items moves this position.
        m.lvMenu.performItemClick(null, m.menuItems.size() - 3, 0);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, started(m, SettingActivity.class)).setup().get();
        assertTrue(s.cbStatusSwitch.isChecked());
        assertTrue(s.mCbFlashSwitch.isChecked());
        assertFalse(s.mCbFloatSwitch.isChecked());

        final NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The status notification is posted asynchronously, so the test polls for up to 5 s rather
        // than checking once.
        AppTestSupport.Condition shown = () -> nm.getActiveNotifications().length == 1;
        assertTrue(AppTestSupport.idleUntil(shown, 5000));
        // Unchecking removes the notification at once and writes both the static flag and the
        // preference; checking again brings it back and writes true.
        s.cbStatusSwitch.performClick();
        assertEquals(0, nm.getActiveNotifications().length);
        assertFalse(FlashLightApplication.showStatusNotification);
        assertFalse(PrefsUtil.getBoolean(s, "is_show_status_notification", true));
        s.cbStatusSwitch.performClick();
        assertTrue(AppTestSupport.idleUntil(shown, 5000));
        assertTrue(PrefsUtil.getBoolean(s, "is_show_status_notification", false));

        // switching the flash off asks first: keep turns it back on, close leaves it off
        s.mCbFlashSwitch.performClick();
        // The preference turns false as soon as the switch flips, before the dialog is answered;
        // keep then restores both the check and true, while close leaves both off.
        assertFalse(PrefsUtil.getBoolean(s, "is_flash", true));
        assertTrue(s.closeDialog.isShowing());
        s.closeDialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(s.closeDialog.isShowing());
        assertTrue(s.mCbFlashSwitch.isChecked());
        assertTrue(PrefsUtil.getBoolean(s, "is_flash", false));
        s.mCbFlashSwitch.performClick();
        s.closeDialog.findViewById(R.id.cancle_tv).performClick();
        assertFalse(s.closeDialog.isShowing());
        assertFalse(s.mCbFlashSwitch.isChecked());
        assertFalse(PrefsUtil.getBoolean(s, "is_flash", true));

        // Collects the open flag of every float event; it is unsubscribed in finally so later
        // tests get no stray events.
        final List<Boolean> events = new ArrayList<>();
        Subscription sub = EventBus.getInstance().toObservable(OnOffFloatEvent.class).subscribe(new Action1<OnOffFloatEvent>() {
            @Override
            public void call(OnOffFloatEvent e) {
                events.add(e.isOpen());
            }
        });
        try {
            ShadowSettings.setCanDrawOverlays(false);
            // With overlays refused, turning on saves true and opens overlay settings; turning off
            // saves false; turning on with overlays granted starts nothing. Each flip posts one
            // event, giving true, false, true.
            s.mCbFloatSwitch.performClick();
            assertTrue(PrefsUtil.getBoolean(s, "is_pop_float", false));
            Intent i = shadowOf(s).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, i.getAction());
            assertEquals("package:" + app.getPackageName(), i.getDataString());
            s.mCbFloatSwitch.performClick();
            assertFalse(PrefsUtil.getBoolean(s, "is_pop_float", true));
            ShadowSettings.setCanDrawOverlays(true); // granted now: nothing more to ask
            s.mCbFloatSwitch.performClick();
            assertNull(shadowOf(s).getNextStartedActivity());
            assertEquals(3, events.size());
            assertTrue(events.get(0) && !events.get(1) && events.get(2));
        } finally {
            sub.unsubscribe();
            // Overlays are set back to refused so later tests start from the same state.
            ShadowSettings.setCanDrawOverlays(false);
        }

        s.rlAdvancedSetting.performClick();
        started(s, AdvanceActivity.class);
        s.rlAboutUs.performClick();
        started(s, AboutUsActivity.class);
        s.ivBack.performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void advancedScreenSwitchesFlashModeWithTestBlink() throws Exception {
        // Both mode flags are saved here and restored in finally, because the test switches them
        // directly.
        boolean six = FlashLightApplication.isModelSix, quick = FlashLightApplication.isModelQuickFive;
        try {
            FlashLightApplication.isModelSix = false; // slow five in use
            FlashLightApplication.isModelQuickFive = false;
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            final AtomicInteger lit = new AtomicInteger();
            // The counter handed to backCamera is read as the number of times the torch lit.
            AppTestSupport.backCamera(lit);
            AppTestSupport.Condition done = () -> !AppTestSupport.blinking();

            SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
            s.rlAdvancedSetting.performClick();
            AdvanceActivity v = Robolectric.buildActivity(AdvanceActivity.class, started(s, AdvanceActivity.class)).setup().get();
            assertEquals(R.mipmap.application_checked, resId(v.ivSlowFive));
            assertEquals(R.mipmap.application_unchecked, resId(v.ivSix));

            // Choosing six sets the static flag at once and opens the dialog while a test blink
            // runs; four lights are expected, and the blink must end before confirm saves
            // is_model_six and swaps the icons.
            v.rlSix.performClick();
            assertTrue(FlashLightApplication.isModelSix);
            assertTrue(v.modelDialog.isShowing());
            assertTrue(AppTestSupport.idleUntil(() -> lit.get() == 4, 5000)); // the test blink on the torch
            assertTrue(AppTestSupport.idleUntil(done, 5000));
            v.modelDialog.findViewById(R.id.confirm_tv).performClick();
            assertFalse(v.modelDialog.isShowing());
            assertTrue(PrefsUtil.getBoolean(v, "is_model_six", false));
            assertEquals(R.mipmap.application_checked, resId(v.ivSix));
            assertEquals(R.mipmap.application_unchecked, resId(v.ivSlowFive));

            v.rlSix.performClick(); // the mode in use: nothing happens
            assertFalse(v.modelDialog.isShowing());

            // Choosing quick five clears six and runs its blink without moving the counter from 4;
            // cancel then returns to six, with the saved preference and icons unchanged.
            v.rlQuickFive.performClick();
            assertFalse(FlashLightApplication.isModelSix);
            assertTrue(FlashLightApplication.isModelQuickFive);
            assertTrue(v.modelDialog.isShowing());
            assertTrue(AppTestSupport.idleUntil(done, 5000));
            assertEquals(4, lit.get()); // the quick five blink uses the old camera
            v.modelDialog.findViewById(R.id.cancle_tv).performClick();
            assertFalse(v.modelDialog.isShowing());
            assertTrue(FlashLightApplication.isModelSix);
            assertTrue(PrefsUtil.getBoolean(v, "is_model_six", false));
            assertEquals(R.mipmap.application_checked, resId(v.ivSix));
            assertEquals(R.mipmap.application_unchecked, resId(v.ivQuickFive));

            v.ivBack.performClick();
            assertTrue(v.isFinishing());
        } finally {
            FlashLightApplication.isModelSix = six;
            FlashLightApplication.isModelQuickFive = quick;
        }
    }

    @Test
    public void aboutScreenShowsVersionAndDeviceAfterFourQuickTaps() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.rlAboutUs.performClick();
        AboutUsActivity u = Robolectric.buildActivity(AboutUsActivity.class, started(s, AboutUsActivity.class)).setup().get();
        assertEquals("1.0", u.tvVersionName.getText().toString());
        // Three taps and then 1.1 s of idling let the count start over, so three more taps give no
        // toast; a fourth quick tap shows the brand, model, channel and guard version line.
        for (int i = 0; i < 3; i++) u.ivLogo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // too slow: counting starts again
        for (int i = 0; i < 3; i++) u.ivLogo.performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        u.ivLogo.performClick();
        idle();
        assertEquals(Build.BRAND + "    " + Build.MODEL + "    official    guard:1.6.0", ShadowToast.getTextOfLatestToast());
        u.ivBack.performClick();
        assertTrue(u.isFinishing());
    }

    @Test
    public void problemScreenFromDrawerAndBack() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Common problems is the last item of the drawer menu.
        m.lvMenu.performItemClick(null, m.menuItems.size() - 1, 0);
        ProblemActivity p = Robolectric.buildActivity(ProblemActivity.class, started(m, ProblemActivity.class)).setup().get();
        p.ivBack.performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void webScreenLoadsPageFromMenuOrNotificationWithProgress() throws Exception {
        // The local server lets the main screen fetch its menu, which counts as loaded once it
        // grows past four items; the test waits up to 10 s.
        HttpServer server = AppTestSupport.startServer();
        try {
            final MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(AppTestSupport.idleUntil(() -> m.menuItems.size() > 4, 10000));
            int pos = 0;
            while (!"每日资讯".equals(m.menuItems.get(pos).getName())) pos++;
            m.lvMenu.performItemClick(null, pos, 0);
            WebActivity w = Robolectric.buildActivity(WebActivity.class, started(m, WebActivity.class)).setup().get();
            assertEquals("http://res.example/page/news.html", shadowOf(w.webView).getLastLoadedUrl());
            WebChromeClient c = shadowOf(w.webView).getWebChromeClient();
            // Progress below 100 shows the bar with that value; 100 hides it.
            c.onProgressChanged(w.webView, 40);
            assertEquals(40, w.progressBar.getProgress());
            assertEquals(View.VISIBLE, w.progressBar.getVisibility());
            c.onProgressChanged(w.webView, 100);
            assertEquals(View.GONE, w.progressBar.getVisibility());
        } finally {
            server.stop(0);
        }
        // the status notification's page comes under its own extra
        Intent n = new Intent(app, WebActivity.class).putExtra("notification_extra_web", "http://res.example/page/tips.html");
        // After the server stops, the page is checked only by the URL handed to the WebView from
        // the notification extra.
        WebActivity w = Robolectric.buildActivity(WebActivity.class, n).setup().get();
        assertEquals("http://res.example/page/tips.html", shadowOf(w.webView).getLastLoadedUrl());
    }
}
