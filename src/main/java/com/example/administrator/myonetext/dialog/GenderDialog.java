/*
 * Shows a bottom-styled dialog with one scroll picker filled, in list order, from the sex text of
 * each Sexbean, starting on the first entry. Cancel only closes it. Save reads the picker's
 * current text, refuses the placeholder "请选择" with a toast and keeps the dialog open, and
 * otherwise passes the text to the listener from setOnDataSelectedListener before closing. The
 * listener is read only when save is tapped, so it may be set before or after the dialog is shown.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.Sexbean;
import com.example.administrator.myonetext.myview.NumberPickerView;
import com.example.administrator.myonetext.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GenderDialog extends Dialog implements View.OnClickListener {
    private NumberPickerView npLoad1Edit;

    private Context mcontext;
    /**
     * Supplied by the caller and read only in onCreate, so it must be non-null by the time the
     * dialog is first created.
     */
    private List<Sexbean> sexbeen;
    /**
     * Display texts built from sexbeen in onCreate, so picker index i shows the sex of
     * sexbeen.get(i).
     */
    private List<String> sexes = new ArrayList<>();


    /**
     * 数据回调
     */
    private GenderSelectedListener mSListener = null;

    public GenderDialog(@NonNull Context context,List<Sexbean> sexbeen) {
        super(context, R.style.DialogStyleBottom);
        this.mcontext = context;
        this.sexbeen = sexbeen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_backaddress_select);

        npLoad1Edit = (NumberPickerView) findViewById(R.id.np_load1_edit);

        for (int i = 0; i < sexbeen.size(); i++) {
            sexes.add(sexbeen.get(i).getSex());
        }

        npLoad1Edit.refreshByNewDisplayedValues(sexes.toArray(new String[sexes.size()]));
        // Index 0 is selected first, so saving without scrolling returns the first Sexbean's text
        // unless that text is the placeholder.
        npLoad1Edit.setValue(0);

        findViewById(R.id.tv_dial_logcation_weight_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dial_logcation_weight_save).setOnClickListener(this);

        npLoad1Edit.setOnScrollListener(new NumberPickerView.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPickerView view, int scrollState) {
                switch (scrollState) {
                    case 0:
                        final int value = view.getValue();
                }
            }
        });

    }


    /**
     * 数据确认完成时回调
     */
    public void setOnDataSelectedListener(GenderSelectedListener listener) {
        mSListener = listener;
    }

    @Override
    public void onClick(View v) {
        String content1Name = null;
        switch (v.getId()) {
            case R.id.tv_dial_logcation_weight_cancel:
                dismiss();
                break;
            case R.id.tv_dial_logcation_weight_save:
                int cont;
                cont = npLoad1Edit.getValue();
                if (String.valueOf(cont) == null) {
                    ToastUtils.showToast(mcontext, "请选择性别");
                    return;
                }
                content1Name = npLoad1Edit.getContentByCurrValue();
                // A list whose first entry is "请选择" uses it as a prompt; saving while it is
                // selected shows the toast and leaves the dialog open.
                if (TextUtils.equals("请选择", content1Name)){
                    ToastUtils.showToast(mcontext, "请选择性别");
                    return;
                }
                // With no listener set, saving still closes the dialog but the choice goes
                // nowhere.
                if (mSListener != null)
                    mSListener.dataSelected(content1Name);
                dismiss();
                break;
        }
    }

    /**
     * Note:
     * 回调接口
     */
    public interface GenderSelectedListener {
        //观察者方式设置回调
        void dataSelected(String content1);
    }

}
