/*
 * Shows a full-width action sheet at the bottom with add, search, delete and share entries whose
 * clicks all go to one caller-supplied listener, which tells them apart by view id. hidell hides
 * every entry except share.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.example.administrator.myonetext.R;

public class WdDialog extends Dialog {

    public WdDialog(Context context) {
        super(context, R.style.DialogStyleBottom);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wd);
        // Set after setContentView so the window spans the screen width, wraps its content in
        // height and sits at the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * These views exist only once onCreate has set the layout, so call this and hidell after
     * show().
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_add).setOnClickListener(listener);
        findViewById(R.id.tv_search).setOnClickListener(listener);
        findViewById(R.id.tv_del).setOnClickListener(listener);
        findViewById(R.id.tv_share).setOnClickListener(listener);
    }

    public void hidell() {

        findViewById(R.id.tv_add).setVisibility(View.GONE);
        findViewById(R.id.tv_search).setVisibility(View.GONE);
        findViewById(R.id.tv_del).setVisibility(View.GONE);

    }
}
