/*
 * Absolute difference between two millisecond times in whole minutes, truncated: 150000 ms apart
 * gives 2.
 */
package com.hd.fly.flashlight.util;

public class TimeUtils {

    public static long getMinutesBetween(long time1, long time2){
        long diffMilliseconds;
        if(time1 < time2){
            diffMilliseconds = time2 - time1;
        }else{
            diffMilliseconds = time1 - time2;
        }
        return diffMilliseconds / (1000 * 60);
    }
}
