/*
 * Frame loop that NumberPickerView posts when a touch is released.
 */
package com.hd.fly.flashlight.view;

import android.support.v4.view.ViewCompat;

/**
 * Moves a picker along its scroller once a frame until it rests on an item, so a fling or snap
 * goes on whether or not the picker gets drawn.
 */
class NumberPickerScrollTask implements Runnable {
    final NumberPickerView picker;

    NumberPickerScrollTask(NumberPickerView numberPickerView) {
        this.picker = numberPickerView;
    }

    @Override
    public void run() {
        picker.computeScroll();
        // The loop continues while the scroller is moving or the wheel sits between items
        // (scrollOffset not 0), and stops once both have settled.
        if (!picker.scroller.isFinished() || picker.scrollOffset != 0) {
            ViewCompat.postOnAnimation(picker, this);
        }
    }
}
