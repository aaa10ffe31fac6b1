/*
 * Lists the user's delivery addresses and opens the add and edit forms. onResume reloads the list
 * every time the screen comes back to the front, so changes made in AddNewAddressActivity appear
 * without any result being passed. When the from extra is "order", the screen also works as a
 * picker: tapping a row returns that address with result code 2, and a newly added address that
 * comes back with code 3 is passed straight on.
 */
package com.example.administrator.myonetext.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.mine.adapter.AdressAdapter;
import com.example.administrator.myonetext.mine.bean.AdressBean;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 收货地址列表：新增、编辑；从确认订单进入（from=order）时点选或新增一个地址返回
 */
public class MyAdressActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Owned by this screen and handed to the adapter by reference. It is cleared and refilled in
     * place, so the adapter must be notified after each change.
     */
    private List<AdressBean.MsgBean> adressData = new ArrayList<>();
    private AdressAdapter adressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_adress;
    }

    @Override
    protected void initToobar() {
        setToolbarTitle("收货地址", "返回");
    }

    @Override
    protected void initView() {
        adressAdapter = new AdressAdapter(R.layout.item_adress, context, adressData);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adressAdapter);
        // Edit opens the form with type "2" and the row's address. It is started without a result,
        // so edits reach the list only through the reload in onResume.
        adressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_bj) {
                Intent intent = new Intent(context, AddNewAddressActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("Item_Address_B", adressData.get(position));
                startActivity(intent);
            }
        });
        if ("order".equals(getIntent().getStringExtra("from"))) {
            // Picker mode only: the address is put in a Bundle under Item_Address_B, and the
            // Bundle goes under Item_Address_I with result code 2.
            adressAdapter.setOnItemClickListener((adapter, view, position) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("Item_Address_B", adressData.get(position));
                setResult(2, new Intent().putExtra("Item_Address_I", bundle));
                finish();
            });
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //新增、编辑后回到列表时重新加载
        Map<String, String> params = new HashMap<>();
        // Each resume sends showaddress with the user's pid, uflag and the appkey.
        params.put("flag", "showaddress");
        params.put("pid", getUserInfo().getUid());
        params.put("uflag", getUserInfo().getUflag());
        params.put("appkey", "YOUR_APP_KEY");
        RetrofitManager.createRetrofitApi().adressOperation(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        AdressBean adressBean = new Gson().fromJson(responseBody.string(), AdressBean.class);
                        // Old rows are cleared before the status check, so any status other than
                        // "1" leaves an empty list; the adapter is refreshed in both cases.
                        adressData.clear();
                        if ("1".equals(adressBean.getStatus())) {
                            adressData.addAll(adressBean.getMsg());
                        }
                        adressAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Request code 1; onActivityResult checks only the result code, not this request code.
        startActivityForResult(new Intent(context, AddNewAddressActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从确认订单进入时，新增的地址直接带回订单（结果 3）
        if (resultCode == 3 && "order".equals(getIntent().getStringExtra("from"))) {
            // The form's intent, with the consignee fields and aid, is passed on unchanged as this
            // screen's own result.
            setResult(3, data);
            finish();
        }
    }
}
