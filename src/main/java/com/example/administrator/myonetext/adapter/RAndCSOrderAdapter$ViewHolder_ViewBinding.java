/*
 * Binds the six view fields of an RAndCSOrderAdapter row holder to the views of one inflated row,
 * and sets them back to null on unbind. The constructor fills the fields. unbind then clears them
 * and may run only once per binding.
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

public class RAndCSOrderAdapter$ViewHolder_ViewBinding<T extends RAndCSOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the holder later. Null after unbind.
   */
  protected T target;

  /**
   * Finds each field's view in source by id and casts it to the field's type. If an id is missing
   * or the view has another type, ButterKnife throws, and the message uses the field description
   * passed here.
   */
  @UiThread
  public RAndCSOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_tuikuan = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.productlistview = Utils.findRequiredViewAsType(source, R.id.productlistview, "field 'productlistview'", MyListView.class);
    target.threeAll = Utils.findRequiredViewAsType(source, R.id.threeAll, "field 'threeAll'", TextView.class);
    target.threeAllo = Utils.findRequiredViewAsType(source, R.id.threeAll_o, "field 'threeAllo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tuikuan = null;
    target.orderNum = null;
    target.shopName = null;
    target.productlistview = null;
    target.threeAll = null;
    target.threeAllo = null;

    this.target = null;
  }
}
