/*
 * Settles the number picker's scrolling on a supplied looper. A what-1 message polls the scroller
 * every 32 ms until it finishes, then snaps any leftover offset to the nearest item and posts a
 * what-2 message carrying the current value and the target index; what 2 hands those to
 * onScrollMessage.
 */
package com.hd.fly.flashlight.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NumberPickerScrollHandler extends Handler {
    final NumberPickerView picker;

    NumberPickerScrollHandler(NumberPickerView numberPickerView, Looper looper) {
        super(looper);
        this.picker = numberPickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        int delayed = 0;
        switch (msg.what) {
            case 1:
                if (!picker.scroller.isFinished()) {
                    if (picker.scrollState == 0) {
                        picker.notifyScrollStateChanged(1);
                    }
                    // While the scroller is still moving, the same check is re-posted 32 ms later
                    // instead of snapping mid-motion.
                    picker.handler.sendMessageDelayed(picker.obtainMessage(1, 0, 0, msg.obj), 32);
                    return;
                }
                int next;
                if (picker.scrollOffset != 0) {
                    if (picker.scrollState == 0) {
                        picker.notifyScrollStateChanged(1);
                    }
                    // snap to the nearer item
                    if (picker.scrollOffset < (-picker.itemHeight) / 2) {
                        // Offset past half an item: scroll by the remainder itemHeight + offset.
                        // E.g. itemHeight 100, offset -70: -70 < -50, distance 30, delayed 90,
                        // animation 270 ms.
                        delayed = (int) ((picker.itemHeight + picker.scrollOffset) * 300.0f / picker.itemHeight);
                        picker.scroller.startScroll(0, picker.baseScrollY, 0, picker.itemHeight + picker.scrollOffset, delayed * 3);
                        next = picker.getWrappedSelectorIndex(picker.baseScrollY + (picker.itemHeight + picker.scrollOffset));
                    } else {
                        // Otherwise scroll by the offset itself: offset -30 gives delayed 30 * 300
                        // / 100 = 90, a 270 ms scroll by -30.
                        delayed = (int) (-picker.scrollOffset * 300.0f / picker.itemHeight);
                        picker.scroller.startScroll(0, picker.baseScrollY, 0, picker.scrollOffset, delayed * 3);
                        next = picker.getWrappedSelectorIndex(picker.baseScrollY + picker.scrollOffset);
                    }
                    picker.postInvalidate();
                } else {
                    // Already aligned: report state 0 and take the index straight from
                    // baseScrollY.
                    picker.notifyScrollStateChanged(0);
                    next = picker.getWrappedSelectorIndex(picker.baseScrollY);
                }
                // The value message waits twice the base delay, 180 ms in the examples above, and
                // goes out at once when already aligned.
                Message scrollMsg = picker.obtainMessage(2, picker.currentValue, next, msg.obj);
                if (picker.useUiHandler) {
                    picker.uiHandler.sendMessageDelayed(scrollMsg, delayed * 2);
                    return;
                } else {
                    picker.handler.sendMessageDelayed(scrollMsg, delayed * 2);
                    return;
                }
            case 2:
                picker.onScrollMessage(msg.arg1, msg.arg2, msg.obj);
                return;
            default:
                return;
        }
    }
}
