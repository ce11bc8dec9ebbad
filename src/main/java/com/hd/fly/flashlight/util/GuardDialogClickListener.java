/*
 * Handles the guard dialog's confirm button. If FlashLightApplication.pendingText is non-empty, it
 * starts DownloadApkService with that text as the "URL" extra. Either way it then cancels the
 * dialog.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.service.DownloadApkService;

final class GuardDialogClickListener implements View.OnClickListener {
        private final Context context;

        GuardDialogClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(FlashLightApplication.pendingText)) {
                Intent intent = new Intent(context, DownloadApkService.class);
                intent.putExtra("URL", FlashLightApplication.pendingText);
                context.startService(intent);
            }
            // Cancels whatever dialog GuardDialog.dialog holds now, which is the most recently
            // created one.
            GuardDialog.dialog.cancel();
        }
    }
