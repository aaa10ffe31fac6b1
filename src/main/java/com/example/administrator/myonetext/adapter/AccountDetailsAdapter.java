/*
 * Binds a list of account transaction records to ListView rows, one record per row. getView
 * inflates item_account_details only when no recycled view is supplied. It caches the four
 * TextViews in a ViewHolder stored as the view's tag, then refills every field from the record at
 * that position, so a recycled row never keeps another record's text.
 */
package com.example.administrator.myonetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.AccountDetailsRes;

import java.util.List;

public class AccountDetailsAdapter extends BaseAdapter {
    /**
     * Held by reference: getCount and getView read the caller's list directly, so changes to it
     * show after notifyDataSetChanged.
     */
    private List<AccountDetailsRes.MessageBean> accountData;
    private Context context;

    public AccountDetailsAdapter(Context context, List<AccountDetailsRes.MessageBean> accountData) {
        this.context = context;
        this.accountData = accountData;
    }

    @Override
    public int getCount() {
        return accountData.size();
    }

    @Override
    public Object getItem(int position) {
        return accountData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_details, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The tag is read on both paths so the fresh and recycled cases share the binding code
        // below.
        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_ordernumber.setText("单号: " + accountData.get(position).getOrdernumber());
        viewHolder.tv_tradetime.setText("日期: " + accountData.get(position).getTradetime());
        viewHolder.tv_amt.setText("金额: " + accountData.get(position).getAmt());
        // A non-empty n_status is shown as it is; an empty one shows the txtime value with its
        // label instead. A null n_status is not equal to "", so it takes the first branch.
        if (!"".equals(accountData.get(position).getN_status())) {
            viewHolder.tv_n_status.setText(accountData.get(position).getN_status());
        } else {
            viewHolder.tv_n_status.setText("提现日期: " + accountData.get(position).getTxtime());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_ordernumber;
        private TextView tv_tradetime;
        private TextView tv_amt;
        private TextView tv_n_status;

        public ViewHolder(View view) {
            tv_ordernumber = (TextView) view.findViewById(R.id.tv_ordernumber);
            tv_tradetime = (TextView) view.findViewById(R.id.tv_tradetime);
            tv_amt = (TextView) view.findViewById(R.id.tv_amt);
            tv_n_status = (TextView) view.findViewById(R.id.tv_n_status);
        }
    }
}
