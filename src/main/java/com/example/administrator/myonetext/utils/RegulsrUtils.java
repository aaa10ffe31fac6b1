/*
 * Static helpers for click throttling, phone number checks and a sold percentage.
 */
package com.example.administrator.myonetext.utils;

public class RegulsrUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by all callers across the process. It starts at 0, so the first click always passes.
     */
    private static long lastClickTime;

    //防止快速点击：距上次有效点击够久时返回true
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: with the last accepted click at 1000 ms, a click at 1300 returns false and a
        // click at 1500 is accepted. A rejected click does not move the timestamp.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    //手机号
    public static boolean isMobile(String phone) {
        // Matches exactly 11 digits: a 1, then 3 to 9, then nine more digits. matches() requires
        // the whole string to fit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    //已售百分比（整数）
    public static String getPercentage(int sold, int stock) {
        // Integer division rounds down. Example: sold 3, stock 8 gives 300/8 = 37. A stock of 0 or
        // less returns "100", and results above 100 are capped.
        return stock <= 0 ? "100" : String.valueOf(Math.min(100, sold * 100 / stock));
    }
}
