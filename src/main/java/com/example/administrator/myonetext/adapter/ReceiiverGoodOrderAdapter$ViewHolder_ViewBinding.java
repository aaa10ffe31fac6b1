/*
 * Binds the seven view fields of a ReceiiverGoodOrderAdapter row holder, including its nested
 * MyListView, to the views of one inflated row. unbind sets them back to null and may run only
 * once per binding.
 */
package com.example.administrator.myonetext.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.myview.MyListView;

public class ReceiiverGoodOrderAdapter$ViewHolder_ViewBinding<T extends ReceiiverGoodOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the holder. Set to null once the binding is cleared.
   */
  protected T target;

  /**
   * Finds each field's view by id in source and casts it to the field's type. If an id is missing
   * or the type differs, ButterKnife throws and names the field from the description given.
   */
  @UiThread
  public ReceiiverGoodOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.tv_qrsh = Utils.findRequiredViewAsType(source, R.id.tv_qrsh, "field 'tv_qrsh'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.threeAllO = Utils.findRequiredViewAsType(source, R.id.threeAll_o, "field 'threeAllO'", TextView.class);
    target.threeAll = Utils.findRequiredViewAsType(source, R.id.threeAll, "field 'threeAll'", TextView.class);
    target.myLv = Utils.findRequiredViewAsType(source, R.id.my_lv, "field 'myLv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again finds target already null and throws, so bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderNum = null;
    target.shopName = null;
    target.tv_qrsh = null;
    target.cancle = null;
    target.threeAllO = null;
    target.threeAll = null;
    target.myLv = null;

    this.target = null;
  }
}
