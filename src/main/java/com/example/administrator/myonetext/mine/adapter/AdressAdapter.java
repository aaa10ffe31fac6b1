/*
 * Binds each saved address to a list row: the address text, a masked phone number, a name cut to
 * three characters, an optional label and a default-address checkbox. Clicks on the ll_bj area and
 * on the checkbox are passed to the adapter's child-click listener, so the screen that hosts the
 * list handles them by view id.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.mine.bean.AdressBean;

import java.util.List;

public class AdressAdapter extends BaseQuickAdapter<AdressBean.MsgBean, BaseViewHolder> {
    private final Context context;

    public AdressAdapter(@LayoutRes int layoutResId, @Nullable Context context, List<AdressBean.MsgBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    /**
     * Context.getDrawable(int) exists only from API 21, and the label background below uses it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(final BaseViewHolder helper, AdressBean.MsgBean item) {
        helper.setText(R.id.tv_address, item.getAddress())
                .addOnClickListener(R.id.ll_bj)
                .addOnClickListener(R.id.ck_defult);
        TextView tv_label  = helper.getView(R.id.tv_label);
        TextView tv_name  = helper.getView(R.id.tv_name);
        TextView tv_photo  = helper.getView(R.id.tv_photo);

        String phone= item.getAphone();
        // Any run of 11 digits keeps its first three and last four digits, so 13812345678 becomes
        // 138****5678. A shorter number is shown unchanged, and a null phone throws here.
        String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tv_photo.setText(maskedPhone);
        // A name longer than three characters is cut and gets an ellipsis, so abcde shows as abc…;
        // shorter names show in full.
        if (item.getAname().length()>3){
            String substring = item.getAname().substring(0, 3);
            tv_name.setText(substring+"…");
        }else {

            tv_name.setText(item.getAname());
        }
        // The label shows only when it is non-empty and is not the literal text (null). Otherwise
        // it is set to GONE, so a recycled row drops an earlier label.
        if (!TextUtils.isEmpty(item.getAddress_label())&&(item.getAddress_label()!=null)&&!"(null)".equals(item.getAddress_label())){
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText(item.getAddress_label());
            tv_label.setBackgroundDrawable(context.getDrawable(R.drawable.r_radius_11));
        }else {
            tv_label.setVisibility(View.GONE);
        }

        // Flag 1 shows the box checked, and flag 0 hides it unchecked. Any other value leaves the
        // box as the recycled row had it.
        if ("1".equals(item.getIsdfadd())){
            ((CheckBox) helper.getView(R.id.ck_defult)).setChecked(true);
            ((CheckBox) helper.getView(R.id.ck_defult)).setVisibility(View.VISIBLE);
        }else  if ("0".equals(item.getIsdfadd())){
            ((CheckBox) helper.getView(R.id.ck_defult)).setChecked(false);
            ((CheckBox) helper.getView(R.id.ck_defult)).setVisibility(View.GONE);
        }

        ((CheckBox) helper.getView(R.id.ck_defult)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Once the box is checked it becomes unclickable and hidden, so the row cannot uncheck
            // a default address.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (((CheckBox) helper.getView(R.id.ck_defult)).isChecked()){
                    ((CheckBox) helper.getView(R.id.ck_defult)).setClickable(false);
                    ((CheckBox) helper.getView(R.id.ck_defult)).setVisibility(View.GONE);
                }
            }
        });
    }
}
