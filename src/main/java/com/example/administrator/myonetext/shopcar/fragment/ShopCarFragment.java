/*
 * Shopping cart screen that inflates fragment_scf_layout and binds a title, a list, a select check
 * box, a price text and a checkout bar through ButterKnife. initView and initData are empty, so
 * those views show only what the layout gives them.
 */
package com.example.administrator.myonetext.shopcar.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.MyBaseFragment;

public class ShopCarFragment extends MyBaseFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_check_out)
    TextView tvCheckOut;
    @BindView(R.id.ll_check_out)
    LinearLayout llCheckOut;


    public ShopCarFragment() {
        // Required empty public constructor
    }

    @Override
    protected int setView() {
        return R.layout.fragment_scf_layout;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }






}
