/*
 * Runs on the main handler. It creates a black TorchSurfaceView, adds it as a 1×1 system-alert
 * window at the top-right corner and stores it in FlashManager.overlaySurface. If adding fails,
 * the field is set back to null, so the next showOverlaySurface call tries again.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

final class TorchSurfaceCreator implements Runnable {
        private final Context context;

        TorchSurfaceCreator(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                FlashManager.overlaySurface = new TorchSurfaceView(context);
                Logger.logInfo("flashTest", "mFlashTorchSurface222"+ FlashManager.overlaySurface);
                FlashManager.overlaySurface.setBackgroundColor(Color.BLACK);
                WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
                // TYPE_SYSTEM_ALERT needs the overlay permission. Without it, addView throws and
                // the catch below resets the field.
                localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

                localLayoutParams.format = PixelFormat.RGBA_8888;
                // At 1×1 the window is barely visible, yet its surface is still created and
                // reported to FlashManager by TorchSurfaceView.
                localLayoutParams.width = 1;
                localLayoutParams.height = 1;
                localLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // showOverlaySurface sets overlayWindowManager before posting this runnable.
                FlashManager.overlayWindowManager.addView(FlashManager.overlaySurface, localLayoutParams);

            } catch (Exception e) {
                e.printStackTrace();

                FlashManager.overlaySurface = null;

                Logger.logInfo("flashTest", "createSurfaceViewException==="+e.getMessage());
            }
        }
    }
