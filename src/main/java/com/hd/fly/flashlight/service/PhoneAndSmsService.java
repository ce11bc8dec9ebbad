/*
 * Runs as a started, sticky service that turns incoming calls, SMS and notification-flash
 * broadcasts into flash blinks, and keeps the messages for the float window. onCreate restores the
 * saved flash counters and the schedule flag, asks for permissions through RxPermissions,
 * registers the receivers that stay on for the service's lifetime, replays the saved monitor
 * checkboxes into StatusChangeReceiver, and subscribes to the app's EventBus events. The static
 * flags are shared across this package: ScreenReceiver writes screenLocked, and canFlash combines
 * all three. onDestroy undoes each registration and guards the optional ones with their registered
 * flags.
 */
package com.hd.fly.flashlight.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.hd.fly.flashlight.bean.event.ClearMessageEvent;
import com.hd.fly.flashlight.bean.event.MessageClickEvent;
import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.bean.event.OnOffFloatEvent;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScheduleUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import rx.subscriptions.CompositeSubscription;

/**
 * Central flash service: listens for calls, SMS and notification broadcasts, keeps the flash
 * conditions and the pending messages for the float window.
 */
public class PhoneAndSmsService extends Service {
    /**
     * Flash conditions. Battery and screen stay true while their checks are off.
     */
    static boolean batteryAboveMin = true;
    /**
     * Starts false and is set from ScheduleUtils.isActiveNow in onCreate, so canFlash returns
     * false until the service has been created.
     */
    static boolean timeAllowed;
    static boolean screenLocked = true;

