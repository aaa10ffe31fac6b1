package com.example.administrator.myonetext.shopcar.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.OrderProductsRes;
import com.example.administrator.myonetext.global.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中的recyclerview
 */

public class OrderPeoductAdapter extends BaseQuickAdapter<OrderProductsRes.MessageBean.ProMsgBean, BaseViewHolder> {


    private Context context;
    private List<OrderProductsRes.MessageBean.ProMsgBean> data;
    /**
     * Collects a reference to every delivery-fee view bound in convert, so setFeeVisible can toggle
     * them all at once.
     */
    private ArrayList<TextView> feeViews = new ArrayList<>();



    public OrderPeoductAdapter(@LayoutRes int layoutResId, @Nullable List<OrderProductsRes.MessageBean.ProMsgBean> data, Context context) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductsRes.MessageBean.ProMsgBean item) {
        // Each fee view is kept once, however often its holder is rebound.
        if (!feeViews.contains(helper.getView(R.id.tv_dmyf))) feeViews.add(helper.getView(R.id.tv_dmyf));
        helper.setText(R.id.tv_storname,item.getStorName())
                .setText(R.id.tv_dmyf,"配送费¥"+item.getDmYF())
                .setText(R.id.tv_ordername,item.getProName())
                .setText(R.id.tv_orderprice,item.getProPrice()+"x"+item.getCount());
        // Only items flagged visible show the store title row; setting both branches matters
        // because holders are reused.
        if (item.isVisible()){
            helper.setVisible(R.id.ll_title,true);
        }else {
            helper.setVisible(R.id.ll_title,false);
        }

        CommonUtils.imageUrl(context,item.getPicUrl(),(ImageView) helper.getView(R.id.iv_orderimage));

    }

    /**
     * Shows or hides every collected fee view; each keeps the text its last bind gave it.
     */
    public void setFeeVisible(boolean visible){
        for (int i=0;i<feeViews.size();i++){
            if (visible){
                feeViews.get(i).setVisibility(View.VISIBLE);

            }else {
                feeViews.get(i).setVisibility(View.GONE);
            }

        }
    }
}
