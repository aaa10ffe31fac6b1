/*
 * Adds one ScanFragment to fl_content during view setup. On restart it calls the fragment's
 * onHiddenChanged(false) so that the fragment refreshes.
 */
package com.example.administrator.myonetext.mine.activity;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.fragment.ScanFragment;
import com.example.administrator.myonetext.global.BaseActivity;

/**
 * 我的二维码：由 ScanFragment 按用户资料的 dlno 生成二维码并显示头像
 */
public class MyAutositeActivity extends BaseActivity {
    /**
     * Created with the activity and final, so onRestart reaches the same instance that initView
     * added.
     */
    private final ScanFragment scanFragment = new ScanFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_autosite;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("我的二维码", "返回");
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, scanFragment).commit();
    }

    @Override
    protected void initData() {
    }

    //从登录等界面回来时，按当前用户重新显示（ScanFragment 在显示时重新加载）
    @Override
    protected void onRestart() {
        super.onRestart();
        scanFragment.onHiddenChanged(false);
    }
}
