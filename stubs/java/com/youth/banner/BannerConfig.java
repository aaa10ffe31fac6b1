// Stand-in for youth banner 1.4's BannerConfig: the style and indicator position values callers pass
// (setBannerStyle(1) is the circle indicator, setIndicatorGravity(6) centres it).
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
