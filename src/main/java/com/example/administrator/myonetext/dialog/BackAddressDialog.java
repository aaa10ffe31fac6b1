/*
 * Shows a bank picker in a dialog built from the BackBean list given to the constructor. onCreate
 * copies each bank's name and id into two parallel lists, loads the names into the
 * NumberPickerView and selects the first row. Saving reads the picker's row index and rejects the
 * "请选择" placeholder with a toast. Otherwise it looks up the id at the same index, passes the name
 * and id to each listener that is set, and dismisses. Cancel only dismisses.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.BackBean;
import com.example.administrator.myonetext.myview.NumberPickerView;
import com.example.administrator.myonetext.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：银行选择弹框
 */
public class BackAddressDialog extends Dialog implements View.OnClickListener {

    /**
     * Bank picker. bankNames holds the display names and bankIds holds the ids at the same index as
     * the picker rows.
     */
    private Context mcontext;
    private NumberPickerView npLoad1Edit;
    private List<String> bankNames = new ArrayList<>();
    private List<String> bankIds = new ArrayList<>();
    /**
     * Set in the constructor and read in onCreate; it must be non-null by then, because its size
     * drives the copy loop.
     */
    private List<BackBean> backBeen;

    public interface DataSelectedListener {
        void dataSelected(String bname, String bid);

    }

    /**
     * Same signature as DataSelectedListener. When both are registered, both receive the same name
     * and id on save, mSListener first.
     */
    public interface BackDataSelectedListener {
        void backdataSelected(String bname, String bid);

    }

    private DataSelectedListener mSListener = null;
    private BackDataSelectedListener backDataSelectedListener = null;

    public BackAddressDialog(@NonNull Context context, List<BackBean> banks) {
        super(context, R.style.DialogStyleBottom); //自定义Dialog的样式
        this.mcontext = context;
        this.backBeen = banks;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_backaddress_select);
        npLoad1Edit = (NumberPickerView) findViewById(R.id.np_load1_edit);

        // Names and ids are appended in the same order, so picker value i matches bankIds.get(i).
        for (int i = 0; i < backBeen.size(); i++) {
            bankNames.add(backBeen.get(i).getBname());
            // Concatenating "" turns the id into a String, whatever type getBid returns.
            bankIds.add(backBeen.get(i).getBid()+ "");
        }
        // The picker rows follow bankNames order, so row i shows bankNames.get(i).
        npLoad1Edit.refreshByNewDisplayedValues(bankNames.toArray(new String[bankNames.size()]));

        npLoad1Edit.setValue(0);
        findViewById(R.id.tv_dial_logcation_weight_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dial_logcation_weight_save).setOnClickListener(this);
        npLoad1Edit.setOnScrollListener(new NumberPickerView.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPickerView view, int scrollState) {
                switch (scrollState) {
                    case 0:
                        int value = view.getValue();
                        String s = backBeen.get(value).getBid() + "";


                        break;
                }
            }
        });

    }

    public void setOnDataSelectedListener(DataSelectedListener listener) {
        mSListener = listener;
    }

    public void setOnBackDataSelectedListener(BackDataSelectedListener listener) {
        backDataSelectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dial_logcation_weight_save:
                // The value is the selected row index. It is used below both for the shown text
                // and for the bankIds lookup.
                int value1 = npLoad1Edit.getValue();
                if (String.valueOf(value1) == null) {
                    ToastUtils.showToast(mcontext, "请选择正确的银行");
                    return;
                }

                String bankName = npLoad1Edit.getContentByCurrValue();

                // A row whose text is "请选择" is refused. If the BackBean list starts with such an
                // entry, saving at the initial row 0 only shows the toast.
                if (TextUtils.equals("请选择", bankName)) {
                    ToastUtils.showToast(mcontext, "请选择正确的银行");
                    return;
                }

                // This is correct only because bankIds was filled in the same order as the picker
                // rows. With banks A (id 3) and B (id 7), value 1 yields "7".
                String bankId = bankIds.get(value1);

                if (mSListener != null) {
                    mSListener.dataSelected(bankName, bankId);
                }
                if (backDataSelectedListener != null) {
                    backDataSelectedListener.backdataSelected(bankName, bankId);
                }

                // The dialog closes only on an accepted choice; rejected ones return early and
                // leave it open.
                this.dismiss();
                break;
            case R.id.tv_dial_logcation_weight_cancel:
                this.dismiss();
                break;
        }
    }
}
