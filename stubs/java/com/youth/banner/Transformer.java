// Stand-in for youth banner 1.4's Transformer: page animations for setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    /** The plain slide: pages move only as the pager scrolls them. */
    public static final ViewPager.PageTransformer Default = (page, position) -> {
    };
}
