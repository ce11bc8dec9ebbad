/*
 * Mutable value holder for a missed-call record: a phone number, a call count and a time value,
 * all set by the constructor and changeable through setters.
 */
package com.hd.fly.flashlight.bean;

public class MissingCall {
    private String phoneNumber;
    private int callCount;
    private long time;

    public MissingCall(String phoneNumber, int callCount, long time) {
        this.phoneNumber = phoneNumber;
        this.callCount = callCount;
        this.time = time;
    }

    public int getCallCount() {
        return callCount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getTime() {
        return time;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Returns Object's identity text, not the field values.
        return super.toString();
    }
}