    Context context;
    Handler handler;
    Handler mainHandler;
    TelephonyManager telephonyManager;
    PhoneStateListener phoneStateListener;
    /**
     * disablePhoneFlash detaches the phone listener only while this is true, then clears it, so a
     * second call does nothing.
     */
    boolean callPermissionGranted;
    Uri smsUri;
    SmsObserver smsObserver;
    /**
     * disableMessageFlash unregisters the SMS observer only while this is true, then clears it, so
     * repeated calls are harmless.
     */
    boolean smsPermissionGranted;
    /**
     * The three counters are loaded from preferences in onCreate and are 0 on the first run.
     */
    int phoneFlashCount;
    int messageFlashCount;
    int notificationFlashCount;
    boolean ringingFlashed;
    String ringingNumber;
    List<MessageEvent> messageList = new ArrayList<>();
    boolean floatWindowVisible;
    /**
     * Null unless a timer was started; onDestroy cancels it only when it is set.
     */
    Timer refreshTimer;
    SensorManager sensorManager;
    ShakeListener shakeListener;
    /**
     * Registration flags let onDestroy unregister the shake listener and the two receivers only if
     * they were registered, which avoids an unregister of something never added.
     */
    boolean shakeRegistered;
    ScreenReceiver screenReceiver;
    IntentFilter screenFilter;
    boolean screenReceiverRegistered;
    BatteryReceiver batteryReceiver;
    IntentFilter batteryFilter;
    boolean batteryReceiverRegistered;
    private NotificationFlashReceiver notificationFlashReceiver;
    private StatusChangeReceiver statusChangeReceiver;
    private FactorChangeReceiver factorChangeReceiver;
    private DateChangeReceiver dateChangeReceiver;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * All three conditions must hold. For example, a locked screen with the battery above its
     * minimum still gives false outside the allowed time.
     */
    static boolean canFlash() {
        return batteryAboveMin && timeAllowed && screenLocked;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Created in onCreate, which runs on the main thread, so this handler and mainHandler
        // share the main looper; handler is the one given to SmsObserver.
        handler = new Handler();
        mainHandler = new Handler(Looper.getMainLooper());
        phoneFlashCount = PrefsUtil.getInt(this, "phone_have_flash_times", 0);
        messageFlashCount = PrefsUtil.getInt(this, "message_have_flash_times", 0);
        notificationFlashCount = PrefsUtil.getInt(this, "notification_have_flash_times", 0);
        // Computed once at creation, from the schedule saved at that time.
        timeAllowed = ScheduleUtils.isActiveNow(this);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneCallStateListener(this);
        smsUri = Uri.parse("content://sms");
        smsObserver = new SmsObserver(this, handler, this);
        // Both switches default to true, so on a fresh install the service asks for the phone and
        // SMS permissions at start.
        if (PrefsUtil.getBoolean(this, "whether_allow_phone_flash", true)) {
            enablePhoneFlash();
        }
        if (PrefsUtil.getBoolean(this, "whether_allow_message_flash", true)) {
            enableMessageFlash();
        }
        // Contacts name the missed calls; the answer itself is not needed here.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_CONTACTS).subscribe(new BooleanIgnoreListener(this));

        // Registered and unregistered later by StatusChangeReceiver.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // These are only built here and are not registered; a registered flag tracks each one.
        shakeListener = new ShakeListener();
        screenReceiver = new ScreenReceiver();
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        batteryReceiver = new BatteryReceiver(this);
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        notificationFlashReceiver = new NotificationFlashReceiver(this);
        // These three receivers stay registered for the service's whole life and are unregistered
        // without checks in onDestroy.
        registerReceiver(notificationFlashReceiver, new IntentFilter("notification.flash.signal.action"));
        factorChangeReceiver = new FactorChangeReceiver(this);
        registerReceiver(factorChangeReceiver, new IntentFilter("factor.change.broadcast_action"));
        dateChangeReceiver = new DateChangeReceiver(this);
        registerReceiver(dateChangeReceiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
        // The status broadcast is sticky, so registering replays the last state sent.
        statusChangeReceiver = new StatusChangeReceiver(this);
        registerReceiver(statusChangeReceiver, new IntentFilter("checked.status.change.broadcast_action"));
        // The sticky broadcast holds only the last box sent, and none after a reboot: the saved
        // boxes are applied as well.
        for (String[] box : new String[][]{{"whether_monitor_gravity", "check_status_shake_on"},
                {"whether_monitor_screen_lock", "check_status_screen_on"}, {"whether_monitor_battery_change", "check_status_battery_on"}}) {
            // Each box defaults to false, so only boxes the user switched on are replayed; each
            // one passes through onReceive as if its broadcast had arrived.
            if (PrefsUtil.getBoolean(this, box[0], false)) {
                statusChangeReceiver.onReceive(this, new Intent("checked.status.change.broadcast_action").putExtra("checkbox_status", box[1]));
            }
        }

        EventBus bus = EventBus.getInstance();
        // Every subscription goes into subscriptions, so onDestroy can cancel them all with one
        // call.
        subscriptions.add(bus.toObservable(MessageEvent.class).subscribe(new MessageEventSubscriber(this)));
        subscriptions.add(bus.toObservable(MessageClickEvent.class).subscribe(new MessageClickSubscriber(this)));
        subscriptions.add(bus.toObservable(ClearMessageEvent.class).subscribe(new ClearMessageSubscriber(this)));
        // Kept in a local so that the startup float window can be opened by calling it directly,
        // without posting an event.
        OnOffFloatSubscriber onOffFloatSubscriber = new OnOffFloatSubscriber(this);
        subscriptions.add(bus.toObservable(OnOffFloatEvent.class).subscribe(onOffFloatSubscriber));
        // The float window defaults to shown, so it opens at service start unless the user turned
        // it off.
        if (PrefsUtil.getBoolean(this, "is_pop_float", true)) {
            onOffFloatSubscriber.handleOnOffFloat(new OnOffFloatEvent(true));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // runs again and rebuilds all state from preferences.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only in its started form.
        return null;
    }

    /**
     * Listening depends on the permission result, which is handed to CallPermissionStateListener;
     * nothing is attached here.
     */
    void enablePhoneFlash() {
        RxPermissions.getInstance(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new CallPermissionStateListener(this));
    }

    void disablePhoneFlash() {
        if (callPermissionGranted) {
            // LISTEN_NONE detaches the listener from every telephony event.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            callPermissionGranted = false;
        }
    }

    void enableMessageFlash() {
        // As with calls, the SMS observer depends on the permission result, which goes to
        // SmsPermissionResultListener.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_SMS).subscribe(new SmsPermissionResultListener(this));
    }

    void disableMessageFlash() {
        if (smsPermissionGranted) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsPermissionGranted = false;
        }
    }

    @Override
    public void onDestroy() {
        // Each disable method checks its own flag, so both are safe to call when the permission
        // was never granted.
        disablePhoneFlash();
        disableMessageFlash();
        unregisterReceiver(notificationFlashReceiver);
        unregisterReceiver(factorChangeReceiver);
        unregisterReceiver(dateChangeReceiver);
        unregisterReceiver(statusChangeReceiver);
        if (shakeRegistered) {
            sensorManager.unregisterListener(shakeListener);
            shakeRegistered = false;
        }
        if (screenReceiverRegistered) {
            unregisterReceiver(screenReceiver);
            screenReceiverRegistered = false;
        }
        if (batteryReceiverRegistered) {
            unregisterReceiver(batteryReceiver);
            batteryReceiverRegistered = false;
        }
        // This ends every EventBus subscription at once; with RxJava, anything added to a
        // CompositeSubscription after it is unsubscribed is also unsubscribed right away.
        subscriptions.unsubscribe();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // super.onDestroy is called last, after every listener, receiver and timer has been
        // released.
        super.onDestroy();
    }
}
