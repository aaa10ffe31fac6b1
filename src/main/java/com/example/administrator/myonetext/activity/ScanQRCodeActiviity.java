package com.example.administrator.myonetext.activity;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;

/**
 * 扫一扫: scanning needs a camera, and there is none here, so the screen only says so.
 */
public class ScanQRCodeActiviity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("扫一扫", "返回");
    }

    /**
     * Nothing is started here: with no camera to open, the layout alone makes up the screen.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
