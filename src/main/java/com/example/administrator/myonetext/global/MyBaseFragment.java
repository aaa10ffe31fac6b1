/*
 * Builds each fragment's view in onCreateView and returns it, so everything done in initView and
 * initData happens each time the view is created. The helpers read login state through GouhuiUser
 * with the fragment's context.
 */
package com.example.administrator.myonetext.global;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.UserInfo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类：setView() 的布局，绑定后 initView，再 initData
 */
public abstract class MyBaseFragment extends RxFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here too would give the view two parents.
        View view = inflater.inflate(setView(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        // Runs inside onCreateView, so a fragment whose view is recreated, for example on return
        // from the back stack, requests its data again.
        initData();
        return view;
    }

    protected abstract int setView();

    protected abstract void initView(View view);

    protected abstract void initData();

    // 设置 Material 样式的 Header
    protected void setMaterialHeader(SmartRefreshLayout refreshLayout) {
        // Uses getContext(), so call this only while the fragment is attached.
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()).setShowBezierWave(true));
    }

    protected UserInfo getUserInfo() {
        // getContext() is null while the fragment is detached, so these helpers should be called
        // only between attach and detach.
        return GouhuiUser.getInstance().getUserInfo(getContext());
    }

    protected boolean hasUserInfo() {
        return GouhuiUser.getInstance().hasUserInfo(getContext());
    }
}
