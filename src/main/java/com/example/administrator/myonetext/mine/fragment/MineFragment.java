/*
 * Turns taps on the eight rows of the mine layout into activity launches. A switch picks the
 * target screen for each row. For every row except settings, the tap then opens LoginActivity
 * instead of the target when hasUserInfo() from MyBaseFragment reports no user. The view and data
 * hooks are empty, because all behaviour here is driven by clicks.
 */
package com.example.administrator.myonetext.mine.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.AccountDetailsActivity;
import com.example.administrator.myonetext.activity.MyWallentActivity;
import com.example.administrator.myonetext.global.MyBaseFragment;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.activity.MyAdressActivity;
import com.example.administrator.myonetext.mine.activity.MyAutositeActivity;
import com.example.administrator.myonetext.mine.activity.MyCollectionActivity;
import com.example.administrator.myonetext.mine.activity.MyOrderActivity;
import com.example.administrator.myonetext.mine.activity.SafeActivity;
import com.example.administrator.myonetext.mine.activity.SetActivity;

/**
 * 我的：每行进入一个界面，除设置外未登录时先去登录
 */
public class MineFragment extends MyBaseFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * process or configuration restart.
     */
    public MineFragment() {
    }

    @Override
    protected int setView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_order, R.id.tv_collection, R.id.tv_wallet, R.id.tv_account, R.id.tv_address,
            R.id.tv_qrcode, R.id.tv_safe, R.id.tv_set})
    public void onViewClicked(View view) {
        // Each case assigns this. The default branch returns early, so target is always assigned
        // by the time the final startActivity line runs.
        Class<?> target;
        switch (view.getId()) {
            case R.id.tv_order:
                target = MyOrderActivity.class;
                break;
            case R.id.tv_collection:
                target = MyCollectionActivity.class;
                break;
            case R.id.tv_wallet:
                target = MyWallentActivity.class;
                break;
            case R.id.tv_account:
                target = AccountDetailsActivity.class;
                break;
            case R.id.tv_address:
                target = MyAdressActivity.class;
                break;
            case R.id.tv_qrcode:
                target = MyAutositeActivity.class;
                break;
            case R.id.tv_safe:
                target = SafeActivity.class;
                break;
            // Among the bound ids, only tv_set reaches this branch. It opens settings directly and
            // returns, so the login check below never applies to it.
            default:
                startActivity(new Intent(getActivity(), SetActivity.class));
                return;
        }
        // When hasUserInfo() is false, the chosen target is discarded and only LoginActivity is
        // started; the target is not passed along in the intent.
        startActivity(new Intent(getActivity(), hasUserInfo() ? target : LoginActivity.class));
    }
}
