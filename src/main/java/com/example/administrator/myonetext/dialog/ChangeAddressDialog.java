/*
 * Lets the user pick a province, then a city, then a district, fetching each level from a remote
 * service. Each level comes from getShengShiQu with a "flag" parameter and is cached in its own
 * list: lvAdd1 for provinces, lvAdd2 for cities, lvAdd3 for districts. The level on screen is
 * copied into lvAdd, the single list the ListView adapter shows. Row taps reach change through
 * ChangeAdd, which records the id, updates the header tab and requests the next level. A district
 * tap dismisses the dialog and sends all three names and ids to AddressMsData. Tapping the
 * province or city tab restores that level's cached list and resets the deeper tabs.
 */
package com.example.administrator.myonetext.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.CityBean;
import com.example.administrator.myonetext.bean.DowntownBean;
import com.example.administrator.myonetext.bean.ProvinceData;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.utils.JSONUtils;
import com.example.administrator.myonetext.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter's ChangeAdd target, set in onCreate, so row taps arrive in change.
 */
public class ChangeAddressDialog extends Dialog implements ChangeAdd, View.OnClickListener {
    private TextView tvSheng, tvShi, tvqu;
    private TextView lineSheng, lineShi, linequ;
    private ImageView ivCancel;
    private AddressAdapter adapter;

    private ListView lv;
    private BaseActivity context;
    /**
     * The only list the adapter shows. The adapter keeps this same object, so each level is
     * swapped in by clear and addAll rather than by assigning a new list.
     */
    List<AddressBean> lvAdd = new ArrayList<>();
    /**
     * Cached provinces, refilled only by the province request and used to restore the list when
     * the province tab is tapped.
     */
    List<AddressBean> lvAdd1 = new ArrayList<>();
    /**
     * Cached cities of the last chosen province, restored by the city tab.
     */
    List<AddressBean> lvAdd2 = new ArrayList<>();
    /**
     * Districts of the last chosen city, copied into lvAdd when they arrive.
     */
    List<AddressBean> lvAdd3 = new ArrayList<>();
    /**
     * Ids of the chosen province, city and district, collected across taps and sent together to
     * getAdMs.
     */
    private String pId;
    private String cId;
    private String aId;
    /**
     * Position of the chosen province in the province list. The province tab uses it to scroll
     * back to that row when it restores the list; shiShow does the same for cities.
     */
    private int shengShow = 0;
    private int shiShow = 0;//记录点击的地址

    /**
     * change calls this callback without a null check when a district is picked, so set it before
     * showing the dialog.
     */
    public void setAddressMsData(AddressMsData addressMsData) {
        this.addressMsData = addressMsData;
    }

    private AddressMsData addressMsData;

    public interface AddressMsData {
        void getAdMs(String sheng, String shi, String qu, String pId, String cId, String aId, boolean isChange);
    }

