package com.example.administrator.myonetext.home.bean;

/**
 * Immutable wrapper around one int, time, which is set only in the constructor.
 */
public class TimeBean {
    private int time;

    public TimeBean(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
