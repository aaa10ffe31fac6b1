/*
 * Form that adds, edits or deletes a delivery address. initToobar fixes the mode: when the type
 * extra is "2" the passed address is kept in adress, which changes the title, shows a delete
 * action and later adds its id as rid; otherwise adress is null and the form adds a new address.
 * Region names and ids arrive from ChangeAddressDialog through setRegion. The click handler
 * validates the fields in order, and save posts one request whose flag picks add, update or
 * delete. On status "1" the screen returns result code 3 with the entered contact data and the
 * returned id, then finishes.
 */
package com.example.administrator.myonetext.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.dialog.ChangeAddressDialog;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.global.StatusAndMsgBean;
import com.example.administrator.myonetext.mine.bean.AdressBean;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 新增或编辑（type=2，Item_Address_B 为原地址）收货地址；编辑时可删除
 */
public class AddNewAddressActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.et_street)
    EditText etStreet;
    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.ck_default)
    CheckBox ckDefault;
    /**
     * The address being edited, or null in add mode; it is assigned only in initToobar.
     */
    private AdressBean.MsgBean adress;
    /**
     * The last chosen region: three names shown in tvRegion and three ids sent by save. aId stays
     * null until a region is set, which is how validation detects that no region was chosen.
     */
    private String pName, cName, aName, pId, cId, aId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void initToobar() {
        // Any type other than "2", including a missing extra, gives add mode even when an address
        // extra is present.
        adress = "2".equals(getIntent().getStringExtra("type"))
                ? (AdressBean.MsgBean) getIntent().getSerializableExtra("Item_Address_B") : null;
        setToolbarTitle(adress == null ? "新增收货地址" : "编辑收货地址", "返回");
        if (adress != null) {
            getRightTextView().setVisibility(View.VISIBLE);
            getRightTextView().setText("删除");
            // Delete goes through save with the deladdress flag, which skips the form fields, so
            // it runs without any field validation.
            getRightTextView().setOnClickListener(v -> save("deladdress"));
        }
    }

    @Override
    protected void initView() {
        // Relies on adress already being set, so initToobar must run before initView.
        if (adress != null) {
            etName.setText(adress.getAname());
            etPhone.setText(adress.getAphone());
            etStreet.setText(adress.getAddress_Street());
            etLabel.setText(adress.getAddress_label());
            // The default flag is the string "1"; any other value, or null, leaves the box
            // unchecked.
            ckDefault.setChecked("1".equals(adress.getIsdfadd()));
            // Goes through setRegion so that the stored ids match the edited address and aId is no
            // longer null; saving without reopening the dialog keeps the old region.
            setRegion(adress.getAddress_PName(), adress.getAddress_CName(), adress.getAddress_AName(),
                    adress.getAddress_Pid(), adress.getAddress_Cid(), adress.getAddress_Aid());
        }
    }

    @Override
    protected void initData() {
    }

    private void setRegion(String sheng, String shi, String qu, String pId, String cId, String aId) {
        pName = sheng;
        cName = shi;
        aName = qu;
        this.pId = pId;
        this.cId = cId;
        this.aId = aId;
        tvRegion.setText(sheng + " " + shi + " " + qu);
    }

    @OnClick({R.id.tv_region, R.id.bt_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_region) {
            ChangeAddressDialog dialog = new ChangeAddressDialog(this);
            // The dialog also passes isChange, which is not used here; every pick overwrites all
            // six region values.
            dialog.setAddressMsData((sheng, shi, qu, pId, cId, aId, isChange) -> setRegion(sheng, shi, qu, pId, cId, aId));
            dialog.show();
        } else if (TextUtils.isEmpty(etName.getText())) {
            ToastUtils.showToast(this, "请输入收货人");
        } else if (!RegulsrUtils.isMobile(etPhone.getText().toString())) {
            ToastUtils.showToast(this, "请输入正确的手机号");
        } else if (aId == null) {
            ToastUtils.showToast(this, "请选择所在地区");
        } else if (TextUtils.isEmpty(etStreet.getText())) {
            ToastUtils.showToast(this, "请输入详细地址");
        } else {
            // Edit mode sends upaddress and add mode sends addaddress; both carry the full form.
            save(adress == null ? "addaddress" : "upaddress");
        }
    }

    //新增、修改或删除地址，成功后回到列表；新增时带回新地址
    private void save(String flag) {
        Map<String, String> params = new HashMap<>();
        params.put("flag", flag);
        params.put("pid", getUserInfo().getUid());
        params.put("uflag", getUserInfo().getUflag());
        params.put("appkey", "YOUR_APP_KEY");
        if (adress != null) {
            // rid is the edited address's id (getAid), sent for update and delete; add mode omits
            // it.
            params.put("rid", adress.getAid());
        }
        if (!"deladdress".equals(flag)) {
            params.put("aname", etName.getText().toString());
            params.put("aphone", etPhone.getText().toString());
            params.put("address_Pid", pId);
            params.put("address_PName", pName);
            params.put("address_Cid", cId);
            params.put("address_CName", cName);
            params.put("address_Aid", aId);
            params.put("address_AName", aName);
            params.put("address_Street", etStreet.getText().toString());
            params.put("address_label", etLabel.getText().toString());
            // The checkbox is sent as "1" or "0".
            params.put("isdfadd", ckDefault.isChecked() ? "1" : "0");
        }
        RetrofitManager.createRetrofitApi().adressOperation(params)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException {
                        StatusAndMsgBean bean = new Gson().fromJson(responseBody.string(), StatusAndMsgBean.class);
                        ToastUtils.showToast(AddNewAddressActivity.this, bean.getMsg());
                        if ("1".equals(bean.getStatus())) {
                            //新增的地址由列表带回确认订单（from=order）
                            setResult(3, new Intent().putExtra("consignee_name", etName.getText().toString())
                                    .putExtra("consignee_mobile", etPhone.getText().toString())
                                    .putExtra("consignee_address", pName + cName + aName + etStreet.getText())
                                    .putExtra("aid", bean.getId()));
                            finish();
                        }
                    }
                });
    }
}
