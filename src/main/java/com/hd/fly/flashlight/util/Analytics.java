/*
 * Thin static wrappers that forward count events to MobclickAgent, either bare or with one
 * key/value attribute.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Analytics {

    /**
     * 友盟计数事件
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 友盟计数事件
     */
    public static void onEventWithKeyValue(Context context, String eventId, String key, String value) {
        // A fresh one-entry map is built on every call, so each event carries exactly one
        // attribute: key mapped to value.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }
}
