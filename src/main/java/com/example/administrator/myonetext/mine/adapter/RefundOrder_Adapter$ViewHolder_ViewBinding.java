/*
 * Fills the seven view fields of a refund-order row holder from an inflated row view, and clears
 * them again on unbind. The constructor looks up each view by resource id and expected type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong class. unbind
 * nulls the same fields and then drops the holder reference.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.myview.MyListView;

public class RefundOrder_Adapter$ViewHolder_ViewBinding<T extends RefundOrder_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RefundOrder_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_tuikuan = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.productlistview = Utils.findRequiredViewAsType(source, R.id.productlistview, "field 'productlistview'", MyListView.class);
    target.threeAll = Utils.findRequiredViewAsType(source, R.id.threeAll, "field 'threeAll'", TextView.class);
    // The field name threeAllo differs from its id threeAll_o. The quoted string is used only in
    // the error message.
    target.threeAllo = Utils.findRequiredViewAsType(source, R.id.threeAll_o, "field 'threeAllo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes unbind one-shot: after the first call target is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tuikuan = null;
    target.tv_freight = null;
    target.orderNum = null;
    target.shopName = null;
    target.productlistview = null;
    target.threeAll = null;
    target.threeAllo = null;

    // Clearing the reference last is what arms the null check above for any later call.
    this.target = null;
  }
}
