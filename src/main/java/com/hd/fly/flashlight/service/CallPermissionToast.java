/*
 * Runnable that CallPermissionStateListener posts. It shows the phone-permission toast using the
 * service context, reached through its owner.
 */
package com.hd.fly.flashlight.service;

import android.widget.Toast;

class CallPermissionToast implements Runnable {
    final CallPermissionStateListener owner;

    CallPermissionToast(CallPermissionStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.service.context, "需要电话权限，请在权限设置中开启！", Toast.LENGTH_SHORT).show();
    }
}
