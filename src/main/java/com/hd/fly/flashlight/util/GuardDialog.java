/*
 * Shows a one-button guard dialog, but only when FlashLightApplication.initCount is exactly 1. Any
 * dialog already showing is dismissed and replaced. The static field holds the current dialog so
 * GuardDialogClickListener can cancel it.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.xuancai.flash.R;

public class GuardDialog {
    static AlertDialog dialog;

    public static void showGuardDialog(Context context) {
        if (FlashLightApplication.initCount == 1) {
            createGuardDialog(context);
        }
    }

    private static void createGuardDialog(Context context) {
        // Dismissing the old dialog first keeps only one on screen when this is called twice.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new AlertDialog.Builder(context).create();
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.dialog_guard, null);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new GuardDialogClickListener(context));
        // A transparent decor leaves only the inflated layout's own background visible.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.setView(view);
        // Touching outside does not close the dialog; the confirm button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

}
