/*
 * Time-of-day and weekday logic for a daily active window whose start, end and weekday switches
 * are stored through PrefsUtil. Times are compared as minutes since midnight using toMinutes.
 * isActiveNow combines the current clock, the stored from and to minutes, and the switch for
 * today. The defaults are 00:00 to 23:59 with every day on, so the window covers the whole day
 * until the user changes it. The text helpers read the same keys to display the settings.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScheduleUtils {

    /**
     * Returns Calendar's weekday constant, where SUNDAY is 1 and SATURDAY is 7, in the default
     * time zone.
     */
    public static int getCurrentDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 时间转换 分钟
     *
     * @param hours   时
     * @param minutes 分钟
     * @return 相应的分钟数
     */
    public static int toMinutes(int hours, int minutes) {
        // convert hours to minutes and add minutes
        return (hours * 60) + minutes;
    }

    /**
     * The timestamp must be a decimal string of epoch milliseconds, otherwise Long.parseLong
     * throws NumberFormatException. The SimpleDateFormat pattern uses the default time zone and
     * locale.
     */
    public static String formatTimestamp(String timestamp, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        long millis = Long.parseLong(timestamp);
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * 当前是否可用
     *
     * @param context 上下文
     * @return 可用与否
     */
    public static boolean isActiveNow(Context context) {

        // Stays false unless the time check passes and today's switch (default true) is on.
        boolean isActive = false;

        // Hour and minute are read separately and combined into minutes since midnight, for
        // example 14:05 becomes 845.
        int timeMinutesNow = toMinutes(getCurrentHour(), getCurrentMinute());
        int timeMinutesFrom = getFromMinutes(context);
        int timeMinutesTo = getToMinutes(context);

        // Both bounds are inclusive. With 08:00 (480) to 18:00 (1080), 12:00 (720) is inside and
        // 18:01 (1081) is outside. Equal bounds match only that single minute.
        if (timeMinutesFrom <= timeMinutesTo) {
            if (timeMinutesNow >= timeMinutesFrom &&
                    timeMinutesNow <= timeMinutesTo) {
                switch (getCurrentDayOfWeek()) {
                    case Calendar.MONDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_monday_checked", true);
                        break;
                    case Calendar.TUESDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_tuesday_checked", true);
                        break;
                    case Calendar.WEDNESDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_wednesday_checked", true);
                        break;
                    case Calendar.THURSDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_thursday_checked", true);
                        break;
                    case Calendar.FRIDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_friday_checked", true);
                        break;
                    case Calendar.SATURDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_saturday_checked", true);
                        break;
                    case Calendar.SUNDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_sunday_checked", true);
                        break;
                }
            }
        } else {// from is later than to: the range crosses midnight

            // A window that wraps past midnight matches on either side. For 22:00 (1320) to 06:00
            // (360), 23:30 (1410) passes the first test, 03:00 (180) passes the second, and 12:00
            // (720) passes neither.
            if (timeMinutesNow >= timeMinutesFrom || timeMinutesNow <= timeMinutesTo) {

                switch (getCurrentDayOfWeek()) {
                    case Calendar.MONDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_monday_checked", true);
                        break;
                    case Calendar.TUESDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_tuesday_checked", true);
                        break;
                    case Calendar.WEDNESDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_wednesday_checked", true);
                        break;
                    case Calendar.THURSDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_thursday_checked", true);
                        break;
                    case Calendar.FRIDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_friday_checked", true);
                        break;
                    case Calendar.SATURDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_saturday_checked", true);
                        break;
                    case Calendar.SUNDAY:
                        isActive = PrefsUtil.getBoolean(context, "is_sunday_checked", true);
                        break;
                }
            }
        }

        return isActive;
    }

    public static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Builds a Sunday-first row of the seven weekday characters. Each unchecked day becomes two
     * spaces so the later days keep their positions.
     */
    public static String getWeekDaysText(Context context) {
        String weekDays = "";

        if (PrefsUtil.getBoolean(context, "is_sunday_checked", true)) {
            weekDays += "日";
        } else {
            weekDays += "  ";
        }

        if (PrefsUtil.getBoolean(context, "is_monday_checked", true)) {
            weekDays += "一";
        } else {
            weekDays += "  ";
        }

        if (PrefsUtil.getBoolean(context, "is_tuesday_checked", true)) {
            weekDays += "二";
        } else {
            weekDays += "  ";
        }

        if (PrefsUtil.getBoolean(context, "is_wednesday_checked", true)) {
            weekDays += "三";
        } else {
            weekDays += "  ";
        }

        if (PrefsUtil.getBoolean(context, "is_thursday_checked", true)) {
            weekDays += "四";
        } else {
            weekDays += "  ";
        }

        if (PrefsUtil.getBoolean(context, "is_friday_checked", true)) {
            weekDays += "五";
        } else {
            weekDays += "  ";
        }

        if (PrefsUtil.getBoolean(context, "is_saturday_checked", true)) {
            weekDays += "六";
        } else {
            weekDays += "  ";
        }


        return weekDays;
    }

    public static int getCurrentMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.MINUTE);
    }

    public static String getTimeRangeText(Context context) {

        // Each part is zero-padded to two digits. The defaults give 00:00-23:59, and a window from
        // 7:05 to 21:30 gives 07:05-21:30.
        return String.format("%02d", PrefsUtil.getInt(context,
                "from_hour", 0)) + ":" + String.format("%02d", PrefsUtil
                .getInt(context, "from_minute", 0)) + "-"
                + String.format("%02d", PrefsUtil.getInt(
                context, "to_hour", 23))
                + ":" + String.format("%02d", PrefsUtil
                .getInt(context, "to_minute", 59));
    }

    /**
     * 起始时间
     *
     * @param context 上下文
     * @return 分钟数
     */
    private static int getFromMinutes(Context context) {
        // Defaults of 0 hours and 0 minutes give 0, the first minute of the day.
        return (PrefsUtil.getInt(
                context, "from_hour", 0) * 60) + PrefsUtil.getInt(context,
                "from_minute", 0);
    }

    /**
     * 结束时间
     *
     * @param context 上下文
     * @return 分钟数
     */
    private static int getToMinutes(Context context) {
        // Defaults of 23 and 59 give 23*60+59 = 1439, the last minute of the day.
        return (PrefsUtil.getInt(context, "to_hour",
                23) * 60) + PrefsUtil.getInt(context, "to_minute", 59);
    }
}
