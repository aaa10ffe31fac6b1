/*
 * Hosts every screen inside a shared frame. onCreate loads activity_base, finds the toolbar views,
 * inflates the subclass layout from getLayoutId into base_content, binds ButterKnife, then calls
 * initToobar, initView and initData in that order. Subclasses supply those four methods and use
 * the helpers to set toolbar text, hide the toolbar, reach the right-hand text view, and read
 * login state through GouhuiUser.
 */
package com.example.administrator.myonetext.global;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.administrator.myonetext.MyApplication;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.bean.UserInfo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：标题栏（左侧返回文字、标题、右侧文字）+ getLayoutId() 的内容
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    protected Context context;
    protected MyApplication mApplication;
    private View toolbar;
    private TextView tvLeft, tvTitle, tvRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Casts the Application, so the app's manifest must declare MyApplication as its
        // application class or this throws ClassCastException.
        mApplication = (MyApplication) getApplication();
        setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.base_toolbar);
        tvLeft = findViewById(R.id.base_left);
        tvTitle = findViewById(R.id.base_title);
        tvRight = findViewById(R.id.base_right);
        // The left toolbar text acts as back and finishes the activity.
        tvLeft.setOnClickListener(v -> finish());
        // Inflating with base_content as parent attaches the subclass layout straight into the
        // frame, so its root layout parameters take effect.
        getLayoutInflater().inflate(getLayoutId(), (FrameLayout) findViewById(R.id.base_content));
        // Must run after the subclass layout is inflated, or its @BindView fields would not be
        // found.
        ButterKnife.bind(this);
        // The three hooks run after binding, so they can use bound views; initData runs last,
        // after the toolbar and views are set up.
        initToobar();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initToobar();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Sets only the title and left text; the right text view is reached through getRightTextView.
     */
    protected void setToolbarTitle(String title, String leftText) {
        tvTitle.setText(title);
        tvLeft.setText(leftText);
    }

    protected void setToolbarTitleGone() {
        // Hides the whole toolbar, including the left back text.
        toolbar.setVisibility(View.GONE);
    }

    protected TextView getRightTextView() {
        return tvRight;
    }

    // 设置 Material 样式的 Header
    protected void setMaterialHeader(SmartRefreshLayout refreshLayout) {
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
    }

    protected void setViewShowHide(View view) {
        // Toggles between VISIBLE and GONE only; an INVISIBLE view becomes VISIBLE.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    protected UserInfo getUserInfo() {
        // Passes this activity as the context GouhuiUser reads the login state from.
        return GouhuiUser.getInstance().getUserInfo(this);
    }

    protected boolean hasUserInfo() {
        return GouhuiUser.getInstance().hasUserInfo(this);
    }
}
