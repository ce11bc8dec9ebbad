/*
 * Surface view used as the preview target for the legacy flash path. It publishes its holder to
 * FlashManager.surfaceHolder once the surface exists and clears it when the surface is destroyed,
 * so turnOnWithCamera1 only sees a live holder.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class TorchSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public TorchSurfaceView(Context context) {
        super(context);
        initHolder();
    }

    private void initHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is ignored on API 11 and later, where the system sets the type
        // itself.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Logger.logInfo("flashTest", "initHolder==="+holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        FlashManager.surfaceHolder = holder;
        Logger.logInfo("flashTest", "mHolder==="+FlashManager.surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        FlashManager.surfaceHolder = null;
    }
}
