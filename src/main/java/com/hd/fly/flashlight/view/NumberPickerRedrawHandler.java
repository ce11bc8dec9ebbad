/*
 * Handler on the creating thread's looper: a what-2 message goes to the picker's onScrollMessage
 * with both int arguments and the payload, a what-3 message becomes a layout request, and other
 * codes are ignored.
 */
package com.hd.fly.flashlight.view;

import android.os.Handler;
import android.os.Message;

class NumberPickerRedrawHandler extends Handler {
    final NumberPickerView picker;

    NumberPickerRedrawHandler(NumberPickerView numberPickerView) {
        this.picker = numberPickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                picker.onScrollMessage(msg.arg1, msg.arg2, msg.obj);
                return;
            case 3:
                picker.requestLayout();
                return;
            default:
                return;
        }
    }
}
