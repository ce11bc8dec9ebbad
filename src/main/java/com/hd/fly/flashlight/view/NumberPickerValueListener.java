/*
 * Callback receiving a picker with its old and new values.
 */
package com.hd.fly.flashlight.view;

public interface NumberPickerValueListener {
    void onValueChange(NumberPickerView picker, int oldValue, int newValue);
}
