/*
 * Callback receiving a picker and its new scroll state code.
 */
package com.hd.fly.flashlight.view;

public interface NumberPickerScrollStateListener {
    void onScrollStateChanged(NumberPickerView numberPickerView, int scrollState);
}
