/*
 * Runs the blink loop on a worker thread. It sets the shared FlashManager flags and toggles the
 * torch on and off up to blinkCount times with the given sleeps. In finally it clears blinking and
 * turns the torch off, then calls the listener if one is set.
 */
package com.hd.fly.flashlight.util;

class BlinkRunnable implements Runnable {
    final BlinkCallback callback;

    BlinkRunnable(BlinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FlashManager.blinking = true;
        // keepRunning is set back to true at each start, so an earlier setKeepRunning(false) does
        // not stop a new run. stopRequested is not reset here.
        FlashManager.keepRunning = true;

        try{
            for (int i = 0; i < callback.blinkCount; i++) {
                // Checked before each cycle, so a stop from another thread lets the current on/off
                // cycle finish and ends the loop before the next one.
                if (!(FlashManager.keepRunning && !FlashManager.stopRequested)) {
                    break;
                }

                FlashManager.turnOn(callback.context);

                try {
                    Thread.sleep(callback.onTimeMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                FlashManager.turnOff();

                try {
                    // There is no sleep after the last cycle. Example: a count of 3 gives on, off,
                    // on, off, on, off, with only two off-gaps.
                    if (i < callback.blinkCount - 1) {
                        Thread.sleep(callback.offTimeMillis);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FlashManager.blinking = false;

            FlashManager.turnOff();
        }

        if (callback.listener != null) {
            callback.listener.onFinish();
        }
    }
}
