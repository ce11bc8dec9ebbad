/*
 * Logging facade whose methods all have empty bodies, so every call's tag, message and throwable
 * are discarded.
 */
package com.hd.fly.flashlight.util;

public class Logger {
    public static void logDebug(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logError(String tag, String msg, Throwable tr) {
    }

    public static void logInfo(String tag, String msg) {
    }
}
