// Stand-in for iFlytek MSC's RecognizerDialog: the dictation dialog; the app only creates it.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog {

    public RecognizerDialog(Context context, InitListener listener) {
    }
}
