/*
 * Walks the app from launch to the main screen under Robolectric and writes what it sees to
 * standard output and to a PNG file. startsTheApp is the only entry point. It uses open to build
 * each activity through its full lifecycle, waitForNextScreen to pump the looper until an activity
 * start is queued, and startServices to run whatever services were requested along the way. print,
 * printMenu and collectTexts walk the view tree, and the server is stopped in a finally block
 * whatever fails.
 */
package com.hd.fly.flashlight;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.xuancai.flash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: `mvn -q test -Dtest=StartAppExample`. The config server
 * stand-in serves stubs/server/data, Robolectric creates the application from the manifest, the
 * launcher activity comes from the manifest's MAIN/LAUNCHER entry, and every screen and service
 * the app starts next is followed. It prints what each screen shows; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppExample {
    /**
     * Simple names of the services startServices ran, in start order, printed at the end.
     */
    private final List<String> services = new ArrayList<>();

    @Test
    public void startsTheApp() throws Exception {
        HttpServer server = AppTestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The first match is taken; an app with no launcher entry makes get(0) throw.
            ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            // Setting the class makes the intent explicit, so open can load the activity class
            // from it.
            launcher.setClassName(app, info.activityInfo.name);
            Activity screen = open(launcher);
            Intent next = null;
            // The splash waits for the config, then shows the ad for its countdown or goes on.
            for (int i = 0; i < 2 && next == null; i++) {
                // Two waits of 8 s each cover a splash that fetches the config first and then
                // counts down an ad; if both time out, next stays null and open throws.
                next = waitForNextScreen(screen, 8000);
                print(screen);
            }
            screen = open(next);
            final ListView menu = (ListView) screen.findViewById(R.id.lv_menu);
            // The menu counts as filled once it holds more than 4 rows; the wait's result is
            // ignored, so a slow config just prints the shorter menu.
            AppTestSupport.idleUntil(new AppTestSupport.Condition() {
                public boolean holds() {
                    return menu.getAdapter().getCount() > 4;
                }
            }, 8000);
            // Services are started only now, after the screens asked for them, and each started
            // intent is consumed.
            startServices(app);
            print(screen);
            printMenu(menu);
            System.out.println("Services running: " + services);
            saveScreenshot(screen, new File("target/main-screen.png"));
        } finally {
            // A delay of 0 stops the server at once, also when the test throws.
            server.stop(0);
        }
    }

    private Activity open(Intent intent) throws Exception {
        // asSubclass throws a ClassCastException if the component names a class that is not an
        // activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create and resume and makes the window visible, so
        // views are laid out before they are read.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Intent waitForNextScreen(final Activity from, long millis) throws InterruptedException {
        final Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(new AppTestSupport.Condition() {
            public boolean holds() {
                // getNextStartedActivity takes the intent off the queue, so it is not seen again;
                // the method returns null when millis pass with no start.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        }, millis);
        return next[0];
    }

    private void startServices(Application app) throws Exception {
        Intent intent;
        // Loops until the queue is empty; a service started from another one's onCreate or
        // onStartCommand joins the queue and is run too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            services.add(cls.getSimpleName());
        }
    }

    private void print(Activity screen) {
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private void printMenu(ListView menu) {
        System.out.println("== Drawer menu");
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build every row anew; each row must have
            // tv_title or this throws.
            View row = adapter.getView(i, null, menu);
            System.out.println("   " + ((TextView) row.findViewById(R.id.tv_title)).getText());
        }
    }

    private void collectTexts(View view, List<String> texts) {
        // Hidden or gone views are skipped with their whole subtree, and so are list views, whose
        // rows printMenu prints.
        if (view.getVisibility() != View.VISIBLE || view instanceof ListView) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private void saveScreenshot(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // A decor view not yet laid out has width or height 0, which createBitmap rejects; NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        // The quality of 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Main screen drawn to " + file.getPath());
    }
}
