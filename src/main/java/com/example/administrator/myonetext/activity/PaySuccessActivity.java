/*
 * Confirms a finished payment by showing the order number received under the "orderNumber" extra.
 * One button opens MyOrderActivity with a "form" extra, the other just closes; both finish this
 * screen.
 */
package com.example.administrator.myonetext.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.mine.activity.MyOrderActivity;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_go_dd)
    TextView tvGoDd;
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    private String orderNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psa_layout;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("支付成功", "返回");
    }

    @Override
    protected void initView() {
        // A missing extra yields null, which the label shows as "null".
        orderNumber = getIntent().getStringExtra("orderNumber");
        tvOrderNumber.setText("订单编号:" + orderNumber);
        tvGoDd.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("form", "pay_successs");
            startActivity(intent);
            // Finishing here means back from the order list skips this confirmation page.
            finish();
        });
        tvGoHome.setOnClickListener(v ->
                finish());
    }

    @Override
    protected void initData() {

    }

}
