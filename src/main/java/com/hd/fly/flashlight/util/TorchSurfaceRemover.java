/*
 * Runs on the main handler to take the overlay surface off screen. It clears
 * FlashManager.overlaySurface even when removal fails, so a later turnOn builds a new one.
 */
package com.hd.fly.flashlight.util;

final class TorchSurfaceRemover implements Runnable {
        @Override
        public void run() {
            if (FlashManager.overlaySurface != null) {
                try {
                    FlashManager.overlayWindowManager.removeViewImmediate(FlashManager.overlaySurface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            FlashManager.overlaySurface = null;
        }
    }
