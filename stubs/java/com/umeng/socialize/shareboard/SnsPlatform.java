// Stand-in for Umeng share 6.x's SnsPlatform: the share-board entry that was picked, by its label.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;

    public SnsPlatform(String showWord) {
        mShowWord = showWord;
    }
}
