/*
 * Drives MainActivity's three settings popups, PhonePopWindow, MessagePopWindow and
 * NotificationPopWindow, by clicking their rows, moving sliders, toggling switches, previewing,
 * and confirming or closing. It then checks the prefs written, each row's summary line, and how
 * the running PhoneAndSmsService follows: call-state listening, the SMS content observer and a
 * settings broadcast. setUp resets statics, forces isModelSix and grants permissions, so a preview
 * lights the back camera set up by AppTestSupport.backCamera. launch() builds the activity before
 * starting the service, open() shows a popup, and flashes() presses preview and polls until the
 * blink is over.
 */
package com.hd.fly.flashlight.view;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.service.PhoneAndSmsService;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

import static com.hd.fly.flashlight.AppTestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6 and 7: the incoming-call, SMS and notification flash popups of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FlashPopupJobsTest {
    private Application app;
    /**
     * Destroyed in tearDown when launch() ran.
     */
    private ServiceController<PhoneAndSmsService> service;
    /**
     * Handed to AppTestSupport.backCamera; flashes() reads its growth as the number of torch
     * flashes.
     */
    private final AtomicInteger lit = new AtomicInteger();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.resetAppStatics();
        FlashLightApplication.isModelSix = true;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);
        AppTestSupport.backCamera(lit);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service starts after the activity, and idling lets both settle before the first
        // assertion.
        service = AppTestSupport.startPhoneService();
        idle();
        return a;
    }

    @SuppressWarnings("unchecked")
    private <T> T open(MainActivity a, int row) {
        a.findViewById(row).performClick();
        idle();
        return (T) shadowOf(app).getLatestPopupWindow();
    }

    private static String text(MainActivity v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private boolean torch() {
        return shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0");
    }

    /** Taps preview, counts torch flashes until the blink ends and the button is reset; may stop it at the first. */
    private int flashes(Button preview, boolean cancelAtFirst) throws Exception {
        int start = lit.get();
        preview.performClick();
        // The tap changes the button's label at once, before any flash.
        assertEquals("取消", preview.getText().toString());
        // Polling gives up after 8 seconds.
        long end = System.currentTimeMillis() + 8000;
        // Keeps polling while no flash has come, the blink is still running, or the label has not
        // returned to the preview text.
        do {
            // Tapping again after the first flash, while the label is not yet the preview text,
            // cancels the blink.
            if (cancelAtFirst && lit.get() == start + 1 && !"预览".contentEquals(preview.getText())) preview.performClick();
            idle();
            Thread.sleep(5);
        } while ((lit.get() == start || AppTestSupport.blinking() || !"预览".contentEquals(preview.getText()))
                && System.currentTimeMillis() < end);
        // The torch must be off when the preview ends, whether it ran out or was cancelled.
        assertFalse(torch());
        return lit.get() - start;
    }

    @Test
    public void phonePopupPreviewsAndSavesForServiceAndLabel() throws Exception {
        // A stored count of 1000, the switch off and a 400 ms on time set the popup's starting
        // state.
        PrefsUtil.putInt(app, "phone_flash_times", 1000);
        PrefsUtil.putBoolean(app, "whether_allow_phone_flash", false);
        PrefsUtil.putLong(app, "phone_flash_open_time", 400L);
        MainActivity a = launch();
        TelephonyManager tm = service.get().getSystemService(TelephonyManager.class);
        // For a count of 1000 the summary shows its special wording instead of a number.
        assertEquals("闪光:关闭   时间:1500ms-500ms   次数:直到挂断", text(a, R.id.tv_import_incoming));

        PhonePopWindow p = open(a, R.id.rl_setting_phone);
        // A stored 1000 puts the slider at its end, 20.
        assertEquals(20, p.sbPhoneFlashTimes.getProgress());
        assertEquals("直到接通", p.tvPhoneFlashTimes.getText().toString());
        assertEquals("400 ms", p.tvPhoneOpenTime.getText().toString());
        assertFalse(p.cbPhone.isChecked());
        // Slider values act in the popup before anything is saved; the preview below uses them.
        p.sbPhoneOpenTime.setProgress(300);
        p.sbPhoneCloseTime.setProgress(300);
        p.sbPhoneFlashTimes.setProgress(2);
        assertEquals("2 次", p.tvPhoneFlashTimes.getText().toString());
        p.cbPhone.performClick();
        // Two flashes, the slider's count, though nothing is saved yet.
        assertEquals(2, flashes(p.btnPhonePreview, false));
        p.btnPhoneConfirm.performClick();
        idle();
        assertFalse(p.isShowing());
        // Confirm saves all four values, and the summary then shows the switch on and a count of
        // 2.
        assertEquals(300L, (long) PrefsUtil.getLong(a, "phone_flash_open_time", 0L));
        assertEquals(300L, (long) PrefsUtil.getLong(a, "phone_flash_close_time", 0L));
        assertEquals(2, (int) PrefsUtil.getInt(a, "phone_flash_times", 0));
        assertTrue(PrefsUtil.getBoolean(a, "whether_allow_phone_flash", false));
        assertEquals("闪光:开启   时间:1500ms-500ms   次数:2次", text(a, R.id.tv_import_incoming));
        // With phone flash on, the running service listens for call state.
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, shadowOf(tm).getEventFlags());

        // the slider's end stands for "until answered", saved as 1000
        p = open(a, R.id.rl_setting_phone);
        assertEquals(2, p.sbPhoneFlashTimes.getProgress());
        // The end value saves 1000 and the switch toggles back off, so the service stops
        // listening.
        p.sbPhoneFlashTimes.setProgress(20);
        assertEquals("直到接通", p.tvPhoneFlashTimes.getText().toString());
        p.cbPhone.performClick();
        p.btnPhoneConfirm.performClick();
        idle();
        assertEquals(1000, (int) PrefsUtil.getInt(a, "phone_flash_times", 0));
        assertEquals("闪光:关闭   时间:1500ms-500ms   次数:直到挂断", text(a, R.id.tv_import_incoming));
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());

        // reopened with the switch off, confirming another count keeps the flash off
        p = open(a, R.id.rl_setting_phone);
        assertFalse(p.cbPhone.isChecked());
        // Confirming a new count while the switch is off saves the count and leaves the switch and
        // the listener off.
        p.sbPhoneFlashTimes.setProgress(6);
        p.btnPhoneConfirm.performClick();
        idle();
        assertFalse(PrefsUtil.getBoolean(a, "whether_allow_phone_flash", true));
        assertEquals("闪光:关闭   时间:1500ms-500ms   次数:6次", text(a, R.id.tv_import_incoming));
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());

        // closing saves nothing
        p = open(a, R.id.rl_setting_phone);
        // 19 is the highest value with a numeric label.
        p.sbPhoneFlashTimes.setProgress(19);
        assertEquals("19 次", p.tvPhoneFlashTimes.getText().toString());
        // Closing hides the popup and keeps the saved count of 6.
        p.tvPhoneClose.performClick();
        assertFalse(p.isShowing());
        assertEquals(6, (int) PrefsUtil.getInt(a, "phone_flash_times", 0));

        // a stored count of 20 also shows the slider's end
        PrefsUtil.putInt(a, "phone_flash_times", 20);
        p = open(a, R.id.rl_setting_phone);
        assertEquals(20, p.sbPhoneFlashTimes.getProgress());
        assertEquals("直到接通", p.tvPhoneFlashTimes.getText().toString());
    }

    @Test
    public void messagePopupPreviewsAndSavesForServiceAndLabel() throws Exception {
        // Apart from these values, the defaults leave the message switch on, as the summary shows.
        PrefsUtil.putInt(app, "message_flash_times", 5);
        PrefsUtil.putLong(app, "message_flash_open_time", 600L);
        MainActivity a = launch();
        Uri sms = Uri.parse("content://sms");
        assertEquals("闪光:开启   时间:1500ms-500ms   次数:5次", text(a, R.id.tv_import_message));
        // The running service watches the SMS content URI while message flash is on.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(sms).size());

        MessagePopWindow m = open(a, R.id.rl_setting_message);
        assertEquals(5, m.sbMessageFlashTimes.getProgress());
        assertEquals("600 ms", m.tvMessageOpenTime.getText().toString());
        assertTrue(m.cbMessage.isChecked());
        m.sbMessageOpenTime.setProgress(400);
        m.sbMessageCloseTime.setProgress(400);
        m.sbMessageFlashTimes.setProgress(3);
        // The switch goes off before previewing; the preview still flashes three times, so it does
        // not check the switch.
        m.cbMessage.performClick();
        assertEquals(3, flashes(m.btnMessagePreview, false));
        assertEquals(1, flashes(m.btnMessagePreview, true)); // a second tap stops the preview
        // Confirm saves the off switch and the durations, and the service drops its SMS observer.
        m.btnMessageConfirm.performClick();
        idle();
        assertFalse(m.isShowing());
        assertEquals(400L, (long) PrefsUtil.getLong(a, "message_flash_open_time", 0L));
        assertEquals(400L, (long) PrefsUtil.getLong(a, "message_flash_close_time", 0L));
        assertEquals(3, (int) PrefsUtil.getInt(a, "message_flash_times", 0));
        assertFalse(PrefsUtil.getBoolean(a, "whether_allow_message_flash", true));
        assertEquals("闪光:关闭   时间:1500ms-500ms   次数:3次", text(a, R.id.tv_import_message));
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(sms).isEmpty());

        // reopened with the switch off, confirming another count keeps the flash off
        m = open(a, R.id.rl_setting_message);
        // Reopening shows the saved count and the off switch.
        assertEquals(3, m.sbMessageFlashTimes.getProgress());
        assertFalse(m.cbMessage.isChecked());
        m.sbMessageFlashTimes.setProgress(5);
        m.btnMessageConfirm.performClick();
        idle();
        assertFalse(PrefsUtil.getBoolean(a, "whether_allow_message_flash", true));
        assertEquals("闪光:关闭   时间:1500ms-500ms   次数:5次", text(a, R.id.tv_import_message));
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(sms).isEmpty());

        m = open(a, R.id.rl_setting_message);
        m.sbMessageFlashTimes.setProgress(7);
        // Closing keeps the saved 5.
        m.tvMessageClose.performClick();
        assertFalse(m.isShowing());
        assertEquals(5, (int) PrefsUtil.getInt(a, "message_flash_times", 0));
    }

    private static View row(NotificationPopWindow n, String pkg) {
        // Finds a package's grid cell by its index in apps, minus the first visible position
        // because the grid's children start there; throws if the package is not listed.
        for (int i = 0; i < n.apps.size(); i++) {
            if (pkg.equals(n.apps.get(i).getPkgName())) return n.pkgGrid.getChildAt(i - n.pkgGrid.getFirstVisiblePosition());
        }
        throw new AssertionError(pkg + " not in the grid");
    }

    @Test
    public void notificationPopupSwitchesAppGridAndSave() throws Exception {
        // Two installed packages, one matching a chat switch on the first page and one not.
        AppTestSupport.install("com.tencent.mm");
        AppTestSupport.install("com.example.game");
        PrefsUtil.putInt(app, "notification_flash_times", 4);
        MainActivity a = launch();
        assertEquals("闪光:开启   时间:1500ms-500ms   次数:4次", text(a, R.id.tv_import_notification));

        NotificationPopWindow n = open(a, R.id.rl_setting_notification);
        View c = n.getContentView();
        // the first time, the three chat switches are turned on
        assertTrue(n.weixinCheck.isChecked() && n.qqCheck.isChecked() && n.wangwangCheck.isChecked());
        // The first-time setup also writes true under one of the chat package keys.
        assertTrue(PrefsUtil.getBoolean(a, "com.tencent.qqlite", false));
        assertEquals(4, n.flashTimes);
        // Each chat switch writes its state straight to prefs, with its package name as the key.
        n.wangwangCheck.performClick();
        assertFalse(PrefsUtil.getBoolean(a, "com.alibaba.mobileim", true));

        // Moves the pager to its second page, whose grid lists n.apps, and shows the back link.
        c.findViewById(R.id.iv_other_go).performClick();
        idle();
        assertEquals(1, n.vpNotification.getCurrentItem());
        assertEquals(View.VISIBLE, n.llOtherBack.getVisibility());
        // Unticking the chat app here writes false and also unticks its switch on the first page.
        row(n, "com.tencent.mm").performClick();
        assertFalse(PrefsUtil.getBoolean(a, "com.tencent.mm", true));
        assertFalse(n.weixinCheck.isChecked());
        // Any other app row writes true under its package name.
        row(n, "com.example.game").performClick();
        assertTrue(PrefsUtil.getBoolean(a, "com.example.game", false));
        n.llOtherBack.performClick();
        idle();
        assertEquals(0, n.vpNotification.getCurrentItem());
        assertEquals(View.GONE, n.llOtherBack.getVisibility());

        ((SeekBar) c.findViewById(R.id.sb_notification_open_time)).setProgress(350);
        ((SeekBar) c.findViewById(R.id.sb_notification_close_time)).setProgress(350);
        // The duration sliders above and this count slider are found in the content view; the
        // count label follows the slider as it moves.
        SeekBar times = c.findViewById(R.id.sb_notification_flash_times);
        times.setProgress(2);
        assertEquals("2 次", n.flashTimesText.getText().toString());
        assertEquals(2, flashes(n.previewButton, false));
        // Confirm saves, hides the popup and broadcasts the settings-change action.
        c.findViewById(R.id.btn_notification_confirm).performClick();
        idle();
        assertFalse(n.isShowing());
        assertEquals(350L, (long) PrefsUtil.getLong(a, "notification_flash_open_time", 0L));
        assertEquals(350L, (long) PrefsUtil.getLong(a, "notification_flash_close_time", 0L));
        assertEquals(2, (int) PrefsUtil.getInt(a, "notification_flash_times", 0));
        boolean sent = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent |= "custom.broadcast.change.notification.setting.action".equals(i.getAction());
        }
        assertTrue(sent);
        assertEquals("闪光:开启   时间:1500ms-500ms   次数:2次", text(a, R.id.tv_import_notification));

        // with every chat switch off the main screen shows it off
        n = open(a, R.id.rl_setting_notification);
        // weixinCheck was unticked through the grid and wangwangCheck by its own click, so this
        // click leaves all three off while the count stays 2. c is the content view from the first
        // opening; clicking its button works because the activity shows the same popup content
        // again.
        n.qqCheck.performClick();
        c.findViewById(R.id.btn_notification_confirm).performClick();
        idle();
        assertEquals("闪光:关闭   时间:1500ms-500ms   次数:2次", text(a, R.id.tv_import_notification));

        // closing puts back the saved values
        n = open(a, R.id.rl_setting_notification);
        times.setProgress(9);
        c.findViewById(R.id.tv_notification_close).performClick();
        assertFalse(n.isShowing());
        // The slider moved to 9 reads 2 again, and flashTimes follows it.
        assertEquals(2, times.getProgress());
        assertEquals(2, n.flashTimes);
        assertEquals(2, (int) PrefsUtil.getInt(a, "notification_flash_times", 0));
    }
}
