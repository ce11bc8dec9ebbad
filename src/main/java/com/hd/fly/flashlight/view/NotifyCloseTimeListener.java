/*
 * Copies the close-time slider into the pop window's label and its closeTime field, which
 * NotifyPreviewListener passes to the blink.
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class NotifyCloseTimeListener implements SeekBar.OnSeekBarChangeListener {
    final NotificationPopWindow popWindow;

    NotifyCloseTimeListener(NotificationPopWindow notificationPopWindow) {
        this.popWindow = notificationPopWindow;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set in code updates the label and value too.
        popWindow.closeTimeText.setText(progress + " ms");
        // The raw progress is stored in ms with no scaling; progress 250 gives closeTime 250 and
        // the label "250 ms".
        popWindow.closeTime = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