    /**
     * The activity must be a BaseActivity because every request uses its bindToLifecycle; it also
     * supplies colors.
     */
    public ChangeAddressDialog(@NonNull BaseActivity context) {
        super(context, R.style.DialogStyleBottom);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeaddress_layout);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);//底部显示

        tvSheng = (TextView) findViewById(R.id.tv_sheng);
        tvShi = (TextView) findViewById(R.id.tv_shi);
        tvqu = (TextView) findViewById(R.id.tv_qu);
        lineSheng = (TextView) findViewById(R.id.tv_line_sheng);
        lineShi = (TextView) findViewById(R.id.tv_line_shi);
        linequ = (TextView) findViewById(R.id.tv_line_qu);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        lv = (ListView) findViewById(R.id.lv);
        // The reply is handled on the main thread and uses adapter, so the adapter created just
        // below must exist before any reply is handled.
        initAdressShengData();

        // The adapter gets lvAdd itself, which is still empty here and is filled when the
        // provinces arrive.
        adapter = new AddressAdapter(lvAdd, context);
        lv.setAdapter(adapter);
        adapter.setChangeAdd(this);

        tvSheng.setOnClickListener(this);
        tvShi.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    /**
     * 省
     */
    private void initAdressShengData() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "sheng");

        // bindToLifecycle ties the request to the activity's lifecycle. The call runs on the io
        // scheduler and the callback on the main thread, where the list and adapter may be
        // changed.
        RetrofitManager.createRetrofitApi().getShengShiQu(map).compose(context.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        if (responseBody != null) {
                            // string() consumes the body, so it is read once into msg.
                            String msg = responseBody.string();


                            try {
                                // Expects an object whose "msg" field is an array. A missing or
                                // non-array field throws JSONException, which is caught here and
                                // leaves the lists unchanged.
                                JSONArray province = new JSONObject(msg).getJSONArray("msg");
                                if (!"".equals(province)) {
                                    // Both lists are cleared first, so a repeated reply replaces
                                    // the provinces rather than appending to them.
                                    lvAdd.clear();
                                    lvAdd1.clear();
                                    List<ProvinceData> list = JSONUtils.jsonArrayToListBean(ProvinceData.class, province);

                                    for (int i = 0; i < list.size(); i++) {
                                        // Type 0 marks province rows; onClick and change use it to
                                        // tell which level is on screen.
                                        lvAdd1.add(new AddressBean(list.get(i).getPid(), list.get(i).getPname(), false, 0));
                                    }
                                    // lvAdd gets the same bean objects as lvAdd1, so a highlight
                                    // set on a shown row is kept in the cache too.
                                    lvAdd.addAll(lvAdd1);
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    }
                });

    }

    /**
     * 市
     */
    private void initAdressShiData(String pid) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "shi");
        // The province id picked in change goes out as ProviceID.
        map.put("ProviceID", pid);
        RetrofitManager.createRetrofitApi().getShengShiQu(map).compose(context.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        if (responseBody != null) {
                            String msg = responseBody.string();
                            // Unlike the province reply, msg is read as a string and handed to
                            // jsonArrayToListBean. An empty value skips the update, leaving the
                            // province list on screen.
                            String city = new JSONObject(msg).getString("msg");
                            if (!TextUtils.isEmpty(city)) {
                                lvAdd.clear();
                                lvAdd2.clear();
                                List<CityBean> list = JSONUtils.jsonArrayToListBean(CityBean.class, city);
                                for (int i = 0; i < list.size(); i++) {
                                    // Type 1 marks city rows.
                                    lvAdd2.add(new AddressBean(list.get(i).getCid(), list.get(i).getCname(), false, 1));
                                }
                                lvAdd.addAll(lvAdd2);
                                adapter.notifyDataSetChanged();
                            }


                        }

                    }
                });

    }

    /**
     * 区
     */
    private void initAdressQuData(String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "qu");
        // The city id picked in change goes out as CityID.
        map.put("CityID", cid);
        RetrofitManager.createRetrofitApi().getShengShiQu(map).compose(context.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        if (responseBody != null) {
                            String msg = responseBody.string();


                            String area = new JSONObject(msg).getString("msg");
                            // An empty result leaves the city list shown even though the district
                            // tab is already visible.
                            if (!TextUtils.isEmpty(area)) {
                                lvAdd.clear();
                                lvAdd3.clear();
                                List<DowntownBean> list = JSONUtils.jsonArrayToListBean(DowntownBean.class, area);
                                for (int i = 0; i < list.size(); i++) {
                                    // Type 2 marks district rows; tapping one ends the selection
                                    // in change.
                                    lvAdd3.add(new AddressBean(list.get(i).getAid(), list.get(i).getAname(), false, 2));
                                }
                                lvAdd.addAll(lvAdd3);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                });

    }

    /**
     * position indexes lvAdd, which still holds the tapped level because the next level is fetched
     * asynchronously; type picks the branch, and isShow is not read. For example, tapping province
     * row 2 stores its id in pId, sets shengShow to 2 and writes its name in the province tab. It
     * then shows the city tab and requests that province's cities.
     */
    @Override
    public void change(int position, boolean isShow, int type) {
        switch (type) {
            case 0:

                pId = lvAdd.get(position).getId();
                shengShow = position;
                tvSheng.setText(lvAdd.get(position).getName());
                tvSheng.setTextColor(context.getResources().getColor(R.color.black));
                lineSheng.setVisibility(View.GONE);
                tvShi.setVisibility(View.VISIBLE);
                lineShi.setVisibility(View.VISIBLE);
                // The city list replaces lvAdd only when the reply arrives. Until then the
                // provinces stay on screen, with the tapped one highlighted by the loop below.
                initAdressShiData(lvAdd.get(position).getId());
                break;
            case 1:
                cId = lvAdd.get(position).getId();
                shiShow = position;
                tvShi.setText(lvAdd.get(position).getName());
                tvShi.setTextColor(context.getResources().getColor(R.color.black));
                lineShi.setVisibility(View.GONE);

                tvqu.setVisibility(View.VISIBLE);
                linequ.setVisibility(View.VISIBLE);
                // Same asynchronous hand-off as for provinces, this time loading the districts of
                // cId.
                initAdressQuData(lvAdd.get(position).getId());
                break;

            case 2:
                aId = lvAdd.get(position).getId();
                tvqu.setText(lvAdd.get(position).getName());
                tvqu.setTextColor(context.getResources().getColor(R.color.black));
                linequ.setVisibility(View.GONE);
                // dismiss only hides the window, so the tab views still hold the three chosen
                // names read below.
                dismiss();
                lv.setSelection(position);
                // Sends the names shown in the tabs and the stored ids; isChange is always true
                // from this path.
                addressMsData.getAdMs(tvSheng.getText().toString(), tvShi.getText().toString(), tvqu.getText().toString(), pId, cId, aId, true);
                break;
        }
        // Marks only the tapped row as highlighted and clears all others. For provinces and cities
        // this runs on the old list before the next level arrives, so the mark also stays in the
        // cached beans. For example, after picking province 2 and tapping the province tab, row 2
        // shows highlighted again.
        for (int i = 0; i < lvAdd.size(); i++) {
            if (i != position) {
                lvAdd.get(i).setShow(false);
            } else {
                lvAdd.get(position).setShow(true);
            }

        }
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_sheng:
                // Type of the first shown row tells which level is on screen. Any level other than
                // province, or an empty list, resets the city and district tabs and restores the
                // cached provinces.
                if (lvAdd.isEmpty() || lvAdd.get(0).getType() != 0) {
                    tvShi.setVisibility(View.GONE);
                    lineShi.setVisibility(View.GONE);
                    tvShi.setText("请选择");
                    tvShi.setTextColor(context.getResources().getColor(R.color.red));

                    tvqu.setVisibility(View.GONE);
                    linequ.setVisibility(View.GONE);
                    tvqu.setText("请选择");
                    tvqu.setTextColor(context.getResources().getColor(R.color.red));
                    // Restores the cached province beans, highlight included, and scrolls to the
                    // last chosen one.
                    lvAdd.clear();
                    lvAdd.addAll(lvAdd1);
                    adapter.notifyDataSetChanged();
                    lv.setSelection(shengShow);
                }
                break;
            case R.id.tv_shi:
                // Same check for the city level: if the list is empty or shows anything but city
                // rows, it hides and resets the district tab and restores the cached cities,
                // scrolled to shiShow. The province choice and pId are kept.
                if (lvAdd.isEmpty() || lvAdd.get(0).getType() != 1) {

                    tvqu.setVisibility(View.GONE);
                    linequ.setVisibility(View.GONE);
                    tvqu.setText("请选择");
                    tvqu.setTextColor(context.getResources().getColor(R.color.red));
                    lvAdd.clear();
                    lvAdd.addAll(lvAdd2);
                    adapter.notifyDataSetChanged();
                    lv.setSelection(shiShow);
                }
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }


    /**
     * One row of any level: type is 0 for province, 1 for city and 2 for district, and isShow
     * marks the highlighted row.
     */
    class AddressBean {
        String id;
        String name;


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        int type;

        public AddressBean(String id, String name, boolean isShow, int type) {
            this.id = id;
            this.name = name;
            this.isShow = isShow;
            this.type = type;
        }

        boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


    /**
     * Reads the list it was given on every call, so changes the dialog makes to lvAdd show after
     * notifyDataSetChanged.
     */
    public static class AddressAdapter extends BaseAdapter {
        private final List<AddressBean> listAdd;
        private final Context context;
        ChangeAdd changeAdd;

        public AddressAdapter(List<AddressBean> lvAdd, BaseActivity context) {
            this.listAdd = lvAdd;
            this.context = context;
        }

        public void setChangeAdd(ChangeAdd changeAdd) {
            this.changeAdd = changeAdd;

        }

        @Override
        public int getCount() {
            return listAdd.size();
        }

        @Override
        public Object getItem(int position) {
            return listAdd.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.changeaddress_item, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.lv_address_item_name);
                viewHolder.sign = (TextView) convertView.findViewById(R.id.lv_address_item_sign);
                viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(listAdd.get(position).getName());
            // Both branches set the color and the sign's visibility, so a recycled view never
            // keeps the previous row's highlight.
            if (listAdd.get(position).isShow()) {
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.red));
                viewHolder.sign.setVisibility(View.VISIBLE);
            } else {
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.sign.setVisibility(View.GONE);
            }
            // A new listener is set on every bind and captures this call's position, so it stays
            // correct when the view is reused for another row.
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows named "请选择" are refused with a toast instead of being reported.
                    if ("请选择".equals(listAdd.get(position).getName())) {
                        ToastUtils.showToast(context, "请选择正确的地址");
                    } else {
                        // changeAdd must have been set through setChangeAdd before any row is
                        // tapped; the dialog does this in onCreate.
                        changeAdd.change(position, listAdd.get(position).isShow(), listAdd.get(position).getType());
                    }


                }
            });

            return convertView;

        }


        class ViewHolder {
            TextView name, sign;
            LinearLayout ll;

        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Every row reports itself disabled, so the ListView's own item click and selection are
         * off, and taps go only through the ll listener above.
         */
        @Override
        public boolean isEnabled(int position) {

            return false;
        }

    }
}
