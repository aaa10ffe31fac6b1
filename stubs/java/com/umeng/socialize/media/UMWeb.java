// Stand-in for Umeng share 6.x's UMWeb: a web page to share, with title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
    final String mUrl;
    String mTitle, mDescription;
    UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
