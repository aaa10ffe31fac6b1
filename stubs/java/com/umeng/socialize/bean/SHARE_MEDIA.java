// Stand-in for Umeng share 6.x's SHARE_MEDIA: the platforms the app offers, with their board labels.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间");

    public final String mShowWord;

    SHARE_MEDIA(String showWord) {
        mShowWord = showWord;
    }
}
