/*
 * Exercises the main screen's drawer menu and the status notification, both built from the fetched
 * config. The menu is checked through its adapter: rows, new-dots and the overall badge, what each
 * row opens, which apk rows are dropped for installed apps, and how channel and version entries
 * decide whether config rows are added. The notification tests read the counts and the extra entry
 * from notification 1414 and tap that entry to see which service or screen it starts.
 * LaunchJobsTest's helpers come in through a static import; statics are reset around each test,
 * and each server is stopped in a finally block.
 */
package com.hd.fly.flashlight.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hd.fly.flashlight.AppTestSupport;
import com.hd.fly.flashlight.bean.FlashData;
import com.hd.fly.flashlight.service.DownloadApkService;
import com.hd.fly.flashlight.util.AppListFilter;
import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.sun.net.httpserver.HttpServer;
import com.xuancai.flash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import configserver.ConfigServer;

import static android.os.Looper.getMainLooper;
import static com.hd.fly.flashlight.AppTestSupport.install;
import static com.hd.fly.flashlight.activity.LaunchJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainConfigJobsTest {
    /**
     * Taken when the test instance is built, inside Robolectric's environment for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void fresh() {
        AppTestSupport.resetAppStatics();
    }

    private static TextView row(MainActivity m, int pos) {
        // A fresh row is built from the adapter's current data, so it reflects any change since
        // the list last drew.
        return (TextView) m.menuAdapter.getView(pos, null, m.lvMenu).findViewById(R.id.tv_title);
    }

    private static int dot(MainActivity m, int pos) {
        return m.menuAdapter.getView(pos, null, m.lvMenu).findViewById(R.id.iv_dot).getVisibility();
    }

    private static void click(MainActivity m, int pos) {
        // The row passed is a fresh one, not the list's own child; position and id are both pos.
        m.lvMenu.performItemClick(m.menuAdapter.getView(pos, null, m.lvMenu), pos, pos);
        shadowOf(getMainLooper()).idle();
    }

    /** The frames that slide the drawer. */
    private static void frames(MainActivity m) {
        // 40 frames of 16 ms give 640 ms of looper time; computeScroll after each frame moves the
        // drawer's settling on, since nothing draws.
        for (int k = 0; k < 40; k++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            m.drawerLayout.computeScroll();
        }
    }

    private Intent service() throws InterruptedException {
        final Intent[] i = new Intent[1];
        // Polls with run, so looper work that posts the start gets time, up to the 15 s cap.
        assertTrue(run(() -> (i[0] = shadowOf(app).getNextStartedService()) != null));
        return i[0];
    }

    @Test
    public void drawerRowsOpenWhatTheyName() throws Exception {
        HttpServer server = serve(null);
        try {
            MainActivity m = main();
            // The default config gives 8 rows: the main row, four config rows and three fixed
            // rows.
            assertTrue(run(() -> m.menuItems.size() == 8));
            m.ivDrawer.performClick();
            frames(m);
            assertTrue(m.drawerLayout.isDrawerOpen(Gravity.LEFT));
            String[] titles = {"主界面", "手电筒工具", "每日资讯", "指南针", "天气预报", "设置", "意见反馈", "常见问题"};
            for (int k = 0; k < 8; k++) assertEquals(titles[k], row(m, k).getText().toString());
            // Rows 1 and 2 are new and show dots; rows 3 and 4 are not.
            assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
                    Arrays.asList(dot(m, 1), dot(m, 2), dot(m, 3), dot(m, 4)));
            // Row 0 only closes the drawer.
            click(m, 0);
            frames(m);
            assertFalse(m.drawerLayout.isDrawerOpen(Gravity.LEFT));
            shadowOf(app).clearStartedServices();
            // The queue was cleared just before, so service() sees this tap's start; the row's dot
            // clears, but the badge stays while row 2 is still new.
            click(m, 1);
            Intent i = service();
            assertEquals(DownloadApkService.class.getName(), i.getComponent().getClassName());
            assertEquals("http://res.example/apk/torch_tools.apk", i.getStringExtra("URL"));
            assertEquals("准备下载手电筒工具", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, dot(m, 1));
            assertEquals(View.VISIBLE, m.ivNew.getVisibility());
            // Opening row 2 clears the last new dot, so the badge goes away.
            click(m, 2);
            assertEquals("http://res.example/page/news.html", started(WebActivity.class).getStringExtra("business_bundle_key"));
            assertEquals(View.GONE, dot(m, 2));
            assertEquals(View.GONE, m.ivNew.getVisibility());
            click(m, 4);
            assertEquals("http://res.example/page/weather.html", started(WebActivity.class).getStringExtra("business_bundle_key"));
            // Rows 5 to 7 are the fixed ones: settings, a toast, and the problem screen.
            click(m, 5);
            assertNotNull(started(SettingActivity.class));
            click(m, 6);
            assertEquals("Feedback is not available", ShadowToast.getTextOfLatestToast());
            click(m, 7);
            assertNotNull(started(ProblemActivity.class));
        } finally {
            ConfigServer.stop(server);
        }
    }

    @Test
    public void configMenuFilteredWithBadgeAndGuardDownload() throws Exception {
        // Installing compass drops its apk row, leaving 7 rows, with the other three config rows
        // at 1 to 3.
        install("com.example.compass");
        PrefsUtil.putInt(app, "menu_torch", 1);
        JSONObject c = config();
        // apkCheck 1 makes the main screen show the update dialog; its confirm starts the update
        // download and closes the dialog.
        c.put("apkCheck", 1);
        HttpServer server = serve(c);
        try {
            MainActivity m = main();
            assertTrue(run(() -> m.menuItems.size() == 7));
            for (int k = 1; k < 4; k++) assertEquals(new String[]{"手电筒工具", "每日资讯", "天气预报"}[k - 1], row(m, k).getText().toString());
            assertEquals(View.VISIBLE, m.ivNew.getVisibility());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(app).clearStartedServices();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            Intent i = service();
            assertEquals(DownloadApkService.class.getName(), i.getComponent().getClassName());
            assertEquals("http://res.example/apk/flashlight_update.apk", i.getStringExtra("URL"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ConfigServer.stop(server);
        }
    }

    /** Feeds the config to the screen's own listener as Volley does; returns how many rows it added. */
    private static int feed(MainActivity m, JSONObject c) throws Exception {
        // The count is taken before the response, so the result is the rows it added; 4 before and
        // 8 after gives 4.
        int before = m.menuItems.size();
        m.remoteMenuItems = null;
        // The fastjson object is turned into an org.json object, the type the listener's
        // onResponse takes.
        new MainConfigResponseListener(m).onResponse(new org.json.JSONObject(c.toJSONString()));
        return m.menuItems.size() - before;
    }

    @Test
    public void configChannelVersionBadgeAndMistakes() throws Exception {
        MainActivity m = main();
        // No server ran, so only the built-in rows are there: the main row and the three fixed
        // ones.
        assertEquals(4, m.menuItems.size());
        JSONObject c = config();
        JSONObject official = c.getJSONArray("data").getJSONObject(0);
        // menu 0 on the entry for this channel and version adds no rows.
        official.put("menu", 0);
        assertEquals(0, feed(m, c));
        // Another ver makes the entry not apply, so the four config rows come in; so does ver 1.0
        // with the entry's channel changed.
        c.put("ver", "9.9");
        assertEquals(4, feed(m, c));
        c.put("ver", "1.0");
        official.put("channel", "huawei");
        assertEquals(4, feed(m, c));
        // Rows from the two feeds pile up: 4 + 4 + 4 gives 12.
        assertEquals(12, m.menuAdapter.getCount());
        // badge: shown while some newVer is above the stored one
        PrefsUtil.putInt(m, "menu_torch", 1);
        m.refreshNewBadge();
        assertEquals(View.VISIBLE, m.ivNew.getVisibility());
        PrefsUtil.putInt(m, "menu_news", 2);
        m.refreshNewBadge();
        assertEquals(View.GONE, m.ivNew.getVisibility());
        PrefsUtil.putInt(m, "menu_news", 1);
        m.refreshNewBadge();
        assertEquals(View.VISIBLE, m.ivNew.getVisibility());
        // a config without a menu adds nothing and clears the badge
        c.remove("menu");
        assertEquals(0, feed(m, c));
        assertEquals(View.GONE, m.ivNew.getVisibility());
        // an item of unknown type is listed, opens nothing, and its dot clears
        c.put("menu", JSONArray.parseArray("[{\"id\":\"menu_video\",\"name\":\"视频\",\"type\":\"video\",\"newVer\":3}]"));
        // The unknown item is added right after the main row.
        assertEquals(1, feed(m, c));
        assertEquals("视频", row(m, 1).getText().toString());
        assertEquals(View.VISIBLE, dot(m, 1));
        assertEquals(View.VISIBLE, m.ivNew.getVisibility());
        started(WebActivity.class);
        shadowOf(app).clearStartedServices();
        // Starts and services were drained first, so the checks see only this click.
        click(m, 1);
        assertNull(started(WebActivity.class));
        assertNull(shadowOf(app).getNextStartedService());
        // The click stores the item's newVer 3 under its id, which clears its dot and the badge.
        assertEquals(3, (int) PrefsUtil.getInt(m, "menu_video", 0));
        assertEquals(View.GONE, dot(m, 1));
        assertEquals(View.GONE, m.ivNew.getVisibility());
        // the fixed rows are counted from the end
        assertEquals("设置", row(m, m.menuItems.size() - 3).getText().toString());
        assertEquals("主界面", row(m, 0).getText().toString());
    }

    @Test
    public void appListFilterDropsInstalledUserApks() {
        install("com.example.compass");
        install("com.example.torchtools");
        // Marking torchtools as a system app keeps its apk row; only installed user apps are
        // dropped.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.torchtools").applicationInfo.flags
                |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        List<FlashData.MenuBean> menu = new ArrayList<>();
        // Five items: an installed user apk, an installed system apk, an empty package, a url item
        // naming the installed package, and an absent package.
        String[][] items = {{"apk", "com.example.compass"}, {"apk", "com.example.torchtools"}, {"apk", ""},
                {"url", "com.example.compass"}, {"apk", "com.example.absent"}};
        for (String[] k : items) {
            FlashData.MenuBean b = new FlashData.MenuBean();
            b.setType(k[0]);
            b.setPkgName(k[1]);
            menu.add(b);
        }
        // The filter edits the list in place and returns it; only the first item goes, leaving 4.
        assertSame(menu, AppListFilter.filterMenuBeans(app, menu));
        assertEquals(4, menu.size());
        for (FlashData.MenuBean b : menu) assertFalse("apk".equals(b.getType()) && "com.example.compass".equals(b.getPkgName()));
        List<FlashData.SplashBean> splash = new ArrayList<>();
        for (String[] k : items) {
            FlashData.SplashBean b = new FlashData.SplashBean();
            b.setType(k[0]);
            b.setPkgName(k[1]);
            splash.add(b);
        }
        assertEquals(4, AppListFilter.filterSplashBeans(app, splash).size());
        // The splash filter drops the same item, so the former second item is now first.
        assertEquals("com.example.torchtools", splash.get(0).getPkgName());
        // A null list comes back as null.
        assertNull(AppListFilter.filterMenuBeans(app, null));
    }

    private static View status(Context ctx) {
        // The status notification is posted under 1414; its RemoteViews are inflated to read the
        // texts, and null means none is posted.
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1414);
        return n == null ? null : n.contentView.apply(ctx, null);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void statusNotificationCountsAndOtherEntry() throws Exception {
        // The three saved counts show as "3次", "5次" and "7次".
        PrefsUtil.putInt(app, "phone_have_flash_times", 3);
        PrefsUtil.putInt(app, "message_have_flash_times", 5);
        PrefsUtil.putInt(app, "notification_have_flash_times", 7);
        JSONObject c = config();
        // An extra apk entry is appended to notify; the label and the tap checked below still come
        // from the first entry.
        c.getJSONArray("notify").add(JSONObject.parseObject("{\"type\":\"apk\",\"name\":\"x\",\"url\":\"http://res.example/apk/compass.apk\"}"));
        HttpServer server = serve(c);
        try {
            main();
            assertTrue(run(() -> status(app) != null));
            View v = status(app);
            assertEquals("3次", text(v, R.id.tv_phone_times));
            assertEquals("5次", text(v, R.id.tv_message_times));
            assertEquals("7次", text(v, R.id.tv_notification_times));
            assertEquals("闪光小贴士", text(v, R.id.tv_notification_other));
            // Drained first, so the tap's start is the only WebActivity seen.
            started(WebActivity.class);
            v.findViewById(R.id.ll_extra).performClick();
            assertEquals("http://res.example/page/tips.html", started(WebActivity.class).getStringExtra("notification_extra_web"));
        } finally {
            ConfigServer.stop(server);
        }
    }

    private View update(Context ctx) throws InterruptedException {
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1414);
        // The counts 1, 2 and 3 go to phone, message and notification.
        FlashNotification.updateFlashStatusNotification(ctx, 1, 2, 3);
        assertTrue(run(() -> status(ctx) != null));
        return status(ctx);
    }

    private Intent tap(View v) {
        // Earlier activity and service starts are drained, so only the tap's start is returned; a
        // service start wins over an activity start.
        started(MainActivity.class);
        shadowOf(app).clearStartedServices();
        v.findViewById(R.id.ll_extra).performClick();
        Intent i = shadowOf(app).getNextStartedService();
        return i != null ? i : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void statusOtherEntryTypesCacheAndChannel() throws Exception {
        JSONObject c = config();
        JSONObject e = c.getJSONArray("notify").getJSONObject(0);
        e.put("type", "apk");
        e.put("name", "指南针");
        e.put("url", "http://res.example/apk/compass.apk");
        HttpServer server = serve(c);
        View v;
        Intent i;
        try {
            v = update(app);
            assertEquals("1次", text(v, R.id.tv_phone_times));
            assertEquals("指南针", text(v, R.id.tv_notification_other));
            i = tap(v);
            assertEquals(DownloadApkService.class.getName(), i.getComponent().getClassName());
            assertEquals("http://res.example/apk/compass.apk", i.getStringExtra("URL"));
            // A download started from the notification entry carries FROM_NOTIFICATION true.
            assertTrue(i.getBooleanExtra("FROM_NOTIFICATION", false));
        } finally {
            ConfigServer.stop(server);
        }
        // within ten minutes: the saved entry, no fetch
        v = update(app);
        assertEquals("指南针", text(v, R.id.tv_notification_other));
        // The saved entry still starts the apk download after the server stopped.
        assertEquals("http://res.example/apk/compass.apk", tap(v).getStringExtra("URL"));
        server = serve(c);
        try {
            e.put("type", "activity");
            for (String url : new String[]{"http://res.example/page/tips.html", "https://res.example/page/tips.html", "main"}) {
                e.put("url", url);
                // Setting last_load_time to 0 forces a fresh fetch each pass; http and https
                // addresses open WebActivity, while "main" opens MainActivity with
                // notification_to_main true.
                PrefsUtil.putLong(app, "last_load_time", 0L);
                i = tap(update(app));
                assertEquals(url.equals("main") ? MainActivity.class.getName() : WebActivity.class.getName(), i.getComponent().getClassName());
                assertEquals(url.equals("main"), i.getBooleanExtra("notification_to_main", false));
            }
            // this version with the channel's notify 0: the plain entry to the main screen
            c.getJSONArray("data").getJSONObject(0).put("notify", 0);
            e.put("url", "http://res.example/page/tips.html");
            PrefsUtil.putLong(app, "last_load_time", 0L);
            v = update(app);
            assertEquals("其他功能", text(v, R.id.tv_notification_other));
            assertEquals(MainActivity.class.getName(), tap(v).getComponent().getClassName());
        } finally {
            ConfigServer.stop(server);
        }
    }
}
