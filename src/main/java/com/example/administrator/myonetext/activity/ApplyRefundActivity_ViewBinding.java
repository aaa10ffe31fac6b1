/*
 * Binds the four views of `ApplyRefundActivity` from a root view onto the activity's fields, and
 * clears them again on `unbind`.
 */
package com.example.administrator.myonetext.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyRefundActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the field
    // name in the string is used in that error.
    target.rv_yy = Utils.findRequiredViewAsType(source, R.id.rv_yy, "field 'rv_yy'", RecyclerView.class);
    target.rv_tp = Utils.findRequiredViewAsType(source, R.id.rv_tp, "field 'rv_tp'", RecyclerView.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.orderlist = Utils.findRequiredViewAsType(source, R.id.orderlist, "field 'orderlist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` throws, because the first one sets `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_yy = null;
    target.rv_tp = null;
    target.bt_send = null;
    target.orderlist = null;

    this.target = null;
  }
}
