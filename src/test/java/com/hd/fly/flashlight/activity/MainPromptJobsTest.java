/*
 * Robolectric tests of the prompts MainActivity raises at start and on the back key. These cover
 * the notification-access dialog and the guidance dialog that follows it, the overlay-permission
 * request and its pop-up activity, the phone and camera toasts, and the rating popup. Each test
 * builds a fresh activity through controller() and drives it with clicks, pause/resume pairs and
 * main-looper idling. Private dialogs and flags are read by field name through reflection.
 * Preferences written in one step stay in place for the next controller() call in the same test,
 * which is how later steps see earlier choices. App statics are reset around every test.
 */
package com.hd.fly.flashlight.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.service.NotificationCollectorService;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.hd.fly.flashlight.activity.LaunchJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPromptJobsTest {
    /**
     * The tests match toasts on this exact text, so any change to the app's phone-permission
     * message must be copied here; CAMERA_TIP follows the same rule.
     */
    private static final String PHONE_TIP = "需要电话权限，请在权限设置中开启！";
    private static final String CAMERA_TIP = "未开启摄像头权限或相机已被占用，无法启用闪光灯!";
    /**
     * One shared application for granting permissions, writing settings and querying the package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A phone without a back camera. */
    @Implements(Camera.class)
    public static class NoCamera {
        /**
         * While this shadow is active, Robolectric routes Camera.open here, so the app's camera
         * check gets null and must fall back to the camera toast.
         */
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    /** The app's op check (hidden checkOp) answered from the phone's op modes. */
    @Implements(AppOpsManager.class)
    public static class Ops extends ShadowAppOpsManager {
        /**
         * Forwarding to checkOpNoThrow answers from the modes stored with setMode, so a test
         * steers the app's op check only by setting a mode.
         */
        @Implementation
        protected int checkOp(int op, int uid, String pkg) {
            return checkOpNoThrow(op, uid, pkg);
        }
    }

    /**
     * Running the reset both before and after each test keeps static flags such as defaultEnabled,
     * which the rating test switches off, from leaking into other tests.
     */
    @Before
    @After
    public void fresh() {
        AppTestSupport.resetAppStatics();
    }

    /**
     * setup runs the whole create-to-resume sequence on the intent the splash step passes on; each
     * call gives a new activity over the same app and preferences.
     */
    private ActivityController<MainActivity> controller() throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, next(splash())).setup();
    }

    /**
     * The app sees notification access as granted when this component's flattened name is in the
     * secure setting; the value written holds only this one component.
     */
    private void enableListener() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCollectorService.class).flattenToString());
    }

    /**
     * Returns null when the activity never created the named dialog, which the first test relies
     * on for bindFailDialog.
     */
    private static AlertDialog dialog(MainActivity m, String name) {
        return ReflectionHelpers.getField(m, name);
    }

    @Test
    public void notificationAccessDialogUntilEnabledGuidanceAndRebind() throws Exception {
        ActivityController<MainActivity> c = controller();
        MainActivity m = c.get();
        AlertDialog nls = dialog(m, "nlsDialog");
        assertTrue(nls.isShowing());
        assertNull(dialog(m, "bindFailDialog"));
        // Both the tip text and the tip icon must open the listener settings page and show the
        // same guidance toast.
        for (int id : new int[]{R.id.tv_dialog_tip, R.id.iv_dialog_tip}) {
            nls.findViewById(id).performClick();
            assertNotNull(started("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            assertEquals("找到本应用，然后开启权限即可", ShadowToast.getTextOfLatestToast());
        }
        // Without access, a pause/resume keeps the access dialog up, and even a second of idling
        // brings no guidance dialog.
        c.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(nls.isShowing());
        assertFalse(m.guidanceDialog.isShowing());
        enableListener();
        // Once access is on, resume hides the access dialog at once, but the guidance dialog
        // appears only after a delay, hence the 300 ms idle before checking it.
        c.pause().resume();
        assertFalse(nls.isShowing());
        assertFalse(m.guidanceDialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(m.guidanceDialog.isShowing());
        // Both help rows open WebActivity with a search URL made of this prefix, the device brand
        // and a topic, passed in the "business_bundle_key" extra.
        String search = "http://www.baidu.com/s?wd=" + Build.BRAND + "%20%20";
        m.guidanceDialog.findViewById(R.id.rl_protection).performClick();
        assertEquals(search + "设置后台保护", started(WebActivity.class).getStringExtra("business_bundle_key"));
        m.guidanceDialog.findViewById(R.id.rl_self_start).performClick();
        assertEquals(search + "设置开机自启", started(WebActivity.class).getStringExtra("business_bundle_key"));
        m.guidanceDialog.findViewById(R.id.tv_setting).performClick();
        assertNotNull(started(Settings.ACTION_SETTINGS));
        // Opening system settings leaves the flag alone; with its default of true the guidance
        // dialog keeps returning on each resume.
        assertTrue(PrefsUtil.getBoolean(m, "whether_show_guidance_dialog", true));
        m.guidanceDialog.findViewById(R.id.tv_know).performClick();
        assertFalse(m.guidanceDialog.isShowing());
        c.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(m.guidanceDialog.isShowing());
        // The know button writes false only when the no-prompt box is ticked; after that a resume
        // shows neither dialog.
        m.guidanceDialog.findViewById(R.id.cb_no_prompt).performClick();
        m.guidanceDialog.findViewById(R.id.tv_know).performClick();
        assertFalse(PrefsUtil.getBoolean(m, "whether_show_guidance_dialog", true));
        c.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(m.guidanceDialog.isShowing());
        assertFalse(nls.isShowing());
        // a start with access on but the listener service not running: rebind, and say it failed
        m = controller().get();
        // Access is already set, so a fresh activity skips the access dialog; the listener service
        // is not running, so the bind-fail dialog shows and the service component is left
        // explicitly enabled.
        assertTrue(dialog(m, "bindFailDialog").isShowing());
        assertFalse(dialog(m, "nlsDialog").isShowing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, NotificationCollectorService.class)));
    }

    @Test
    @Config(shadows = Ops.class)
    public void overlayPermissionFlow() throws Exception {
        // With overlays refused at start, the activity asks for them with a package: URI naming
        // this app.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> c = controller();
        MainActivity m = c.get();
        Intent ask = started(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        // granted in the settings page, but the app op still refused
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Settings now reports overlays granted but the op mode is errored, so the returning
        // result routes the user to the pop-up activity instead.
        shadowOf(ops).setMode(24, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        shadowOf(m).receiveResult(ask, Activity.RESULT_OK, null);
        Intent pop = started(RequestFloatPermissionPopActivity.class);
        assertNotNull(pop);
        // Each pop-up instance is built from the same intent; confirm opens the app details page
        // and finishes, while cancel only finishes.
        RequestFloatPermissionPopActivity p = Robolectric.buildActivity(RequestFloatPermissionPopActivity.class, pop).setup().get();
        p.mBtnConfirm.performClick();
        Intent details = started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        assertTrue(p.isFinishing());
        p = Robolectric.buildActivity(RequestFloatPermissionPopActivity.class, pop).setup().get();
        p.mBtnCancel.performClick();
        assertTrue(p.isFinishing());
        assertNull(started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        // the op allowed: nothing more to ask
        shadowOf(ops).setMode(24, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With the op allowed and overlays granted, a new start asks for nothing.
        controller();
        assertNull(started(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        assertNull(started(RequestFloatPermissionPopActivity.class));
        // overlay not granted, but the float window is switched off
        ShadowSettings.setCanDrawOverlays(false);
        // With is_pop_float false, no request is made even while overlays are refused.
        PrefsUtil.putBoolean(app, "is_pop_float", false);
        controller();
        assertNull(started(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    @Test
    public void phonePermissionTipUntilGranted() throws Exception {
        // Without READ_PHONE_STATE the start shows only the phone tip; showedToast looks at every
        // toast so far, so the reset is needed before the second start.
        controller();
        assertTrue(ShadowToast.showedToast(PHONE_TIP));
        assertFalse(ShadowToast.showedToast(CAMERA_TIP));
        ShadowToast.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller();
        assertFalse(ShadowToast.showedToast(PHONE_TIP));
    }

    @Test
    @Config(shadows = NoCamera.class)
    public void cameraCheckWithoutCamera() throws Exception {
        // Phone permission is granted first, so the camera failure is the only thing that can
        // toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller();
        assertTrue(ShadowToast.showedToast(CAMERA_TIP));
        assertFalse(ShadowToast.showedToast(PHONE_TIP));
    }

    /**
     * Sends a back key down and returns the popup field, which stays null when back finished the
     * activity without building a popup.
     */
    private static PopupWindow back(MainActivity m) {
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ReflectionHelpers.getField(m, "gradePopWindow");
    }

    @Test
    public void backKeyRatingPopupUntilRated() throws Exception {
        MainActivity m = controller().get();
        PopupWindow g = back(m);
        assertTrue(g.isShowing());
        assertFalse(m.isFinishing());
        // While the popup shows, touchBlocked is set; closing clears it, and the next back press
        // reuses the same window.
        assertTrue((boolean) ReflectionHelpers.getField(m, "touchBlocked"));
        g.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(g.isShowing());
        assertFalse((boolean) ReflectionHelpers.getField(m, "touchBlocked"));
        assertSame(g, back(m));
        assertTrue(g.isShowing());
        // Quit finishes the activity without marking the app as rated.
        g.getContentView().findViewById(R.id.btn_quit).performClick();
        assertFalse(g.isShowing());
        assertTrue(m.isFinishing());
        assertFalse(PrefsUtil.getBoolean(m, "whether_has_grade", false));
        // rate: market page, and no popup any more
        m = controller().get();
        g = back(m);
        // The result is dropped before the click, so the intent checked afterwards comes from the
        // encourage button.
        started(Intent.ACTION_VIEW);
        g.getContentView().findViewById(R.id.btn_encourage).performClick();
        assertTrue(m.isFinishing());
        assertEquals("market://details?id=" + app.getPackageName(), started(Intent.ACTION_VIEW).getDataString());
        assertTrue(PrefsUtil.getBoolean(m, "whether_has_grade", false));
        // With whether_has_grade now true, back finishes straight away and no popup is ever built.
        m = controller().get();
        assertNull(back(m));
        assertTrue(m.isFinishing());
        // not rated, but the channel turned rating off
        PrefsUtil.putBoolean(app, "whether_has_grade", false);
        FlashLightApplication.defaultEnabled = false;
        m = controller().get();
        assertNull(back(m));
        assertTrue(m.isFinishing());
    }
}
