/*
 * Static screen: it only names its layout and sets the toolbar title and back text. There is no
 * view setup or data loading, and the base class drives the layout through getLayoutId.
 */
package com.example.administrator.myonetext.mine.activity;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("关于我们", "返回");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
