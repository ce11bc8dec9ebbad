/*
 * Callback receiving a picker, its old and new values, and its displayed strings.
 */
package com.hd.fly.flashlight.view;

public interface NumberPickerDisplayedValuesListener {
    void onDisplayedValuesChange(NumberPickerView numberPickerView, int oldValue, int newValue, String[] displayedValues);
}
