// Stand-in for Umeng share 6.x's ShareAction: open() shows the share board (a list dialog of the
// display list and added buttons) and hands the pick to the ShareBoardlistener; share() answers
// onCancel, as no platform client is there to share to.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = {};
    private final List<String> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    /**
     * Only showWord is kept: keyWord and both icons are dropped, so the entry has no icon and its
     * SnsPlatform carries just the label, unlike Umeng, which draws the icons and passes keyWord
     * on.
     */
    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        mButtons.add(showWord);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public void open() {
        String[] labels = new String[mDisplayList.length + mButtons.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = i < mDisplayList.length ? mDisplayList[i].mShowWord : mButtons.get(i - mDisplayList.length);
        }
        new AlertDialog.Builder(mActivity).setItems(labels, (dialog, which) -> mBoardListener.onclick(
                new SnsPlatform(labels[which]), which < mDisplayList.length ? mDisplayList[which] : null)).show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void share() {
        mCallback.onCancel(mPlatform);
    }
}
