/*
 * Drives the device torch for blinking and keeps all camera state in static fields shared with
 * BlinkRunnable, TorchSurfaceCreator, TorchSurfaceRemover and TorchSurfaceView. startBlink checks
 * the "is_flash" preference, requests the CAMERA permission and hands the result to BlinkCallback,
 * whose worker calls turnOn and turnOff in turn. Both of these pick the camera2 torch API when
 * FlashLightApplication.isModelSix is set, and the legacy Camera API otherwise. The legacy path
 * opens the camera and may add a 1×1 overlay surface via the main handler. Its turnOff normally
 * releases the camera and removes the overlay, so the next turnOn reopens both.
 */
package com.hd.fly.flashlight.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.hd.fly.flashlight.activity.RequestPermissionPopActivity;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.util.List;

public class FlashManager {
    static WindowManager overlayWindowManager;
    static TorchSurfaceView overlaySurface;
    static SurfaceHolder surfaceHolder;
    /**
     * setKeepRunning clears this to stop a running blink loop. BlinkRunnable sets it back to true
     * when it starts.
     */
    static boolean keepRunning = true;
    /**
     * True while a BlinkRunnable is running. startBlink ignores new requests while it is set.
     */
    static boolean blinking = false;
    /**
     * Only setStopRequested changes it. BlinkRunnable never resets it, so once set it stops later
     * runs too until it is set back to false.
     */
    static boolean stopRequested = false;
    /**
     * The legacy API state. turnOnWithCamera1 sets parameters and flashMode, and
     * turnOffWithCamera1 reads them to decide whether a switch-off is needed.
     */
    private static Camera.Parameters parameters = null;
    private static String flashMode = null;
    private static Camera camera = null;
    /**
     * The camera2 state, looked up lazily and cached. While cameraId is null, turnOn searches
     * again and turnOff does nothing.
     */
    private static CameraManager cameraManager = null;
    private static String cameraId = null;
    /**
     * Created when the class first loads, so it binds to that thread's Looper. The overlay
     * runnables and the permission-denied path post through it.
     */
    static  Handler mainHandler = new Handler();

    public static void startBlink(final Context context, final int count, final long onMillis, final long offMillis, final OnTaskFinishListener listener) {
        boolean enabled = PrefsUtil.getBoolean(context, "is_flash", true);
        // When the preference is off (it defaults to true), the listener finishes at once and a
        // warning notification is shown instead of blinking.
        if (!enabled) {
            if (listener != null) {
                listener.onFinish();
            }

            WarnNotifier.showWarningNotification(context);
        } else {
            // A call made while blinking is true is dropped, and its listener is not called.
            if (!blinking) {
                RxPermissions
                        .getInstance(context)
                        .request(new String[]{Manifest.permission.CAMERA})
                        .subscribe(
                                new BlinkCallback(count, context, onMillis, offMillis, listener)
                        );
            }
        }
    }

    public static void setKeepRunning(boolean keepRunning) {
        FlashManager.keepRunning = keepRunning;
    }

    public static void setStopRequested(boolean stopRequested) {
        FlashManager.stopRequested = stopRequested;
    }

    /**
     * Synchronized together with turnOff, so on and off steps from different threads don't
     * interleave over the shared camera fields.
     */
    static synchronized void turnOn(Context context) {
        if (FlashLightApplication.isModelSix){
            turnOnWithCamera2(context);
        }else{
            turnOnWithCamera1(context);
        }
    }

