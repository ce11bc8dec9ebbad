/*
 * Keeps at most one small floating message window on screen, built from a list of MessageEvent
 * objects and added through a cached WindowManager. showSmallWindow builds the view and its layout
 * only when none is shown. On a successful add it starts an invisible statistics activity and logs
 * an analytics event. removeSmallWindow takes the window down, and isWindowShowing reports whether
 * the small or the big window exists.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.hd.fly.flashlight.activity.StatisticInvisibleActivity;
import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.view.FloatWindowBigView;
import com.hd.fly.flashlight.view.FloatWindowSmallView;

import java.util.List;

public class FloatWindowManager {
    private static FloatWindowBigView bigWindow;//大窗口对象，成员变量控制唯一存在一个
    private static FloatWindowSmallView smallWindow;//小窗口对象，成员变量控制唯一存在一个
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    /**
     * Holds the latest list passed to showSmallWindow, even when a window already exists and is
     * not rebuilt.
     */
    private static List<MessageEvent> messages;

    /**
     * 移除小窗口
     *
     * @param context
     */
    public static void removeSmallWindow(Context context) {
        // Does nothing when no window is shown. Clearing smallWindow lets the next showSmallWindow
        // build a new one.
        if (smallWindow != null) {
            getWindowManager(context).removeView(smallWindow);
            smallWindow = null;
        }
    }

    /**
     * 显示小窗口
     *
     * @param context
     */
    public static void showSmallWindow(Context context, List<MessageEvent> lists) {
        WindowManager wm = getWindowManager(context);
        // Display size at call time. It is used only the first time layoutParams are built.
        int screenWidth = wm.getDefaultDisplay().getWidth() ;
        int screenHeight = wm.getDefaultDisplay().getHeight() ;

        messages = lists;

        // An existing window is left as it is. A later call only replaces messages and does not
        // hand the new list to the view.
        if (smallWindow == null) {
            smallWindow = new FloatWindowSmallView(context, messages);

            // layoutParams are built once and reused, so the start position below applies only to
            // the first window ever shown.
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                // TYPE_PHONE draws over other apps and needs the overlay permission. Without it,
                // addView throws and the catch below clears smallWindow.
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                layoutParams.format = PixelFormat.RGBA_8888;
                // Touches outside the window pass to the windows beneath, and the window never
                // takes key focus.
                layoutParams.flags =
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.width = FloatWindowSmallView.width;
                layoutParams.height = FloatWindowSmallView.height;
                // x starts at the full screen width and y at half the height, for example 1080 and
                // 960 on a 1080×1920 display.
                layoutParams.x = screenWidth;
                layoutParams.y = screenHeight / 2;
            }

            smallWindow.setParams(layoutParams);

            // The activity and event fire only if addView succeeds. On failure smallWindow is
            // cleared, so the next call tries again and isWindowShowing returns false.
            try {
                wm.addView(smallWindow, layoutParams);

                Intent intent = new Intent(context, StatisticInvisibleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                Analytics.onEvent(context, "popMissingMessageWindow1");
            } catch (Exception e) {
                e.printStackTrace();
                smallWindow = null;
            }
        }
    }

    /**
     * 展示悬浮窗icon
     *
     * @param visible
     */
    public static void setWindowVisible(boolean visible) {
        // Only updates a window that exists. Errors from the view are printed and ignored.
        try {
            if (smallWindow != null) {
                smallWindow.updateIcon(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isWindowShowing() {
        return smallWindow != null || bigWindow != null;
    }

    /**
     * Cached on first use, so the context of that first call supplies it.
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

}
