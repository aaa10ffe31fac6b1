/*
 * Connects the fields of an AfterSaleAdapter.ViewHolder to their views and later releases them.
 * The constructor finds six views by id under the given root through Utils.findRequiredViewAsType,
 * which throws, naming the field, if a view is missing or of the wrong type. unbind nulls those
 * same fields and the stored target, so a second unbind throws IllegalStateException.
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

public class AfterSaleAdapter$ViewHolder_ViewBinding<T extends AfterSaleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AfterSaleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_tuikuan = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    // The view at productlistview must be a MyListView, not a plain ListView, or the lookup
    // throws.
    target.productlistview = Utils.findRequiredViewAsType(source, R.id.productlistview, "field 'productlistview'", MyListView.class);
    target.threeAll = Utils.findRequiredViewAsType(source, R.id.threeAll, "field 'threeAll'", TextView.class);
    target.threeAllO = Utils.findRequiredViewAsType(source, R.id.threeAll_o, "field 'threeAllO'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tuikuan = null;
    target.orderNum = null;
    target.shopName = null;
    target.productlistview = null;
    target.threeAll = null;
    target.threeAllO = null;

    this.target = null;
  }
}
