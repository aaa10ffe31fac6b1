/*
 * Settings screen that shows the app's cache size and offers either clearing it or opening
 * AboutUsActivity. initData fills tvCache from CleanMessageUtil. A click on the cache row opens a
 * confirm dialog, built by the static getConfirmDialog and getDialog, whose positive button clears
 * the cache and resets the label.
 */
package com.example.administrator.myonetext.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.utils.CleanMessageUtil;
import com.example.administrator.myonetext.utils.RegulsrUtils;

public class SetActivity extends BaseActivity {
    Intent intent = new Intent();
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.ll_gy)
    LinearLayout llGy;
    private final int CLEAN_SUC = 1001;
    private final int CLEAN_FAIL = 1002;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("设置", "");
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

        // Any exception from measuring the cache is printed and leaves tvCache with its layout
        // text.
        try {
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_cache, R.id.ll_gy})
    public void onViewClicked(View view) {
        // Clicks pass only when RegulsrUtils.isFastClick() returns true.
        if (RegulsrUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.ll_cache:
                    onClickCleanCache();
                    break;
                case R.id.ll_gy:
                    intent.setClass(this, AboutUsActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    private void onClickCleanCache() {

        getConfirmDialog(this, "是否清空缓存?", new DialogInterface.OnClickListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onClick(DialogInterface dialogInterface, int which) {

                CleanMessageUtil.clearAllCache(context);
                // After clearAllCache returns, the label is set to 0M directly rather than
                // measured again.
                tvCache.setText("0M");
            }
        }).show();
    }


    public static AlertDialog.Builder getConfirmDialog(Context context, String messge,
                                                       DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = getDialog(context);
        // The message goes through Html.fromHtml, so any HTML markup in it is rendered rather than
        // shown as text.
        builder.setMessage(Html.fromHtml(messge));
        builder.setPositiveButton("确定", listener);
        // With a null listener, the cancel button only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }
}