    private static void turnOnWithCamera2(Context context) {
        try {
            // setTorchMode needs API 23 (M). Below that, this path does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (cameraManager == null) {
                    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                }

                // The camera ID list is searched only while cameraId is null. Once a back-facing
                // camera is found, its id is reused by every later turnOn and turnOff.
                if (cameraId == null) {
                    String[] cameraIdList = cameraManager.getCameraIdList();
                    if (cameraIdList.length < 1){
                        ToastUtils.showToast(context, "无法调用相机");
                        return;
                    }

                    // 获取后置摄像头ID
                    for (String id : cameraIdList) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                        // 通过 CameraCharacteristics 获取 LENS_FACING 属性
                        if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                            // 获取后置摄像头ID
                            cameraId = id;
                            break;
                        }
                    }
                }

                if (cameraId != null) {
                    // 打开闪光灯
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cameraManager.setTorchMode(cameraId, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the camera2 calls is printed and swallowed, so turnOn returns
            // normally.
            e.printStackTrace();
        }
    }

    private static void turnOnWithCamera1(Context context) {
        // The camera is opened only when it is not already held. If opening fails, the permission
        // activity is launched and the rest of this method is skipped.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("flashTest", "CameraOpenException");
                // 弹出动态申请权限窗口
                openPermissionActivity(context);
            }
        }

        if (camera != null){
            // On models flagged isModelQuickFive, no overlay, texture or preview is used; only the
            // flash mode change is applied.
            if (!FlashLightApplication.isModelQuickFive) {
                showOverlaySurface(context);

                try {
                    // A detached texture gives the camera a preview target without any visible
                    // view.
                    camera.setPreviewTexture(new SurfaceTexture(0));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            parameters = camera.getParameters();
            // With no parameters, flashMode is recorded as "off". turnOffWithCamera1 then skips
            // everything, because it requires parameters.
            if (parameters == null){
                flashMode = "off";

                Logger.logInfo("flashTest", "parameters == null ");
            }else{
                flashMode = parameters.getFlashMode();

                List<String> flashModes = parameters.getSupportedFlashModes();

                if (flashModes == null){
                    Logger.logInfo("flashTest", "flashModes == null ");
                }else if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)){
                    // Torch mode is preferred. FLASH_MODE_ON is the fallback and is set without
                    // starting a preview. Example: supported modes [off, auto, on] give ON.
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                        try {
                            camera.setParameters(parameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!FlashLightApplication.isModelQuickFive) {
                            // surfaceHolder is non-null only after TorchSurfaceView's
                            // surfaceCreated has run. Because the overlay is added later on the
                            // main handler, this step may run first and rely on the texture set
                            // above.
                            if (surfaceHolder != null) {
                                try {
                                    camera.setPreviewDisplay(surfaceHolder);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            camera.startPreview();
                        }
                    } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);

                        try {
                            camera.setParameters(parameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Recorded so turnOffWithCamera1 can tell whether anything needs switching
                    // off.
                    flashMode = parameters.getFlashMode();
                }
            }
        }
    }

    private static void showOverlaySurface(final Context context) {
        Logger.logInfo("flashTest", "mFlashTorchSurface111"+overlaySurface);
        // The overlay is added only when none exists. Creation is posted, so overlaySurface stays
        // null until TorchSurfaceCreator runs on the main handler's thread.
        if (overlaySurface == null) {
            if (overlayWindowManager == null) {
                overlayWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }

            mainHandler.post(new TorchSurfaceCreator(context));
        }
    }

    static void openPermissionActivity(Context context) {
        Intent intent = new Intent(context, RequestPermissionPopActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. A failure to start is printed
        // and ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static synchronized void turnOff() {
        if (FlashLightApplication.isModelSix){
            turnOffWithCamera2();
        }else{
            turnOffWithCamera1();
        }
    }

    private static void turnOffWithCamera2() {
        // There is nothing to switch off if camera2 was never set up, for example when no
        // back-facing camera was found.
        if (cameraId != null && cameraManager != null) {
            // 关闭闪光灯
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    cameraManager.setTorchMode(cameraId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void turnOffWithCamera1() {
        // Needs both a held camera and the parameters from turnOn. A null list of flash modes also
        // skips the release below.
        if (camera != null && parameters != null) {
            List<String> flashModes = parameters.getSupportedFlashModes();

            if (flashModes != null) {
                // Skipped when flashMode is already "off", but the camera is still released below.
                if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    // turn off flash
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                        try {
                            camera.setParameters(parameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!FlashLightApplication.isModelQuickFive) {
                            camera.stopPreview();
                        }
                    } else {
                        Logger.logWarn("flashTest", "FLASH_MODE_OFF not supported");
                    }
                }

                flashMode = parameters.getFlashMode();

                // The camera is released after each switch-off, so the next turnOn opens it again
                // and re-adds the overlay.
                camera.release();
                camera = null;

                if (!FlashLightApplication.isModelQuickFive) {
                    removeOverlaySurface();
                }
            }
        }
    }

    /**
     * Removal is posted to the main handler, as creation is, so add and remove stay in order on
     * that thread.
     */
    private static void removeOverlaySurface() {
        if (overlaySurface != null) {
            mainHandler.post(new TorchSurfaceRemover());
        }
    }

}
