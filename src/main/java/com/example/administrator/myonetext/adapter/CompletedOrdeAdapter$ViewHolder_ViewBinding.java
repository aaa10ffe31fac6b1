/*
 * Connects the six fields of a CompletedOrdeAdapter.ViewHolder to views found by id under the row
 * root, and clears them again. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * with the field name if the view is absent or of the wrong type. unbind may run only once per
 * binding: it nulls every field and the stored target, and a second call throws
 * IllegalStateException.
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

public class CompletedOrdeAdapter$ViewHolder_ViewBinding<T extends CompletedOrdeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CompletedOrdeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    // productlistview is typed as MyListView, so the layout's view at that id must be one.
    target.productlistview = Utils.findRequiredViewAsType(source, R.id.productlistview, "field 'productlistview'", MyListView.class);
    target.threeAll = Utils.findRequiredViewAsType(source, R.id.threeAll, "field 'threeAll'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderNum = null;
    target.shopName = null;
    target.productlistview = null;
    target.threeAll = null;
    target.cancle = null;
    target.payMoney = null;

    this.target = null;
  }
}
